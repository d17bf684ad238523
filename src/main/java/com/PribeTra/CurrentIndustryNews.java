/*
 * Shows one industry news article, chosen by the id in the "newsid" extra, on the encyclopedia
 * detail layout. If LanveRoHelper's news map already holds the id, fillAdapter runs at once.
 * Otherwise MyThread downloads the article behind the wait dialog pd and posts message 1 or 10 to
 * myHandler. The handler then fills and caches the article, or shows an alert that can restart
 * MyThread. The collect button appends a "news_"-prefixed entry to the shared collection list and
 * saves it.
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
import com.LanveRo.download.ProductNewsDetailDownload;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.ProductNews;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class CurrentIndustryNews extends MenuActivity implements
		OnClickListener {
	TextView textViewTitle, textViewItemTitle, textViewContent, textViewClick,
			textViewFrom, textViewDate;
	Button buttonBack, buttonCollection;
	Intent intent;
	Bundle extras;
	/**
	 * Stays null until the article is taken from the cache or downloaded. MyThread assigns it and
	 * myHandler reads it after message 1.
	 */
	ProductNews productNews;
	RelativeLayout relativeLayoutChange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industryencyclopaediadetail);
		intent = this.getIntent();
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewItemTitle = (TextView) findViewById(R.id.textViewItemTitle);
		textViewFrom = (TextView) findViewById(R.id.textViewFrom);
		textViewContent = (TextView) findViewById(R.id.textViewContent);
		textViewDate = (TextView) findViewById(R.id.textViewDate);
		textViewClick = (TextView) findViewById(R.id.textViewClick);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonCollection = (Button) findViewById(R.id.buttonAddCollection);
		relativeLayoutChange = (RelativeLayout) findViewById(R.id.relativeLayoutChange);
		relativeLayoutChange.setVisibility(View.GONE);
		buttonCollection.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		textViewTitle.setText("产业新闻");
		// The map is filled by myHandler after each successful download, so a repeat visit avoids
		// the network.
		if (LanveRoHelper.getNews().containsKey(extras.getString("newsid"))) {
			productNews = LanveRoHelper.getNews().get(
					extras.getString("newsid"));
			fillAdapter();
		} else {
			pd = ProgressDialog.show(this,
					getResources().getString(R.string.waittitle),
					getResources().getString(R.string.waitmsg));
			// Being cancelable lets the back key close the dialog while MyThread is still running.
			pd.setCancelable(true);
			MyThread myThread = new MyThread();
			myThread.start();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonAddCollection:
			// Nothing to collect before the article has loaded.
			if (productNews == null)
				break;
			final CollectDialog collectdialog = new CollectDialog(
					CurrentIndustryNews.this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd = new CollectSuccessDialog(
							CurrentIndustryNews.this);
					csd.show();
					csd.yes.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					// The "news_" prefix keeps article ids apart from encyclopedia entries, which
					// use "hybk_". For example, id 7 becomes "news_7".
					if (LanveRoHelper.collectionIsExistOrNot("news_"
							+ extras.getString("newsid"))) {
						csd.text.setText(getResources()
								.getString(R.string.isexist));
					} else {
						MyCollections mc = new MyCollections();
						mc.setId("news_" + extras.getString("newsid"));
						mc.setName(productNews.getTitle());
						mc.setDate(LanveRoHelper.getDate());
						// The list is appended before saving so the copy written under
						// "mycollection" contains the new article.
						LanveRoHelper.getListMc().add(mc);
						LanveRoHelper.saveObject(CurrentIndustryNews.this,
								LanveRoHelper.getListMc(), "mycollection");
					}
				}
			});
			collectdialog.no.setOnClickListener(new OnClickListener() {
				@Override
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
	 * Copies the five fields of productNews into the views and requires productNews to be
	 * non-null. Both the cached path in onCreate and message 1 in myHandler use it.
	 */
	private void fillAdapter() {
		textViewItemTitle.setText(productNews.getTitle());
		textViewFrom.setText(productNews.getFrom());
		// The content is rendered as HTML markup rather than shown as raw tags.
		textViewContent.setText(Html.fromHtml(productNews.getContent()));
		textViewClick.setText(productNews.getClick());
		textViewDate.setText(productNews.getDate());
	}

	/**
	 * The handler is built on the activity's thread, so filling views here is allowed while
	 * MyThread only sends messages.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// productNews is null when the server no longer has the article.
				if (productNews == null) {
					pd.dismiss();
					break;
				}
				fillAdapter();
				// Stored only after a non-null result, so a missing article is never cached.
				LanveRoHelper.getNews().put(extras.getString("newsid"),
						productNews);
				pd.dismiss();
				break;

			case 10:
				pd.dismiss();
				ad = new AlertDialog.Builder(CurrentIndustryNews.this)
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
												.show(CurrentIndustryNews.this,
														getResources()
																.getString(
																		R.string.waittitle),
																getResources()
																.getString(
																		R.string.waitmsg));
										pd.setCancelable(true);
										// Only exceptionId 1, set by MyThread on failure, restarts
										// the download.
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
		// The wait dialog is cancelled and the activity finishes; if the cancel throws, the catch
		// finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				pd.cancel();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
		// False leaves every key event, back included, as not consumed.
		return false;
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				ProductNewsDetailDownload pndd = new ProductNewsDetailDownload();
				// Unlike the encyclopedia download, the id comes first, followed by "news" and
				// "data_all". A null result still leads to message 1.
				productNews = pndd.parse(
						extras.getString("newsid"), "news", "data_all");
				Message msg = new Message();
				msg.what = 1;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				// This is set before the message is sent so the retry switch reads 1.
				exceptionId = 1;
				myHandler.sendMessage(msg);
			}
		}
	}

}
