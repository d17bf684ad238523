/*
 * Shows one encyclopaedia entry from the list held in LanveRoHelper, with previous and next
 * buttons that walk that list and a button that adds the entry to the saved collections.
 * isDownloadOrNot chooses a source: positions below the "basepage" extra come from
 * LanveRoHelper.getIndustryEncyclopaediaDetail, ids already cached come from the shared map, and
 * anything else is fetched by MyThread. MyThread reports back through myHandler, which fills the
 * views, caches the entry and records it in the browse history. The fields index, sid and ie are
 * the shared state, and the handler checks a finished download's sid against the current sid.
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
import com.LanveRo.download.IndustryEncyclopaediaDetailDownload;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class IndustryEncyclopaediaDetail extends MenuActivity implements View.OnClickListener{
	
	/**
	 * Id of the entry now selected, recomputed from index before each lookup.
	 */
	String sid;
	int index = 0;
	/**
	 * Last valid list index, set to the list size minus one.
	 */
	int max = 0;
	/**
	 * Positions below this value are read from LanveRoHelper's local detail data rather than the
	 * cache or the network.
	 */
	private int basepage;
	TextView textViewTitle;
	TextView textViewItemTitle;
	TextView textViewContent;
	TextView textViewClick;
	TextView textViewFrom;
	TextView textViewDate;
	Button buttonBack;
	Button buttonLast;
	Button buttonNext;
	Button buttonCollection;
	/**
	 * Receives a download's result even when that result is null.
	 */
	com.LanveRo.entity.IndustryEncyclopaedia ie;
	Bundle extras;
	Intent intent;
	
	/**
	 * Sixteen section titles indexed by LanveRoHelper.getHybkId, the same count as the icons on
	 * the grid screen.
	 */
	private String[] sectionNames = {"印刷技术","复合技术","缺陷分析","生产工艺","操作标准","物料管控","技术改造","检测标准",
										"战略营销","成本控制","品质管理","人力资源","现场管理","安全管理","财务管理","综合管理"};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industryencyclopaediadetail);
		intent = getIntent();
		extras = intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);
		
		textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		textViewItemTitle = (TextView)findViewById(R.id.textViewItemTitle);
		textViewContent = (TextView)findViewById(R.id.textViewContent);
		textViewClick = (TextView)findViewById(R.id.textViewClick);
		textViewFrom = (TextView)findViewById(R.id.textViewFrom);
		textViewDate = (TextView)findViewById(R.id.textViewDate);
		buttonBack = (Button)findViewById(R.id.btnback);
		buttonLast = (Button)findViewById(R.id.buttonLast);
		buttonNext = (Button)findViewById(R.id.buttonNext);
		buttonLast.setOnClickListener(this);
		buttonNext.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		buttonCollection = (Button)findViewById(R.id.buttonAddCollection);
		buttonCollection.setOnClickListener(this);
		
		textViewTitle.setText(sectionNames[LanveRoHelper.getHybkId()]);
		// Bundle.getInt yields 0 when the key is absent, and then no position is below basepage,
		// so the local branch is never used.
		basepage = extras.getInt("basepage");
		index = LanveRoHelper.getHybklistid();
		sid = LanveRoHelper.getListIndustryEncyclopaedia().get(index).getId();
		max = LanveRoHelper.getListIndustryEncyclopaedia().size()-1;
		isDownloadOrNot(index, sid);
	}
	
	private void isDownloadOrNot(int position, String key) {
		System.out.println(position + "    " + basepage);
		// With basepage 5, position 3 is read locally and position 5 goes to the cache or to a
		// download.
		if(position < basepage){
			System.out.println(LanveRoHelper.getHybkId() + "    " + position);
			ie = LanveRoHelper.getIndustryEncyclopaediaDetail(LanveRoHelper.getHybkId(), position);
			textViewItemTitle.setText(ie.getTitle());
			textViewContent.setText(Html.fromHtml(ie.getDescription()));
			// Local entries have no click count, source or date, so those views are cleared rather
			// than left showing the previous entry.
			textViewClick.setText("");
			textViewFrom.setText("");
			textViewDate.setText("");
		} else if(LanveRoHelper.getIndustryEncyclopaedia().containsKey(key)){
			ie = LanveRoHelper.getIndustryEncyclopaedia().get(key);
			textViewItemTitle.setText(ie.getTitle());
			textViewContent.setText(Html.fromHtml(ie.getDescription()));
			textViewClick.setText(ie.getClick());
			textViewFrom.setText(ie.getFrom());
			textViewDate.setText(ie.getDate());
		} else {
			pd = ProgressDialog
					.show(IndustryEncyclopaediaDetail.this, getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
			// The wait dialog can be cancelled, but the download thread keeps running and still
			// posts its result, which is shown only if its entry is still the current one.
			pd.setCancelable(true);
			// MyThread copies the current sid when it is constructed, so later stepping does not
			// change what it fetches.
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
			// The shown entry is collected; before one has loaded there is nothing to collect.
			if(ie == null)
				break;
			final CollectDialog collectdialog = new CollectDialog(this);
	        collectdialog.show();  
	        collectdialog.yes.setOnClickListener(new View.OnClickListener(){
	
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd = new CollectSuccessDialog(IndustryEncyclopaediaDetail.this);
			        csd.show();
			        csd.yes.setOnClickListener(new View.OnClickListener(){
			        	public void onClick(View v) {
			        		csd.dismiss();
			        	}
					});
			        // Both the duplicate check and the stored id use the "hybk_" prefix, so an
			        // entry is added once, and a repeat attempt only changes the success dialog's
			        // text to the isexist string.
			        if(LanveRoHelper.collectionIsExistOrNot("hybk_" + ie.getId())){
			        	csd.text.setText(getResources().getString(R.string.isexist));
			        }else {
			        	// The new record is appended and the whole collection list is saved again
			        	// under "mycollection".
			        	MyCollections mc = new MyCollections();
			    		mc.setId("hybk_" + ie.getId());
			    		mc.setName(ie.getTitle());
			    		mc.setDate(LanveRoHelper.getDate());
			    		LanveRoHelper.getListMc().add(mc);
			    		LanveRoHelper.saveObject(IndustryEncyclopaediaDetail.this, LanveRoHelper.getListMc(), "mycollection");
			        }
				}
		    });  
		    collectdialog.no.setOnClickListener(new View.OnClickListener(){
		    	public void onClick(View v) {
					collectdialog.dismiss();
				}
		    });
	        break;
		case R.id.buttonLast:
			// At index 0 the firstpage alert is shown; from index 3 the index becomes 2 and sid is
			// recomputed before the lookup.
			if(index == 0){
				showAlertDialog(getString(R.string.firstpage)); 
			} else {
				index --;
				sid = LanveRoHelper.getListIndustryEncyclopaedia().get(index).getId();
				isDownloadOrNot(index,sid);
			}
			break;
		case R.id.buttonNext:
			// For a list of 10 entries max is 9, so Next at index 9 shows the lastpage alert.
			if(index == max){
				showAlertDialog(getString(R.string.lastpage)); 
			} else {
				index ++;
				sid = LanveRoHelper.getListIndustryEncyclopaedia().get(index).getId();
				isDownloadOrNot(index,sid);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false lets the system go on handling Back. The catch also finishes the screen
		// when the cancel throws.
		if(keyCode == event.KEYCODE_BACK) {
			try{
				pd.cancel();
				finish();
			}catch(Exception e){
				e.printStackTrace();
				this.finish();
			}
		}
		return false;
	}
	
	Handler myHandler = new Handler()
	{    
		public void handleMessage(Message msg)
		{   
			super.handleMessage(msg);
			switch(msg.what){
			// Message 1 means the download finished. A result for an entry the user has stepped
			// away from is dropped; only a non-null result is shown, cached by id and added to the
			// browse history, and the history is saved each time.
			case 1:
				if(!((MyThread)msg.obj).sid.equals(sid))
					break;
				ie = ((MyThread)msg.obj).ie;
				if(ie != null){
					fillAdapter();
					LanveRoHelper.getIndustryEncyclopaedia().put(sid, ie);
					CurrentBrowse cb = new CurrentBrowse();
					cb.setId("hybk_" + sid);
					cb.setName(ie.getTitle());
					cb.setDate(LanveRoHelper.getDate());
					LanveRoHelper.getListCb().add(cb);
					LanveRoHelper.saveObject(IndustryEncyclopaediaDetail.this, LanveRoHelper.getListCb(), "currentbrowse");
				}
				// The wait dialog is closed whether the result was null or not.
				pd.dismiss();
				break;
			// Message 10 means the download failed; confirming the alert opens a new wait dialog
			// and, when exceptionId is 1, starts a new MyThread for whatever sid is current at
			// that moment.
			case 10:
				pd.dismiss();
				AlertDialog ad=new AlertDialog.Builder(IndustryEncyclopaediaDetail.this)
					.setTitle(getResources().getString(R.string.waittitle))
					.setMessage("网络异常,请重试")
					.setPositiveButton("确认", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							pd = ProgressDialog
							.show(IndustryEncyclopaediaDetail.this, getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
							pd.setCancelable(true);
							switch(exceptionId){
							case 1:
								MyThread myThread = new MyThread();
								myThread.start();
								break;
							}
						}
					})
					.create();
				ad.show();
				break;
			}
		}
	};
	
	/**
	 * Runs off the UI thread, so it reports back only through myHandler, with 1 for success and 10
	 * for failure. It keeps the sid it was started with and its own result, and sends itself.
	 */
	class MyThread extends Thread{
		/**
		 * This initializer runs when the thread is constructed on the UI thread, taking a snapshot
		 * of the activity's current sid.
		 */
		String sid = IndustryEncyclopaediaDetail.this.sid;
		com.LanveRo.entity.IndustryEncyclopaedia ie;
		@Override
		public void run() {
			super.run();
			try {
				IndustryEncyclopaediaDetailDownload iedd = new IndustryEncyclopaediaDetailDownload();
				ie = iedd.parse("bk", sid, "data_all");
				Message msg = new Message();
				msg.what = 1;
				// The thread object itself is the payload, so the handler can read both the sid it
				// fetched and the parsed entry.
				msg.obj = this;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				// Set on the worker thread before the message is sent, so the retry button in the
				// alert sees it.
				exceptionId = 1;
				myHandler.sendMessage(msg);
			}
		
		}
		
	}
	
	/**
	 * Writes all five views from ie; it is called only after a non-null result.
	 */
	private void fillAdapter(){
		textViewItemTitle.setText(ie.getTitle());
		textViewContent.setText(Html.fromHtml(ie.getDescription()));
		textViewClick.setText(ie.getClick());
		textViewFrom.setText(ie.getFrom());
		textViewDate.setText(ie.getDate());
	}

}
