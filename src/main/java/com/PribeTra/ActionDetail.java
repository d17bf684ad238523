/*
 * Shows one action item's click count, title and HTML body, chosen by the "actionid" extra.
 * onCreate looks the id up in the shared action cache; on a hit it fills the views at once.
 * Otherwise it shows a progress dialog and starts MyThread, which downloads the item and signals
 * myHandler. On success the handler fills the views, caches the item and appends a saved
 * browse-history entry; on failure it offers a retry that restarts the download. The collect
 * button adds the item to the saved collection list at most once per id.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.ActionDetailDownload;
import com.LanveRo.entity.Action;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class ActionDetail extends MenuActivity implements View.OnClickListener {
	Button buttonBack;
	Button buttonCollection;
	TextView textViewItemTitle;
	TextView textViewContent;
	TextView textViewClick ;
	Bundle extras;
	Intent intent;
	Action act;
	String sid;
	/**
	 * Created during construction, so it handles messages on the activity's thread; what 1 means
	 * MyThread finished the parse and what 10 means it threw.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// If parse returned null, nothing is filled, cached or recorded in history and
					// only the dialog is closed.
					if(act!=null){
						fillAdapter();
						LanveRoHelper.getAction().put(extras.getString("actionid"), act);
						CurrentBrowse cb = new CurrentBrowse();
						// History and collection entries share the "dt_" prefix plus the id, e.g.
						// actionid 42 gives "dt_42".
						cb.setId("dt_"+sid);
						cb.setName(act.getTitle());
						cb.setDate(LanveRoHelper.getDate());
						LanveRoHelper.getListCb().add(cb);
						// The whole history list is written again under "currentbrowse" each time
						// an item is downloaded; cache hits add no entry.
						LanveRoHelper.saveObject(ActionDetail.this, LanveRoHelper.getListCb(), "currentbrowse");
					}
					pd.dismiss();
					break;
				case 10:
					pd.dismiss();
					ad = new AlertDialog.Builder(ActionDetail.this).setTitle(
							getResources().getString(R.string.waittitle)).setMessage(
							"网络异常,请重试").setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog,
										int which) {
									// MyThread sets exceptionId to 1 before posting what 10, so
									// confirming starts a new progress dialog and a new download.
									switch (exceptionId) {
										case 1:
											pd = ProgressDialog
											.show(ActionDetail.this,
													getResources().getString(
															R.string.waittitle),
													getResources().getString(
															R.string.waitmsg));
											pd.setCancelable(true);
											MyThread myThread = new MyThread();
											myThread.start();
									}
								}
	
							}).create();
					// Any exception from show is printed and ignored, leaving the user with no
					// retry dialog.
					try {
						ad.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiondetail);
		intent = getIntent();
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		textViewItemTitle = (TextView)this.findViewById(R.id.textViewItemTitle);
		textViewContent = (TextView)findViewById(R.id.textViewContent);
		textViewClick = (TextView)findViewById(R.id.textViewClick);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonCollection = (Button)findViewById(R.id.buttonAddCollection);
		buttonCollection.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		sid = extras.getString("actionid");
		isDownloadOrNot(sid);
	}
	
	/**
	 * A cache hit fills the views synchronously and never assigns pd on this path.
	 */
	private void isDownloadOrNot(String s){
		if( LanveRoHelper.getAction().containsKey(s) ){
			act = LanveRoHelper.getAction().get(s);
			fillAdapter();
		}else{
			pd = ProgressDialog.show(this, getResources().getString(
					R.string.waittitle), getResources().getString(
					R.string.waitmsg));
			pd.setCancelable(true);
			MyThread myThread = new MyThread();
			myThread.start();
		}
	}

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnback:
				finish();
				break;
			case R.id.buttonAddCollection:
				// Nothing to collect while the download is running or after it failed.
				if(act==null){
					break;
				}
				final CollectDialog collectdialog = new CollectDialog(this);
				collectdialog.show();
				collectdialog.yes.setOnClickListener(new View.OnClickListener(){
	
					public void onClick(View v) {
						collectdialog.dismiss();
						final CollectSuccessDialog csd = new CollectSuccessDialog(ActionDetail.this);
						csd.show();
						csd.yes.setOnClickListener(new View.OnClickListener(){
							public void onClick(View v) {
								csd.dismiss();
							}
						});
						// The id check keeps duplicate collection entries out; for an existing id
						// the success dialog's text switches to the already-exists message
						// instead.
						if(!LanveRoHelper.collectionIsExistOrNot("dt_"+sid)){
							MyCollections mc = new MyCollections();
							mc.setId("dt_"+sid);
							mc.setName(act.getTitle());
							mc.setDate(LanveRoHelper.getDate());
							LanveRoHelper.getListMc().add(mc);
							// The full collection list is saved under "mycollection" after each
							// new entry.
							LanveRoHelper.saveObject(ActionDetail.this, LanveRoHelper.getListMc(), "mycollection");
						}else{
							csd.text.setText(getResources().getString(R.string.isexist));
						}
					}
				});
				collectdialog.no.setOnClickListener(new View.OnClickListener(){
	
					public void onClick(View v) {
						collectdialog.dismiss();
					}});
				break;
		}
	}
	
	private void fillAdapter(){
		textViewClick.setText(act.getClick());
		textViewItemTitle.setText(act.getTitle());
		// Only the detail goes through Html.fromHtml; the click count and title are shown as plain
		// text.
		textViewContent.setText(Html.fromHtml(act.getDetail()));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the item came from the cache pd may never have been set, and the catch still
			// finishes the activity.
			try {
				pd.cancel();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
		// Returns false for every key, so the event is reported as unhandled even after back
		// closes the screen.
		return false;
	}
	/**
	 * Writes act on the background thread before posting what 1; the handler reads act only after
	 * that message arrives.
	 */
	class MyThread extends Thread{

		@Override
		public void run() {
			super.run();
			try {
				ActionDetailDownload add = new ActionDetailDownload();
				act = add.parse(extras.getString("actionid"), "dt", "data_all");
				Message msg = new Message();
				msg.what = 1;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				// Set before the message is sent so the retry dialog knows to restart this
				// download.
				exceptionId = 1;
				myHandler.sendMessage(msg);
			}
		}
		
	}
}
