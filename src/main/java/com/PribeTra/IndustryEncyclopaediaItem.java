/*
 * Shows one section of industry encyclopaedia entries: the title comes from sectionNames at
 * LanveRoHelper.getHybkId(), and the list starts with that section's entries from LanveRoHelper. A
 * footer button loads further pages on a MyThread, which stores the result in iei and posts a
 * message to myHandler. The handler then appends iei's entries to list, refreshes the adapter and
 * advances page. The fields list, page, iei, first and pd are shared between the click handlers,
 * the background thread and the handler.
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

import com.LanveRo.download.IndustryEncyclopaediaDownload;
import com.LanveRo.entity.IndustryEncyclopaedia;
import com.LanveRo.entity.IndustryEncyclopaediaInfo;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

import java.util.List;

public class IndustryEncyclopaediaItem extends MenuActivity implements
		View.OnClickListener {

	ListView lv;
	TextView textViewTitle;
	TextView textViewCount;

	Button buttonBack;
	Button buttonMain;
	Button button;

	Intent intent;
	Bundle extras;

	MyAdapter myadapter;

	List<IndustryEncyclopaedia> list;
	List<IndustryEncyclopaedia> listTemp;

	IndustryEncyclopaediaInfo iei;

	/**
	 * Only read in getView, where the row at this position gets listviewbg3 instead of its
	 * alternating background; the shown code never assigns it, so it stays -1.
	 */
	int pos = -1;

	/**
	 * Next server page to request; it starts at 1 and rises only after a successful load.
	 */
	int page = 1;

	/**
	 * Last visible row captured before a load and restored with setSelection afterwards, so
	 * appending rows keeps the user's place.
	 */
	int first;

	/**
	 * Number of built-in entries at creation; it is used in the count label, the detail-tap check
	 * and the extras for the detail screen.
	 */
	private int basepage;

	private String[] sectionNames = { "印刷技术", "复合技术", "缺陷分析", "生产工艺", "操作标准",
			"物料管控", "技术改造", "检测标准", "战略营销", "成本控制", "品质管理", "人力资源", "现场管理",
			"安全管理", "财务管理", "综合管理" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.industryencyclopaediaitem);

		intent = getIntent();
		extras = intent.getExtras();

		MyApplication.getInstance().addActivity(this);

		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewCount = (TextView) findViewById(R.id.textViewTotalCount);

		lv = (ListView) findViewById(R.id.listViewItem);

		buttonBack = (Button) findViewById(R.id.btnback);
		buttonMain = (Button) findViewById(R.id.btnmain);

		buttonMain.setOnClickListener(this);
		buttonBack.setOnClickListener(this);

		// getHybkId() indexes sectionNames directly, so it must be within 0..15 or this throws.
		textViewTitle.setText(sectionNames[LanveRoHelper.getHybkId()]);

		list = LanveRoHelper.getIndustryEncyclopaediaList(LanveRoHelper
				.getHybkId());

		basepage = list.size();

		textViewCount.setText("共计" + basepage + "条");

		myadapter = new MyAdapter();

		button = new Button(this);

		button.setText("显示更多");

		// The button hides itself so it cannot be tapped again during a load, and it reappears at
		// once if checkNetwordIsAvailable returns false.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				button.setText("显示下20条");
				button.setVisibility(View.GONE);

				first = lv.getLastVisiblePosition();

				if (checkNetwordIsAvailable(IndustryEncyclopaediaItem.this) != false) {
					pd = ProgressDialog.show(
							IndustryEncyclopaediaItem.this,
							getResources().getString(R.string.waittitle),
							getResources().getString(R.string.waitmsg));
					pd.setCancelable(true);
					MyThread myThread = new MyThread();
					myThread.start();
				} else {
					button.setVisibility(View.VISIBLE);
				}
			}
		});
		// The footer is added before setAdapter, which older ListView releases require.
		lv.addFooterView(button);

		lv.setAdapter(myadapter);

		lv.setDivider(null);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The helper receives the whole list, built-in and loaded rows alike, plus the
				// tapped index.
				LanveRoHelper.setListIndustryEncyclopaedia(list);
				LanveRoHelper.setHybklistid(position);

				// Only positions strictly above basepage add hybkidd; with basepage 10, position
				// 11 adds it and position 10 does not.
				if (position > basepage) {
					extras.putString("hybkidd", list.get(position).getId());
				}

				extras.putInt("basepage", basepage);

				// The intent from getIntent is reused, so its original extras go to the detail
				// screen along with the new ones.
				intent.putExtras(extras);
				intent.setClass(IndustryEncyclopaediaItem.this,
						IndustryEncyclopaediaDetail.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.btnmain:
			// This same reused intent, with any extras added by earlier taps, is sent to Main.
			intent.setClass(getBaseContext(), Main.class);
			startActivity(intent);
			break;
		}
	}

	

	// 1: next page loaded, 10: loading failed
	Handler myHandler = new Handler() {
		// The handler is built during construction on the main thread, so this runs there and may
		// touch views, which MyThread cannot.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (iei != null) {
					list
							.addAll(iei.getList());
					
					myadapter.notifyDataSetChanged();

					lv.setSelection(first);

					page++;

					// page is already incremented here; with totalPage 3, loading page 3 makes
					// page 4, which is above 3, so the button hides.
					if (page > iei.getTotalPage()) {
						button.setVisibility(View.GONE);
					} else {
						button.setVisibility(View.VISIBLE);
					}

					// The shown total adds the section's built-in entries to the server count; with
					// no loaded page (iei null) the label falls back to the built-in count.
					textViewCount.setText("共计"
							+ (iei.getTotalCount() + basepage) + "条");
				} else {
					button.setVisibility(View.GONE);
					myadapter.notifyDataSetChanged();
					textViewCount.setText("共计" + basepage + "条");
				}
				// Both branches dismiss the dialog shown when the load started.
				pd.dismiss();
				break;

			case 10:
				pd.dismiss();
				AlertDialog ad = new AlertDialog.Builder(
						IndustryEncyclopaediaItem.this).setTitle(
						getResources().getString(R.string.waittitle))
						.setMessage("网络异常,请重试").setPositiveButton("确认",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

										pd = ProgressDialog
												.show(
														IndustryEncyclopaediaItem.this,
														getResources()
																.getString(
																		R.string.waittitle),
														getResources()
																.getString(
																		R.string.waitmsg));
										pd.setCancelable(true);

										// Retry restarts the download when exceptionId is 1, as
										// MyThread sets it on failure.
										switch (exceptionId) {
										case 1:
											MyThread myThread = new MyThread();
											myThread.start();
											break;
										default:
											break;
										}
									}
								}).create();

				ad.show();
				break;

			}
		}
	};

	
	/**
	 * Rows read straight from list; getItem returns null and getItemId 0, so the click listener
	 * indexes list itself.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused.
			View view = getLayoutInflater().inflate(R.layout.listitemlayout,
					null);
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.mobileclick1);
			} else {
				view.setBackgroundResource(R.drawable.mobileclick2);
			}

			if (position == pos) {
				view.setBackgroundResource(R.drawable.listviewbg3);
			}

			TextView tv = (TextView) view.findViewById(R.id.textViewItemTitle);
			tv.setText(list.get(position).getTitle());
			tv.setTextSize(18);

			return view;
		}

	}

	/**
	 * A back press cancels pd; if no load ever ran, pd may be null, and the catch still finishes
	 * the activity. It returns false for every key.
	 */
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

	/**
	 * Runs the download off the main thread. On success iei is set before message 1 is posted; on
	 * any exception message 10 is posted with exceptionId set to 1.
	 */
	class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {

				IndustryEncyclopaediaDownload ied = new IndustryEncyclopaediaDownload();
				

				// The page requested is the current page value, and the section comes from the
				// hybkid extra, not from getHybkId().
				iei = ied.parse("bk", extras.getInt("hybkid"), page,
						"data_list");

				Message msg = new Message();
				msg.what = 1;
				myHandler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();

				Message msg = new Message();
				msg.what = 10;
				exceptionId = 1;
				myHandler.sendMessage(msg);
			}
		}
	}

}
