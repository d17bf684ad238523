/*
 * Shows one coupon's details and lets the user step through the coupon list that CouponList stored
 * in LanveRoHelper. onCreate and the Last and Next buttons all go through isDownloadOrNot. It
 * takes the coupon from an id-keyed cache in LanveRoHelper, or else starts MyThread on a worker
 * thread, whose result reaches myHandler on the UI thread. A downloaded coupon is cached and
 * recorded as a browsed item. The collect button saves the shown coupon into the persisted
 * collection list.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.CouponDetailDownload;
import com.LanveRo.entity.Coupon;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class CouponDetail extends MenuActivity implements View.OnClickListener {
	
	Intent intent;
	Bundle extras;
	Button buttonBack;
	Button buttonLast;
	Button buttonNext;
	TextView textViewItemTitle;
	TextView textViewContent;
	TextView textViewStartDate;
	TextView textViewEndDate;
	TextView textViewClick;
	/**
	 * The coupon now on screen. It is null while its download runs, after a download fails or
	 * returns nothing, and the collect button does nothing while it is null.
	 */
	Coupon coupon;
	String couponId;
	/**
	 * index is the position of couponId in LanveRoHelper's coupon list and max is the last valid
	 * position; Last and Next keep index within 0..max.
	 */
	int index=0;
	int max=0;
	Button buttonCollection;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupondetail);
		
		intent=this.getIntent();//截取产生页
		extras=intent.getExtras();
	
		MyApplication.getInstance().addActivity(this);
		
		buttonBack=(Button) findViewById(R.id.btnback);
		textViewItemTitle=(TextView) findViewById(R.id.textViewItemTitle);
		textViewContent=(TextView) findViewById(R.id.textViewContent);
		textViewStartDate=(TextView) findViewById(R.id.textViewStartDate);
		textViewEndDate=(TextView) findViewById(R.id.textViewEndDate);
		textViewClick=(TextView) findViewById(R.id.textViewClick);
		buttonLast=(Button) findViewById(R.id.buttonLast);
		buttonNext=(Button) findViewById(R.id.buttonNext);
		
		buttonLast.setOnClickListener(this);
		buttonNext.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		
		buttonCollection=(Button) findViewById(R.id.buttonAddCollection);
		buttonCollection.setOnClickListener(this);
		
		// With 5 coupons in the list max is 4, so pressing Next at index 4 shows the last-page
		// alert instead of reading past the end.
		max=LanveRoHelper.getListCoupon().size()-1;
		// The index and id come from CouponList's item click and must refer to the same entry in
		// LanveRoHelper's coupon list.
		index=extras.getInt("couponindex");
		couponId=extras.getString("couponid");
		
		isDownloadOrNot(couponId);
		
		
		
		
	}
	
	/**
	 * A cache hit neither shows pd nor starts a thread, so only a miss leaves a progress dialog
	 * for myHandler to dismiss.
	 */
	private void isDownloadOrNot(String s){
		System.out.println(s);
		
		if (LanveRoHelper.getCoupon().containsKey(s)){
			coupon=LanveRoHelper.getCoupon().get(s);
			fillAdapter();
		}else{
			// The coupon on screen is not this id's, so nothing is collected until its own arrives.
			coupon=null;
			pd = ProgressDialog.show(CouponDetail.this, getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg)); 
			// Being cancelable lets the user close the wait dialog and press Last or Next while
			// the thread keeps running.
			pd.setCancelable(true);
			MyThread myThread=new MyThread();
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
			if (coupon==null){
				break;
			}
			final CollectDialog collectdialog=new CollectDialog(CouponDetail.this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new android.view.View.OnClickListener() {
				
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd=new CollectSuccessDialog(CouponDetail.this);
					csd.show();
					csd.yes.setOnClickListener(new android.view.View.OnClickListener() {
						
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					
					// Collections are keyed by "yh_" plus the coupon id, the same key used for
					// browse records, so collecting a coupon twice only changes the success
					// dialog's text to the already-exists message.
					if (LanveRoHelper.collectionIsExistOrNot("yh_"+couponId)){
						csd.text.setText(getResources().getString(R.string.isexist));
					}else {
						MyCollections mc=new MyCollections();
						mc.setId("yh_"+couponId);
						mc.setName(coupon.getName());
					
						mc.setDate(LanveRoHelper.getDate());
					
						LanveRoHelper.getListMc().add(mc);
					
					
						// The whole list is written under "mycollection" after each add, so the
						// saved copy matches the in-memory list.
						LanveRoHelper.saveObject(CouponDetail.this,LanveRoHelper.getListMc(),"mycollection");
					}
				}
			});
			collectdialog.no.setOnClickListener(new android.view.View.OnClickListener() {
				
				public void onClick(View v) {
					collectdialog.dismiss();
				}
			});
			break;
		case R.id.buttonLast:

			// couponId is changed before isDownloadOrNot so that a new MyThread, which copies
			// couponId when built, and the handler's id check both see the new id.
			if (index==0){
				showAlertDialog(getString(R.string.firstpage));
			}else{
				index--;
				couponId=LanveRoHelper.getListCoupon().get(index).getId();
				isDownloadOrNot(couponId);
			}
			break;
		case R.id.buttonNext:
			if (index==max){
				showAlertDialog(getString(R.string.lastpage));
			}else{
				index++;
				couponId=LanveRoHelper.getListCoupon().get(index).getId();
				isDownloadOrNot(couponId);
			}
		}
	}
	
	/**
	 * The handler is created along with the activity on the UI thread, so its view updates and
	 * list changes happen there. what 1 carries the finished MyThread and what 10 signals a
	 * failure.
	 */
	Handler myHandler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			
			case 1:
				// A download for a coupon the user has stepped away from (after cancelling its
				// dialog) is dropped; the current coupon comes from the cache or its own download.
				if (!TextUtils.equals(couponId, ((MyThread) msg.obj).id)){
					break;
				}
				coupon=((MyThread) msg.obj).result;
				// A null result leaves coupon null and adds nothing to the cache or the browse
				// history.
				if (coupon!=null){
					fillAdapter();
					// Caching under couponId means that returning to this coupon with Last or Next
					// skips the download.
					LanveRoHelper.getCoupon().put(couponId, coupon);
					
					CurrentBrowse cb=new CurrentBrowse();
					cb.setId("yh_"+couponId);
					cb.setName(coupon.getName());
					cb.setDate(LanveRoHelper.getDate());
				
					LanveRoHelper.getListCb().add(cb);
				
				
					// Each successful download appends one browse record and rewrites the whole
					// list under "currentbrowse"; cache hits add none.
					LanveRoHelper.saveObject(CouponDetail.this,LanveRoHelper.getListCb(),"currentbrowse");
				
				}
				pd.dismiss();
				break;
			// coupon stays null from isDownloadOrNot, so collecting stays off until a retry
			// succeeds.
			case 10:
				pd.dismiss();
				ad= new AlertDialog
				.Builder(CouponDetail.this)
				.setTitle(getResources().getString(R.string.waittitle))
				.setMessage("网络异常,请重试")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						pd = ProgressDialog.show(CouponDetail.this, getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg)); 
						pd.setCancelable(true);
						
						// MyThread sets exceptionId to 1 before posting what 10. The retry's new
						// MyThread copies couponId at this moment, which is the id the user is on
						// now.
						switch(exceptionId){
						case 1:
							MyThread myThread=new MyThread();
							myThread.start();
							break;
						}
						
						
					}
				}).create();
				try{
				ad.show();
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	
	/**
	 * Requires coupon to be non-null; the description is rendered as HTML.
	 */
	private void fillAdapter(){
		textViewItemTitle.setText(coupon.getName());
		textViewContent.setText(Html.fromHtml(coupon.getDescription()));
		textViewStartDate.setText(coupon.getStartDate());
		textViewEndDate.setText(coupon.getEndDate());
		textViewClick.setText(coupon.getClick());
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
		
				try {
					pd.cancel();
					// The catch finishes the screen when pd is null; returning false lets the back
					// key go on to its default handling.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
		
		}
		return false;
	}
	
/**
 * Downloads the coupon of the id it was started for and posts itself to myHandler, which takes the
 * result only while that id is still the current one.
 */
class MyThread extends Thread{
		/**
		 * Copied from couponId when the thread object is built on the UI thread, so later
		 * navigation cannot change which coupon this thread downloads.
		 */
		String id=couponId;
		Coupon result;
		public void run(){
			super.run();
			try{
				CouponDetailDownload cdd=new CouponDetailDownload();
				// A null result without an exception still posts what 1; the handler then
				// dismisses the wait dialog and shows nothing new.
				result=cdd.parse(id, "yh", "data_all");
				Message msg=new Message();
				msg.what=1;
				// Sending the thread itself gives the handler both the id that was asked for and
				// the result.
				msg.obj=this;
				myHandler.sendMessage(msg);
			}catch (Exception e) {
				e.printStackTrace();
				Message msg=new Message();
				msg.what=10;
				exceptionId=1;
				myHandler.sendMessage(msg);
			}
		}
	}
	
}
