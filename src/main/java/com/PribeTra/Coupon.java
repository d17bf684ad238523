/*
 * Lists coupons downloaded a page at a time on background threads, and shows the selected coupon's
 * HTML description below the list. The threads write results into shared fields (couponInfo,
 * coupon) and post a code to myHandler: 1 for a loaded page, 2 for a loaded detail and 10 for a
 * failure. The handler then updates the UI on the main thread. Loading the first page also starts
 * the detail download for the first row, and the progress dialog stays up until that finishes.
 * Tapping a row takes its detail from LanveRoHelper's cache or downloads it. The buttons open the
 * detail screen, save the coupon to the stored collections, or send a link-me request, which needs
 * a card first.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.CouponDetailDownload;
import com.LanveRo.download.CouponDownload;
import com.LanveRo.entity.CouponInfo;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.interfa.OnFillCardListener;
import com.LanveRo.thread.ChangeCardThread;
import com.LanveRo.thread.LinkMeThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动板块
 * */
public class Coupon extends MenuActivity implements View.OnClickListener,
		OnFillCardListener {
	TextView textViewCount;
	ListView listView;
	Button buttonBack;
	Button buttonHelp;
	TextView textviewtitle;
	TextView textViewContent;
	TextView textViewBold1;
	Button buttonAddcollection1;
	ImageView imageViewToDetail1;
	Button buttonLinkMe1;
	Button button;

	Intent intent;
	Bundle extras;
	CouponInfo couponInfo;
	com.LanveRo.entity.Coupon coupon;
	MyAdapter myAdapter;
	/**
	 * Index of the selected row; the adapter highlights it and the detail button sends it on.
	 */
	int pos = 0;
	List<com.LanveRo.entity.Coupon> list = new ArrayList<com.LanveRo.entity.Coupon>();
	/**
	 * Next page to request; it starts at 1 and goes up by one after each page that loads.
	 */
	int page = 1;
	String couponId;
	String mobile = "";
	/**
	 * Last visible row before a "load more" tap, used to scroll back there after the adapter is
	 * rebuilt; it stays 0 for the first load.
	 */
	int first = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon);

		intent = getIntent();
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		setFillCardListener(this);
		textviewtitle = (TextView) findViewById(R.id.textViewTitle);
		textViewCount = (TextView) findViewById(R.id.textViewTotalCount);
		listView = (ListView) findViewById(R.id.listViewItem);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonHelp = (Button) findViewById(R.id.buttonHelp);
		textViewContent = (TextView) findViewById(R.id.textViewContent);
		textViewBold1 = (TextView) findViewById(R.id.textViewBold1);
		textViewBold1.getPaint().setFakeBoldText(true);
		buttonAddcollection1 = (Button) findViewById(R.id.addcollection1);
		imageViewToDetail1 = (ImageView) findViewById(R.id.todetail1);
		buttonLinkMe1 = (Button) findViewById(R.id.linkme1);

		buttonHelp.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		imageViewToDetail1.setOnClickListener(this);
		buttonAddcollection1.setOnClickListener(this);
		buttonLinkMe1.setOnClickListener(this);

		textviewtitle.setText("优惠活动");
		button = new Button(this);
		button.setText("显示下20条");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The footer is hidden while a page loads so it can't start a second download; the
				// handler shows it again if more pages remain.
				button.setVisibility(View.GONE);
				pd = ProgressDialog.show(Coupon.this,
						getResources().getString(R.string.waittitle),
						getResources().getString(R.string.waitmsg));
				first = listView.getLastVisiblePosition();
				MyThread myThread = new MyThread();
				myThread.start();
			}
		});
		listView.addFooterView(button);
		// Initial load of page 1; this dialog is dismissed only after the first coupon's detail
		// arrives (case 2) or on failure.
		pd = ProgressDialog.show(this,
				getResources().getString(R.string.waittitle),
				getResources().getString(R.string.waitmsg));
		MyThread myThread = new MyThread();
		myThread.start();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				couponId = list.get(arg2).getId();
				pos = arg2;
				// Redraws the rows so the newly selected position gets the highlight background.
				myAdapter.notifyDataSetChanged();
				// The cache is keyed by coupon id and is filled in the handler's case 2, so each
				// coupon is downloaded at most once while it stays cached.
				if (LanveRoHelper.getCoupon().containsKey(couponId)) {
					coupon = LanveRoHelper.getCoupon().get(couponId);
					fillAdapter();
				} else {
					// The coupon shown is not this row's, so nothing is collected until its own arrives.
					coupon = null;
					pd = ProgressDialog.show(Coupon.this,
							getResources().getString(R.string.waittitle),
							getResources().getString(R.string.waitmsg));
					MyCouponThread myCouponThread = new MyCouponThread();
					myCouponThread.start();
				}
			}
		});

	}

	private void fillAdapter() {
		System.out.println(coupon + "123");
		// The description is HTML and is rendered through Html.fromHtml.
		textViewContent.setText(Html.fromHtml(coupon.getDescription()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;

		case R.id.buttonHelp:
			LanveRoHelper.setDetailId(9);
			intent.setClass(getBaseContext(), NewInformation.class);
			startActivity(intent);
			break;

		case R.id.todetail1:
			// The whole list goes through LanveRoHelper, while the index and id go in the extras,
			// so the detail screen can find the selected coupon in it.
			LanveRoHelper.setListCoupon(list);
			extras.putInt("couponindex", pos);
			extras.putString("couponid", list.get(pos).getId());
			intent.putExtras(extras);
			intent.setClass(this, CouponDetail.class);
			startActivity(intent);
			break;

		case R.id.addcollection1:
			// Nothing to collect while the download is running or after it failed.
			if (coupon == null) {
				break;
			}
			final CollectDialog collectdialog = new CollectDialog(this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd = new CollectSuccessDialog(
							Coupon.this);
					csd.show();
					csd.yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					// Saved ids get the "yh_" prefix, the same type string used for downloads and
					// link-me; a duplicate only changes the success dialog's text, and a new one
					// is appended and the whole list is written under "mycollection".
					if (LanveRoHelper.collectionIsExistOrNot("yh_"
							+ couponId)) {
						csd.text.setText(getResources()
								.getString(R.string.isexist));
					} else {
						MyCollections mc = new MyCollections();
						mc.setId("yh_" + couponId);
						mc.setName(coupon.getName());
						mc.setDate(LanveRoHelper.getDate());
						LanveRoHelper.getListMc().add(mc);
						LanveRoHelper.saveObject(Coupon.this,
								LanveRoHelper.getListMc(), "mycollection");
					}
				}
			});
			collectdialog.no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
				}
			});
			break;

		case R.id.linkme1:
			// With no card stored, addCard is called with id 1, the id getFillCardId handles by
			// starting this same LinkMeThread.
			if (LanveRoHelper.cardExistOrNot()) {
				linkMeSuccess(this);
				LinkMeThread linkMeThread = new LinkMeThread(couponId,
						"yh", LanveRoHelper.getCard(), this, myBaseHandler);
				linkMeThread.start();
			} else {
				addCard(this, 1, null);
			}
			break;
		}
	}

	@Override
	public void getFillCardId(int id, String mobile) {
		// Id 1 resumes a link-me request after a card is entered; id 2 starts a card change using
		// the mobile number passed in, not the field of the same name.
		switch (id) {
		case 1:
			LinkMeThread linkMeThread = new LinkMeThread(couponId, "yh",
					LanveRoHelper.getCard(), this, myBaseHandler);
			linkMeThread.start();
			break;

		case 2:
			ChangeCardThread changeCardThread = new ChangeCardThread(
					LanveRoHelper.getCard(), this, myBaseHandler, mobile);
			changeCardThread.start();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// pd.cancel() may throw if no dialog was shown, so finish() runs in both branches; false
		// is returned for every key.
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
	 * Builds each row from list: even and odd rows get alternating backgrounds, and the row at pos
	 * is drawn with a third background and black text instead. With pos 0, row 0 is highlighted,
	 * row 1 uses listviewbg2 and row 2 uses listviewbg1.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.itemlayout, null);
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.listviewbg1);
			} else {
				view.setBackgroundResource(R.drawable.listviewbg2);
			}
			TextView companyname = (TextView) view
					.findViewById(R.id.textViewCompanyName);
			companyname.setText(list.get(position).getDis() + " "
					+ list.get(position).getCompany());
			TextView productname = (TextView) view
					.findViewById(R.id.textViewProductName);
			productname.setText(list.get(position).getName());
			TextView money = (TextView) view.findViewById(R.id.textViewMoney);
			// The money field shows the coupon's start date.
			money.setText(list.get(position).getStartDate());
			if (position == pos) {
				view.setBackgroundResource(R.drawable.listviewbg3);
				money.setTextColor(Color.BLACK);
			}
			return view;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	/**
	 * Downloads page number page into couponInfo; on any exception it sets exceptionId 1 so the
	 * retry dialog reruns this thread.
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				CouponDownload cd = new CouponDownload();
				couponInfo = cd.parse("yh", 2, page, "data_list");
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

	/**
	 * Downloads the detail for the current couponId into coupon; a failure sets exceptionId 2 so
	 * the retry reruns this download.
	 */
	class MyCouponThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				CouponDetailDownload cdd = new CouponDetailDownload();
				coupon = cdd.parse(couponId, "yh", "data_all");
				Message msg = new Message();
				msg.what = 2;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				exceptionId = 2;
				myHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created while the activity is constructed, so messages from the download threads are handled
	 * on the main thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (null != couponInfo) {
					// Pages are appended, and the adapter is rebuilt each time, which resets the
					// scroll position; setSelection(first) restores it after a "load more".
					list.addAll(couponInfo.getList());
					myAdapter = new MyAdapter();
					listView.setAdapter(myAdapter);
					listView.setDivider(null);
					if (first != 0) {
						listView.setSelection(first);
					}
					textViewCount.setText("共计" + couponInfo.getTotalCount()
							+ "条");
					// On the first page the dialog stays up while the first row's detail
					// downloads; case 2 dismisses it. Later pages dismiss it here.
					if (page == 1) {
						couponId = list.get(0).getId();
						MyCouponThread myCouponThread = new MyCouponThread();
						myCouponThread.start();
					}else{
						pd.dismiss();
					}
					page++;
					// page has already moved on, so with 3 total pages the footer is shown after
					// pages 1 and 2 (page 2 and 3) and hidden after page 3 (page 4 > 3).
					if (page > couponInfo.getTotalPage()) {
						button.setVisibility(View.GONE);
					} else {
						button.setVisibility(View.VISIBLE);
					}
				} else {
					// A null result means there is no data: the dialog can't be cancelled, and
					// confirming it closes the screen.
					AlertDialog ad = new AlertDialog.Builder(Coupon.this)
							.setTitle(R.string.waittitle)
							.setMessage("该模块没有数据")
							.setPositiveButton(
									"确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).create();
					ad.setCancelable(false);
					try {
						ad.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					pd.dismiss();
				}
				break;

			case 2:
				// Only a non-null detail is shown and cached, but the dialog is dismissed either
				// way.
				if (null != coupon) {
					fillAdapter();
					LanveRoHelper.getCoupon().put(couponId, coupon);
				}
				pd.dismiss();
				break;

			case 10:
				pd.dismiss();
				// exceptionId holds only the latest failure. Confirming shows a new progress
				// dialog and restarts that download: 1 for the list page, 2 for the detail.
				ad = new AlertDialog.Builder(Coupon.this)
						.setTitle(
								getResources()
										.getString(R.string.waittitle))
						.setMessage("网络异常,请重试")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										pd = ProgressDialog
												.show(Coupon.this,
														getResources()
																.getString(
																		R.string.waittitle),
														getResources()
																.getString(
																		R.string.waitmsg));
										switch (exceptionId) {
										case 1:
											MyThread myThread = new MyThread();
											myThread.start();
											break;

										case 2:
											MyCouponThread myCouponThread = new MyCouponThread();
											myCouponThread.start();
											break;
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
}
