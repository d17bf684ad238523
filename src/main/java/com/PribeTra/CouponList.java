/*
 * Lists the current product's coupons and loads further pages on demand. list starts as the
 * product's coupon list, and page counts from 2 for the next request. A footer button starts
 * MyMoreThread, which downloads that page into couponInfo and posts to myHandler. The handler
 * appends the page to list, refreshes MyAdapter and decides whether to show the button again.
 * Tapping a row stores list in LanveRoHelper and opens CouponDetail with the row's id and
 * position, so the detail screen can step through every row loaded so far.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.download.CouponListDownload;
import com.LanveRo.entity.Coupon;
import com.LanveRo.entity.CouponInfo;
import com.LanveRo.entity.Product;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

import java.util.List;

public class CouponList extends MenuActivity implements View.OnClickListener {
	
	Intent intent;
	Bundle extras;
	Button buttonBack;
	Button buttonMain;
	/**
	 * Written by MyMoreThread and read by myHandler only after the thread posts what 1; it holds
	 * the last fetched page.
	 */
	CouponInfo couponInfo;
	List<Coupon> list;
	
	ListView lv;
	
	Button button;
	
	
	MyAdapter myadapter;
	
	int first;
	
	TextView textviewtitle;//标头
	Product product;
	
	TextView textViewCount;
	
	/**
	 * Number of the next page to request; it goes up by one after each page is appended.
	 */
	int page=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industryencyclopaediaitem);
		
		intent=this.getIntent();//截取产生页
		extras=intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);
		
		textviewtitle=(TextView) findViewById(R.id.textViewTitle);
		textViewCount=(TextView) findViewById(R.id.textViewTotalCount);
		lv=(ListView) findViewById(R.id.listViewItem);
		buttonBack=(Button) findViewById(R.id.btnback);
		buttonMain=(Button) findViewById(R.id.btnmain);
		
		buttonMain.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		
		textviewtitle.setText("优惠活动");
		product=LanveRoHelper.getCurrentProduct();
		list=LanveRoHelper.getCurrentProduct().getListCoupon();
		
		button=new Button(CouponList.this);
		button.setText("显示下20条");
		button.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				// Hiding the button first stops a second tap from starting another download of the
				// same page.
				button.setVisibility(Button.GONE);
				pd = ProgressDialog.show(CouponList.this, getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg)); 
				pd.setCancelable(true);

				// Remembered so the list can scroll back to this row after the new items are
				// appended.
				first=lv.getLastVisiblePosition();
				MyMoreThread myMoreThread=new MyMoreThread();
				myMoreThread.start();
			}
		});
		
		
		// When list is null no adapter is set and the footer button is never added, so no more
		// pages can be loaded.
		if (list!=null){
			textViewCount.setText("共计"+product.getListCouponCount()+"条");
			// The load-more footer is added only when getCouponTotalCount is above 1.
			if (product.getCouponTotalCount()>1){
				lv.addFooterView(button);
			}
			
			myadapter=new MyAdapter();
			lv.setAdapter(myadapter);
			lv.setDivider(null);
		}
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Storing list here gives CouponDetail this same list, so its Last and Next
				// navigation covers every page loaded before the tap.
				LanveRoHelper.setListCoupon(list);
				
				// The intent and extras this screen received are reused, so extras such as area
				// travel on to CouponDetail too.
				extras.putString("couponid", list.get(arg2).getId());
				extras.putInt("couponindex", arg2);
				
				intent.putExtras(extras);
				intent.setClass(CouponList.this, CouponDetail.class);
				startActivity(intent);
				}
		});
	}
	
	/**
	 * Each getView call inflates a new row, and rows alternate between two backgrounds by even and
	 * odd position. Row clicks read list directly rather than using getItem.
	 */
	class MyAdapter extends BaseAdapter{
		public int getCount() {
			return list.size();
		}

		
		public Object getItem(int arg0) {
			return null;
		}

		
		public long getItemId(int arg0) {
			return 0;
		}

		
		public View getView(int position, View view, ViewGroup arg2) {
			view = getLayoutInflater().inflate(R.layout.actionlayout, null);
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.mobileclick1);
			} else {
				view.setBackgroundResource(R.drawable.mobileclick2);
			}
			TextView title=(TextView)view.findViewById(R.id.textViewActionTitle);
			title.setText(list.get(position).getName());
			title.setTextSize(16);
			TextView date=(TextView)view.findViewById(R.id.textViewActionDate);
			date.setText(list.get(position).getStartDate());
			date.setTextSize(16);
			return view;
		}
		
	}
	
	
	Handler myHandler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// pd is dismissed for every message before the switch.
			pd.dismiss();
			switch(msg.what){

			
			case 1:
				if (couponInfo!=null){
					list.addAll(couponInfo.getList());//添加到list链表中
					myadapter.notifyDataSetChanged();
					
					
					lv.setSelection(first);
				
					page++;
					// With getTotalPage 3, after page 2 is appended page becomes 3 and the button
					// returns; after page 3 it becomes 4 and the button stays hidden.
					if (page<=couponInfo.getTotalPage()){
						button.setVisibility(Button.VISIBLE);
					}
				}
				break;
			// The button stays hidden after a failure. page was not raised, so the retry below
			// downloads the same page again.
			case 10:
				pd.dismiss();
				ad= new AlertDialog
				.Builder(CouponList.this)
				.setTitle(getResources().getString(R.string.waittitle))
				.setMessage("网络异常,请重试")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						pd = ProgressDialog.show(CouponList.this, getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg)); 
						pd.setCancelable(true);
						
						switch(exceptionId){
						case 1:
							MyMoreThread myMoreThread=new MyMoreThread();
							myMoreThread.start();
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
	
	class MyMoreThread extends Thread{
		public void run(){
			super.run();
			try{
				CouponListDownload cld=new CouponListDownload();
				// page is read when the thread runs; area comes from the extras this screen was
				// started with.
				couponInfo=cld.parse(extras.getString("area"),product.getId(),"yh", page,"two_list");
				Message msg=new Message();
				msg.what=1;
				myHandler.sendMessage(msg);
			}catch (Exception e) {
				e.printStackTrace();
				Message msg=new Message();
				msg.what=10;
				// exceptionId 1 tells the retry button in myHandler to start a new MyMoreThread.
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
		case R.id.btnmain:
			// The same intent, with its extras, is reused to open Main.
			intent.setClass(getBaseContext(), Main.class);
			startActivity(intent);
			break;
		}
		
	}
	
	/**
	 * If pd.cancel throws, the catch still finishes the screen, and returning false leaves the key
	 * to its default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
		
				try {
					pd.cancel();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
		
		}
		return false;
	}
	
}
