/*
 * Shows one of four news articles chosen by the int extra "nid" (0 to 3), each mapped to an area
 * key. A ProductNews already cached in LanveRoHelper.getNews() under that key is shown at once;
 * otherwise MyThread downloads it while a progress dialog is up and posts what 1 on success or 10
 * on failure to myHandler. On success the article is cached, displayed and added to the recently
 * browsed list saved as "currentbrowse"; on failure a dialog offers to retry. The collect button
 * adds an entry with id "n_<nid>" to the list that MyCollection shows.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.LanveRo.download.ProductNewsDetailDownload;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.ProductNews;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class NewInformation2 extends MenuActivity implements View.OnClickListener {

	TextView textViewTitle;
	TextView textViewItemTitle;
	TextView textViewContent;
	TextView textViewClick;
	Button buttonBack;
	Button buttonCollection;
	Intent intent;
	Bundle extras;
	/**
	 * The nid extra, used both as the title index and as the suffix of the "n_" id; a value
	 * outside 0 to 3 makes the myTitle lookup throw.
	 */
	int sid;
	String area = "";
	/**
	 * Titles are indexed by nid (0 to 3), matching the areas of the switch below.
	 */
	String[] myTitle={"专家点评","原膜分析","树脂分析","航运分析"};
	ProductNews productNews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiondetail);
		intent = getIntent();
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);

		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewClick = (TextView) findViewById(R.id.textViewClick);
		textViewItemTitle = (TextView) findViewById(R.id.textViewItemTitle);
		textViewContent = (TextView) findViewById(R.id.textViewContent);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonCollection = (Button) findViewById(R.id.buttonAddCollection);
		buttonCollection.setOnClickListener(this);
		buttonBack.setOnClickListener(this);

		sid = extras.getInt("nid");
		textViewTitle.setText(myTitle[sid]);
		// For example nid 2 gives the title at index 2 and the area "stock"; the area is both the
		// cache key and the download argument.
		switch (sid) {
		case 0:
			area = "comment";
			break;
		case 1:
			area = "market";
			break;
		case 2:
			area = "stock";
			break;
		case 3:
			area = "shipping";
			break;

		}
		isDownloadOrNot(area);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonAddCollection:
			// Nothing to collect until the page has been loaded.
			if (productNews == null)
				break;
			final CollectDialog collectdialog = new CollectDialog(this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd = new CollectSuccessDialog(
							NewInformation2.this);
					csd.show();
					csd.yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					// The success dialog is shown in both branches; a duplicate id only changes
					// its text to the isexist string and adds nothing.
					if (LanveRoHelper
							.collectionIsExistOrNot("n_" + sid)) {
						csd.text.setText(getResources().getString(
								R.string.isexist));
					} else {
						MyCollections mc = new MyCollections();
						mc.setId("n_" + sid);
						// The title comes from the loaded page, which the button checks for.
						mc.setName(productNews.getTitle());
						mc.setDate(LanveRoHelper.getDate());
						LanveRoHelper.getListMc().add(mc);
						LanveRoHelper.saveObject(NewInformation2.this,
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
		}

	}

	/**
	 * 判断是否下载
	 * */
	private void isDownloadOrNot(String key) {
		// A cache hit only fills the views; adding to the recently browsed list happens only after
		// a download.
		if (LanveRoHelper.getNews().containsKey(key)) {
			productNews = LanveRoHelper.getNews().get(key);
			fillAdapter();
		} else {
			// pd is dismissed by myHandler for both what 1 and what 10, and cancelled by the back
			// key.
			pd = ProgressDialog.show(NewInformation2.this,
					getResources().getString(R.string.waittitle), getResources()
							.getString(R.string.waitmsg));
			pd.setCancelable(true);
			MyThread myThread = new MyThread();
			myThread.start();
		}

	}

	/***
	 * 初始化值
	 */
	private void fillAdapter() {
		textViewItemTitle.setText(productNews.getTitle());
		// The content is treated as HTML and rendered through Html.fromHtml.
		textViewContent.setText(Html.fromHtml(productNews.getContent()));
		textViewClick.setText(productNews.getClick());

	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch the views after MyThread finishes.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// productNews can still be null when parse returned without throwing; that case
				// shows the no-data alert that finishes the screen.
				if (productNews != null) {
					fillAdapter();
					// Caching under the area key lets the next opening of this article skip the
					// download.
					LanveRoHelper.getNews().put(area, productNews);
					// 添加到最近浏览
					CurrentBrowse cb = new CurrentBrowse();
					cb.setId("n_" + sid);
					cb.setName(productNews.getTitle());
					cb.setDate(LanveRoHelper.getDate());
					LanveRoHelper.getListCb().add(cb);
					LanveRoHelper.saveObject(NewInformation2.this,
							LanveRoHelper.getListCb(), "currentbrowse");

				} else {
					AlertDialog ad = new AlertDialog.Builder(
							NewInformation2.this)
							.setTitle(R.string.waittitle)
							.setMessage("该模块没有数据")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											NewInformation2.this.finish();
										}

									}).create();
					ad.setCancelable(false);
					try {
						ad.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				pd.dismiss();
				break;
				
			case 10:
				pd.dismiss();
				Dialog dialog = new AlertDialog.Builder(
						NewInformation2.this)
						.setTitle(
								NewInformation2.this.getResources()
										.getString(R.string.waittitle))
						.setMessage("网络异常,请重试")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										pd = ProgressDialog
												.show(NewInformation2.this,
														NewInformation2.this
																.getResources()
																.getString(
																		R.string.waittitle),
														NewInformation2.this
																.getResources()
																.getString(
																		R.string.waitmsg));
										pd.setCancelable(true);

										// exceptionId is set to 1 by MyThread before it posts what
										// 10, so confirming starts a new download with a new
										// progress dialog.
										switch (exceptionId) {
										case 1:
											MyThread myThread = new MyThread();
											myThread.start();
											break;

										}

									}

								}).create();
				dialog.show();
				break;
			}
		}

	};

	class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				ProductNewsDetailDownload pndd = new ProductNewsDetailDownload();
				// Runs off the main thread and writes the productNews field that myHandler reads
				// after receiving what 1.
				productNews = pndd.parse("2",area, "data_all");
				Message msg = new Message();
				msg.what = 1;
				myHandler.sendMessage(msg);
			}
			catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				// Set before sendMessage so the retry branch in myHandler sees it.
				exceptionId=1;
				myHandler.sendMessage(msg);
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the progress dialog and finishes the screen; returning false still
		// lets the default back handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				pd.cancel();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				this.finish();

			}
		}
		return false;
	}

}
