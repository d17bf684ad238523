/*
 * Lists the current product's action entries with alternating row backgrounds and pages in more
 * from the network. The list starts as the product's action list; a footer button, added when the
 * product's total count exceeds 1, hides itself and starts MyActionThread for page number page.
 * myHandler appends the fetched entries to the same list, refreshes the adapter, scrolls back and
 * advances page, showing the button again while pages remain. Tapping a row opens ActionDetail
 * with that row's id in "actionid"; download failures offer a retry.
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

import com.LanveRo.download.ActionListDownload;
import com.LanveRo.entity.Action;
import com.LanveRo.entity.ActionInfo;
import com.LanveRo.entity.Product;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

import java.util.List;

public class ActionList extends MenuActivity implements View.OnClickListener {
	TextView textviewtitle;
	TextView textViewCount;
	Button buttonBack;
	MyAdapter myadapter;
	ListView lv ;
	Intent intent;
	Button buttonMain;
	Bundle extras;
	/**
	 * Next page to request; starts at 2 and grows by one only after a successful fetch with a
	 * non-null result.
	 */
	int page = 2;
	/**
	 * Last visible row saved before a fetch so the handler can scroll back to it.
	 */
	int first;
	Button button;
	
	ActionInfo ai;
	Product product;
	List<Action> list ;
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the switch, so both success and failure close the progress dialog.
			pd.dismiss();
			switch(msg.what){
				case 1:
					
					if(ai!=null){
						// Appends to list, which the adapter reads directly for its count and
						// rows.
						list.addAll(ai.getList());
						myadapter.notifyDataSetChanged();
						lv.setSelection(first);
						page++;
						// Example: with totalPage 3, loading page 2 makes page 3 and the button
						// reappears; loading page 3 makes page 4 and it stays gone.
						if(page<=ai.getTotalPage())
							button.setVisibility(View.VISIBLE);
					}
					
					break;
				case 10:
					pd.dismiss();
					ad = new AlertDialog.Builder(ActionList.this).setTitle(
							getResources().getString(R.string.waittitle)).setMessage(
							"网络异常,请重试").setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog,
										int which) {
									pd = ProgressDialog
											.show(ActionList.this,
													getResources().getString(
															R.string.waittitle),
													getResources().getString(
															R.string.waitmsg));
									pd.setCancelable(true);
									// Restarts MyActionThread for the same page, since page only
									// advances on success.
									switch (exceptionId) {
										case 1:
											MyActionThread myMoreThread = new MyActionThread();
											myMoreThread.start();
									}
								}
	
							}).create();
					try {
						ad.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	
	};
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industryencyclopaediaitem);
		intent = getIntent();
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		textviewtitle = (TextView) this.findViewById(R.id.textViewTitle);
		textViewCount = (TextView) this.findViewById(R.id.textViewTotalCount);
		lv = (ListView) this.findViewById(R.id.listViewItem);
		buttonBack = (Button) this.findViewById(R.id.btnback);
		buttonMain = (Button)this.findViewById(R.id.btnmain);
		buttonMain.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		textviewtitle.setText("企业新闻");
		product = LanveRoHelper.getCurrentProduct();
		list = LanveRoHelper.getCurrentProduct().getListAction();
		
		
		button = new Button(ActionList.this);
		button.setText("显示下20条");
		button.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				button.setVisibility(View.GONE);
				pd = ProgressDialog.show(ActionList.this, getResources()
						.getString(R.string.waittitle), getResources()
						.getString(R.string.waitmsg));
				pd.setCancelable(true);
				// Stored so the handler can call setSelection on it once new rows are added.
				first = lv.getLastVisiblePosition();
				MyActionThread myMoreThread = new MyActionThread();
				myMoreThread.start();
			}
			
		});
		
		// With no cached list neither adapter nor footer is attached, so the ListView stays empty.
		if(list!=null){
			textViewCount.setText("共计"+product.getListActionCount()+"条");
			// The footer button is added only when the product's total count is above 1.
			if(product.getActionTotalCount()>1)
				lv.addFooterView(button);
			myadapter = new MyAdapter();
			lv.setAdapter(myadapter);
			lv.setDivider(null);
		}
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Reuses the intent and extras that opened this screen, so "area" and any other
				// extras travel on to ActionDetail.
				extras.putString("actionid", list.get(arg2).getId());
				intent.putExtras(extras);
				intent.setClass(ActionList.this, ActionDetail.class);
				startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Rows are looked up by position in list; getItem and getItemId return null and 0.
	 */
	class MyAdapter extends BaseAdapter {

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call and convertView is ignored; even positions
			// get mobileclick1 and odd ones mobileclick2.
			View view = getLayoutInflater().inflate(R.layout.actionlayout, null);
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.mobileclick1);
			} else {
				view.setBackgroundResource(R.drawable.mobileclick2);
			}
			TextView title = (TextView)view.findViewById(R.id.textViewActionTitle);
			title.setText(list.get(position).getTitle());
			TextView date = (TextView)view.findViewById(R.id.textViewActionDate);
			date.setText(list.get(position).getDate());
			return view;
		}

	}
	
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnback:
				
				finish();
				
				break;
			case R.id.btnmain:
				// Reuses the incoming intent to open Main without finishing this screen.
				intent.setClass(getBaseContext(), Main.class);
				startActivity(intent);
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
	class MyActionThread extends Thread{

		@Override
		public void run() {
			super.run();
			try {
				ActionListDownload ald = new ActionListDownload();
				// Passes the "area" extra, the current product's id, the fixed "dt" and "two_list"
				// arguments and the current page; the handler reads ai after the what 1 message.
				ai = ald.parse(extras.getString("area"), product.getId(), "dt", page, "two_list");
				Message msg = new Message();
				msg.what = 1;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				// Set before sending so the retry dialog's confirm button restarts this fetch.
				exceptionId = 1;
				myHandler.sendMessage(msg);
			}
		}
		
	}
}
