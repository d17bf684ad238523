/*
 * Shows one industry encyclopedia entry, chosen by the id in the "hybkidd" intent extra. onCreate
 * takes the entry from one of three places. Ids starting with "bd" are matched against
 * LanveRoHelper's grouped lists, other ids come from LanveRoHelper's keyed map, and on a miss
 * MyThread starts behind the wait dialog pd. MyThread parses the entry off the main thread and
 * posts message 1 or 10 to myHandler. The handler then fills the views and caches the entry, or
 * shows an alert whose button restarts MyThread. onClick closes the page or adds the entry to the
 * shared collection list.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.IndustryEncyclopaediaDetailDownload;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

import java.util.List;

public class CurrentIndustryEncyclopaedia extends MenuActivity implements OnClickListener{
	TextView textViewTitle,textViewItemTitle,textViewContent,textViewClick,textViewFrom,textViewDate;
	Button buttonBack,buttonCollection;
	Intent intent;
	Bundle extras;
	/**
	 * Stays null until an entry is found or downloaded. MyThread writes it and myHandler reads it
	 * after message 1, and onClick checks it before collecting.
	 */
	com.LanveRo.entity.IndustryEncyclopaedia industryEncyclopaedia;
	RelativeLayout relativeLayoutChange;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industryencyclopaediadetail);
		intent = this.getIntent();
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		textViewTitle=(TextView)findViewById(R.id.textViewTitle);
		textViewItemTitle=(TextView)findViewById(R.id.textViewItemTitle);
		textViewContent=(TextView)findViewById(R.id.textViewContent);
		textViewClick=(TextView)findViewById(R.id.textViewClick);
		textViewFrom = (TextView) findViewById(R.id.textViewFrom);
		textViewDate = (TextView) findViewById(R.id.textViewDate);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonCollection = (Button) findViewById(R.id.buttonAddCollection);
		relativeLayoutChange = (RelativeLayout) findViewById(R.id.relativeLayoutChange);
		relativeLayoutChange.setVisibility(View.GONE);
		buttonCollection.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		textViewTitle.setText("行业百科");
		// Built-in ids ("bd...") come from LanveRoHelper's detail lookup rather than the keyed cache
		// or a download, and in that case only the title and body are filled; the click, source
		// and date views stay as the layout set them.
		if (extras.getString("hybkidd").startsWith("bd")) {
			// The scan has no early exit, so every group and index is checked and a later match
			// overwrites an earlier one. For example, an id found at group 3, index 5 fetches the
			// detail via getIndustryEncyclopaediaDetail(3, 5).
			for (int group = 0; group < 16; group++) {
				List<com.LanveRo.entity.IndustryEncyclopaedia> list = LanveRoHelper.getIndustryEncyclopaediaList(group);
				for (int index = 0; index < list.size(); index++)
					if (list.get(index).getId().equals(extras.getString("hybkidd")))
						industryEncyclopaedia = LanveRoHelper.getIndustryEncyclopaediaDetail(group, index);
			}
			textViewItemTitle.setText(industryEncyclopaedia.getTitle());
			textViewContent.setText(Html.fromHtml(industryEncyclopaedia.getDescription()));
		}else {
			// Entries land in this map when myHandler stores a download, so reopening the same id
			// skips the network and fills all five views at once.
			if (LanveRoHelper.getIndustryEncyclopaedia().containsKey(extras.getString("hybkidd"))) {
				industryEncyclopaedia=LanveRoHelper.getIndustryEncyclopaedia().get(extras.getString("hybkidd"));
				textViewItemTitle.setText(industryEncyclopaedia.getTitle());
				textViewContent.setText(Html.fromHtml(industryEncyclopaedia.getDescription()));
				textViewClick.setText(industryEncyclopaedia.getClick());
				textViewFrom.setText(industryEncyclopaedia.getFrom());
				textViewDate.setText(industryEncyclopaedia.getDate());
			} else {
				pd = ProgressDialog.show(this,
						getResources().getString(R.string.waittitle),
						getResources().getString(R.string.waitmsg));
				// Being cancelable lets the back key dismiss the dialog while MyThread is still
				// running.
				pd.setCancelable(true);
				MyThread myThread = new MyThread();
				myThread.start();
			}
			
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonAddCollection:
			// Nothing to collect before the entry has loaded. The entry is only added after the
			// user confirms in CollectDialog; the success dialog then reports either the save or
			// that the entry already exists.
			if (industryEncyclopaedia == null)
				break;
			final CollectDialog collectdialog = new CollectDialog(CurrentIndustryEncyclopaedia.this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd = new CollectSuccessDialog(CurrentIndustryEncyclopaedia.this);
					csd.show();
					csd.yes.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					// The "hybk_" prefix keeps encyclopedia ids apart from news ids, which use
					// "news_", in the single collection list. For example, id 42 is stored as
					// "hybk_42".
					if (LanveRoHelper
							.collectionIsExistOrNot("hybk_"+ extras.getString("hybkidd"))) {
						csd.text.setText(getResources().getString(R.string.isexist));
					} else {
						MyCollections mc = new MyCollections();
						mc.setId("hybk_"+extras.getString("hybkidd"));
						mc.setName(industryEncyclopaedia.getTitle());
						mc.setDate(LanveRoHelper.getDate());
						// The entry is appended to the shared list before saveObject runs, so the
						// whole list written under "mycollection" includes it.
						LanveRoHelper.getListMc().add(mc);
						LanveRoHelper.saveObject(CurrentIndustryEncyclopaedia.this,
								LanveRoHelper.getListMc(), "mycollection");
					}
				}
			});
			collectdialog.no.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					collectdialog.dismiss();
				}
			});
			break;
		default:
			break;
		}				
	}
	/**
	 * The handler is created with the activity on its thread, so handleMessage can touch views;
	 * MyThread only sends messages.
	 */
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// industryEncyclopaedia is null when the server no longer has the entry.
				if (industryEncyclopaedia == null) {
					pd.dismiss();
					break;
				}
				textViewItemTitle.setText(industryEncyclopaedia.getTitle());
				textViewContent.setText(Html.fromHtml(industryEncyclopaedia.getDescription()));
				textViewClick.setText(industryEncyclopaedia.getClick());
				textViewFrom.setText(industryEncyclopaedia.getFrom());
				textViewDate.setText(industryEncyclopaedia.getDate());
				// Caching after a successful fill lets the next onCreate for this id take the map
				// branch.
				LanveRoHelper.getIndustryEncyclopaedia().put(extras.getString("hybkidd"), industryEncyclopaedia);
				pd.dismiss();
				break;

			case 10:
				pd.dismiss();
				ad = new AlertDialog.Builder(CurrentIndustryEncyclopaedia.this)
						.setTitle(
								getResources()
										.getString(R.string.waittitle))
						.setMessage("网络异常,请重试")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										pd = ProgressDialog
												.show(CurrentIndustryEncyclopaedia.this,
														getResources()
																.getString(
																		R.string.waittitle),
																getResources()
																.getString(
																		R.string.waitmsg));
										pd.setCancelable(true);
										// MyThread sets exceptionId to 1 before sending 10, so the
										// confirm button restarts the download; any other value
										// only reopens the wait dialog.
										switch (exceptionId) {
										case 1:
											MyThread myThread=new MyThread();
											myThread.start();
											break;
										default:
											break;
										}
									}
								}).create();
				// A failure to show the alert is printed instead of propagating out of
				// handleMessage.
				try {
					ad.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The wait dialog is cancelled and the activity finishes; if cancelling throws, the
		// catch finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
			pd.cancel();
			finish();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
		// False reports every key, the back key included, as not consumed.
		return false;
	}
	
	/**
	 * Runs a single detail download with the arguments "bk", the id and "data_all". It sends
	 * message 1 even when parse returns null, and sends 10 if parse throws.
	 */
	class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				IndustryEncyclopaediaDetailDownload iedd=new IndustryEncyclopaediaDetailDownload();				
					industryEncyclopaedia=iedd.parse("bk", extras.getString("hybkidd"), "data_all");				
				Message msg=new Message();
				msg.what=1;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg=new Message();
				msg.what=10;
				// This is set before sendMessage so the handler's retry switch sees 1.
				exceptionId=1;
				myHandler.sendMessage(msg);
			}
		}
	}
}
