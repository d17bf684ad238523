/*
 * Shows one coupon, selected by the "couponid" extra, taking it from the LanveRoHelper.getCoupon()
 * cache or downloading it on a worker thread. The worker stores the result in the coupon field and
 * posts message 1 on success, or message 10 with exceptionId 1 on failure. The main-thread handler
 * then fills the views and caches the coupon, or offers a retry. The collect button works only
 * once coupon is set. It adds a "yh_"-prefixed entry to the saved collection list unless that
 * entry is already there.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.CouponDetailDownload;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class CurrentCoupon extends MenuActivity implements View.OnClickListener{

	Button buttonBack,buttonCollection;
	TextView textViewItemTitle,textViewContent,textViewStartDate,textViewEndDate,textViewClick;
	RelativeLayout relativeLayoutChange;
	Intent intent;
	Bundle extras;
	/**
	 * Written by the download thread and read on the main thread once the handler gets message 1;
	 * stays null while downloading or after a failure.
	 */
	com.LanveRo.entity.Coupon coupon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupondetail);
		intent=getIntent();
		extras=intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);

		buttonBack=(Button)findViewById(R.id.btnback);
		textViewItemTitle=(TextView)findViewById(R.id.textViewItemTitle);
		textViewContent=(TextView)findViewById(R.id.textViewContent);
		textViewStartDate=(TextView)findViewById(R.id.textViewStartDate);
		textViewEndDate=(TextView)findViewById(R.id.textViewEndDate);
		textViewClick=(TextView)findViewById(R.id.textViewClick);
		buttonCollection=(Button)findViewById(R.id.buttonAddCollection);
		relativeLayoutChange=(RelativeLayout)findViewById(R.id.relativeLayoutChange);
		relativeLayoutChange.setVisibility(View.GONE);

		buttonCollection.setOnClickListener(this);
		buttonBack.setOnClickListener(this);

		// use the cached coupon if present, otherwise download it
		if(LanveRoHelper.getCoupon().containsKey(extras.getString("couponid"))){
			coupon=LanveRoHelper.getCoupon().get(extras.getString("couponid"));
			fillAdapter();
		}else{
			// The progress dialog is cancelable, so back can dismiss it while the thread keeps
			// running; the handler dismisses it again when the result arrives.
			pd=ProgressDialog.show(CurrentCoupon.this, getResources().getString(R.string.waittitle),getResources().getString(R.string.waitmsg));
			pd.setCancelable(true);	
			MyThread myThread=new MyThread();
			myThread.start();
		}
		
	}
	
	/**
	 * Created on the main thread as a field initializer, so it handles messages on the main
	 * looper: what 1 means the download returned, 10 means it threw.
	 */
	Handler myHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) { 		
    	    super.handleMessage(msg); 
    	    switch(msg.what){
    	    case 1:
    	    	// A null result leaves the views empty and is not cached; a non-null one is cached
    	    	// under its couponid, so later visits skip the download.
    	    	if(coupon!=null){
    	    		fillAdapter();
    	    		LanveRoHelper.getCoupon().put(extras.getString("couponid"), coupon);
    	    	}
    	    	pd.dismiss();
    	    	break;
    	    case 10:
    	    	pd.dismiss();				
    	    	ad=new AlertDialog.Builder(CurrentCoupon.this).setTitle(getResources().getString(R.string.waittitle)).setMessage("网络异常,请重试").setPositiveButton("确认", new DialogInterface.OnClickListener(){    		                   
    		    public void onClick(DialogInterface dialog, int which) {    		    	    		  
    		    	pd = ProgressDialog.show(CurrentCoupon.this, getResources().getString(R.string.waittitle),getResources().getString(R.string.waitmsg));
	    	   		pd.setCancelable(true);
	    	   		// Only exceptionId 1, set by MyThread's failure path, restarts the download
	    	   		// after the user confirms.
	    	   		switch(exceptionId){
	    	   			case 1:
	    	   				MyThread myThread=new MyThread();
	    				    myThread.start();
	    				    break;
	    				default:
	    					break;
	    	   		}    		    		                     	    		    	
    		     } }).create();
    	    	// Showing the dialog can throw once the activity window is gone, so the exception
    	    	// is caught and logged.
    	    	try{
    	    		ad.show(); 
    	    	}catch(Exception e){
    	    		e.printStackTrace(); 
    	    	}    	    	
    	    	break;
    	    default:
    	    	break;
    	    }
			
		}
	};

	class MyThread extends Thread{
    	@Override
    	public void run() {
    		super.run();
    		try{
    			CouponDetailDownload cdd=new CouponDetailDownload();
    			coupon=cdd.parse(extras.getString("couponid"), "yh","data_all");
    			Message msg=new Message();
    			msg.what=1;
    			myHandler.sendMessage(msg);
    		}catch(Exception e){
    			e.printStackTrace();
    			Message msg=new Message();
    			msg.what=10;
    			exceptionId=1;
    			myHandler.sendMessage(msg);
    		}
    	}
    	
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonAddCollection:
			// Nothing to collect while the download is running or after it failed.
			if(coupon==null){
				break;
			}
			final CollectDialog collectdialog=new CollectDialog(this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
					
					final CollectSuccessDialog csd=new CollectSuccessDialog(CurrentCoupon.this);
					csd.show();
					csd.yes.setOnClickListener(new View.OnClickListener(){
						
						@Override
						public void onClick(View v) {
							csd.dismiss();
							
						}						
					});
					// The success dialog is shown first. If an entry with id "yh_" plus couponid
					// is already collected, its text is replaced with the isexist string and
					// nothing is added.
					if(LanveRoHelper.collectionIsExistOrNot("yh_"+extras.getString("couponid"))){
						csd.text.setText(getResources().getString(R.string.isexist));
					}else{
						// New entries are appended to the helper's collection list, and the whole
						// list is saved under "mycollection".
						MyCollections mc=new MyCollections();
						mc.setId("yh_"+extras.getString("couponid"));
						mc.setName(coupon.getName());
						mc.setDate(LanveRoHelper.getDate());
						LanveRoHelper.getListMc().add(mc);
						LanveRoHelper.saveObject(CurrentCoupon.this, LanveRoHelper.getListMc(), "mycollection");
					}
				}				
			});
			collectdialog.no.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
				}				
			});
			break;
		}
	}
	
	private void fillAdapter(){
		textViewItemTitle.setText(coupon.getName());
		// The description holds HTML, which Html.fromHtml turns into styled text; coupon must be
		// non-null, as both callers ensure.
		textViewContent.setText(Html.fromHtml(coupon.getDescription()));
		textViewStartDate.setText(coupon.getStartDate());
		textViewEndDate.setText(coupon.getEndDate());
		textViewClick.setText(coupon.getClick());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back cancels the progress dialog and closes the screen, also when the cancel throws,
		 // for instance when no dialog was ever created.
		 if(keyCode==KeyEvent.KEYCODE_BACK){
			 try{
				 pd.cancel();
				 finish();
			 }catch(Exception e){
				 e.printStackTrace();
				 finish();
			 }
		 }
		 // Returns false for every key, back included, so the event is not reported as consumed.
		 return false;
	}
}
