/*
 * Home screen activity. On creation it restores saved contacts, browse history, collections and
 * card data into LanveRoHelper's static state. It shows a four-column grid of twelve icons that
 * open the app's sections. When network info is available, it starts a news download thread and a
 * version check thread. Both threads post to myHandler: what 1 shows the news HTML, and what 2
 * raises a notification and a dialog pointing at the update URL. One Intent and Bundle are reused
 * for every screen it starts, and the back key asks before exiting the whole application.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.LanveRo.download.CheckVersionDownload;
import com.LanveRo.download.NewsDownload;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.UpdateMsg;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Icon clicks, the two buttons and the news image all go through the shared intent field, so any
 * extras already attached stay on it for later starts.
 */
public class Main extends MenuActivity implements View.OnClickListener {
	
	View mainMsg;

	UpdateMsg updateMsg;

	Button buttonHelp, buttonRefresh;

	Intent intent, notificationIntent;

	Bundle extrasBundle;

	Context context;

	GridView maingrid;

	ImageView imageviewtonews;

	TextView textViewNews;

	String newsHtml = "", versionName, packageName;

	List<LinkMan> listM;

	List<CurrentBrowse> listCb;

	LinkedList<MyCollections> listMc;

	/**
	 * Grid position n shows mainicon[n], and the click switch in onCreate uses the same positions,
	 * so reordering this array changes which icon opens which screen.
	 */
	private Integer[] mainicon = { R.drawable.mainicon1, R.drawable.mainicon2,
			R.drawable.mainicon3, R.drawable.mainicon4, R.drawable.mainicon5,
			R.drawable.mainicon6, R.drawable.mainicon7, R.drawable.mainicon8,
			R.drawable.mainicon9, R.drawable.mainicon10,
			R.drawable.mainicon11, R.drawable.mainicon12 };

	NotificationManager mNotificationManager;

	Notification notification;

	PendingIntent contentIntent;

	CharSequence contentTitle, contentText;

	/* Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// One intent is built here and reused by every navigation. setClass only swaps the target
		// activity, so the attached extras carry over between starts.
		intent = new Intent();
		extrasBundle = new Bundle();
		intent.putExtras(extrasBundle);
		
		// Registers this activity with the application singleton, whose exit() the back-key dialog
		// calls.
		MyApplication.getInstance().addActivity(this);

		context = getWindow().getContext();

		packageName = context.getPackageName();
		// If the package lookup fails, versionName stays null, and that null is what
		// MyVersionThread passes to the version check.
		try {
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Inflated once here; case 2 of myHandler fills its text view and uses it as the update
		// dialog's content.
		mainMsg = getLayoutInflater().inflate(R.layout.mainmsg, null);

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.logo, "软包厂商通有更新版本！",
				System.currentTimeMillis());

		contentTitle = "软包厂商通有更新版本！";
		contentText = "软包厂商通有更新版本！";

		listM = new ArrayList<LinkMan>();

		// The address book arrives as a byte array that getData parses into listM. A null array
		// makes the ByteArrayInputStream constructor throw NullPointerException, which the catch
		// below only logs.
		byte[] bytes = LanveRoHelper.getParamList(this, "addressbook");

		try {
			getData(bytes);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The helper's contact list is replaced only when at least one full record was parsed, so
		// empty or unreadable data leaves it unchanged.
		if (listM.size() != 0)
			LanveRoHelper.setListM(listM);

		// Each stored object is handed to LanveRoHelper only when present. The casts are
		// unchecked, so a stored value of another type fails here with ClassCastException.
		Object o = LanveRoHelper.getObject(this, "currentbrowse");
		if (o != null)
			LanveRoHelper.setListCb((List) o);
		o = LanveRoHelper.getObject(this, "mycollection");
		if (o != null)
			LanveRoHelper
					.setListMc((LinkedList) o);
		o=LanveRoHelper.getObject(this, "card");
		if(o!=null)
			LanveRoHelper.setCard((Card)o);
		o=LanveRoHelper.getObject(this, "changedcard");
		if(o!=null)
			LanveRoHelper.setListChanged((List)o);
		LanveRoHelper.getAddr();

		buttonHelp = (Button) findViewById(R.id.buttonHelp);
		buttonHelp.setOnClickListener(this);
		buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
		buttonRefresh.setOnClickListener(this);

		maingrid = (GridView) findViewById(R.id.gridMainIcon);
		imageviewtonews = (ImageView) findViewById(R.id.imageViewToDetail);
		textViewNews = (TextView) findViewById(R.id.textViewNews);
		// Four columns over twelve icons gives three rows.
		maingrid.setNumColumns(4);
		maingrid.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View arg1, ViewGroup arg2) {
				// A new ImageView is made on every call and the recycled view arg1 is ignored, so
				// each scroll rebuilds the icon.
				ImageView iv = new ImageView(Main.this);
				iv.setImageResource(mainicon[position]);
				iv.setPadding(5, 12, 5, 12);
				return iv;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public int getCount() {
				return mainicon.length;
			}
		});
		maingrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Positions 5, 6, 8 and 10 open their screens directly. Every other position first
				// needs checkNetwordIsAvailable to return true, and otherwise the click does
				// nothing here.
				switch (position) {
				case 0:
					if (checkNetwordIsAvailable(Main.this)) {
						intent.setClass(Main.this, BasePaperBusiness.class);
						startActivity(intent);
					}
					break;
				case 1:
					if (checkNetwordIsAvailable(Main.this)) {
						intent.setClass(Main.this, EquipmentBusiness.class);
						startActivity(intent);
					}
					break;
				case 2:
					if (checkNetwordIsAvailable(Main.this)) {
						intent.setClass(Main.this,
								ConsumptiveMaterialBusiness.class);
						startActivity(intent);
					}
					break;
				case 3:
					if (checkNetwordIsAvailable(Main.this)) {
						intent.setClass(Main.this, BusinessService.class);
						startActivity(intent);
					}
					break;
				case 4:
					if (checkNetwordIsAvailable(Main.this)) {
						intent.setClass(Main.this, IndustryNews.class);
						startActivity(intent);
					}
					break;
				case 5:
					intent.setClass(Main.this, IndustryEncyclopaedia.class);
					startActivity(intent);
					break;
				case 6:
					intent.setClass(Main.this, IndustryTools.class);
					startActivity(intent);
					break;
				case 7:
					if (checkNetwordIsAvailable(Main.this)) {
						intent.setClass(Main.this, Coupon.class);
						startActivity(intent);
					}
					break;
				case 8:
					intent.setClass(Main.this, AddressBook.class);
					startActivity(intent);
					break;
				case 9:
					if (checkNetwordIsAvailable(Main.this)) {
						intent.setClass(Main.this, MyCollection.class);
						startActivity(intent);
					}
					break;
				case 10:
					intent.setClass(Main.this, InviteFriend.class);
					startActivity(intent);
					break;
				case 11:
					if (checkNetwordIsAvailable(Main.this)) {
						intent.setClass(Main.this, Current.class);
						startActivity(intent);
					}
					break;
				}
			}
		});
		imageviewtonews.setOnClickListener(this);

		// Both background threads start only when info is non-null and available. Otherwise the
		// news text is never filled and no update check runs during this creation.
		if (info != null && info.isAvailable()) {
			MyThread myThread = new MyThread();
			myThread.start();
			MyVersionThread myVersionThread = new MyVersionThread();
			myVersionThread.start();
		}
	}

	@Override
	public void onClick(View v) {

		// Help and the news image both open NewInformation, told apart by the detail id (1 for
		// help, 0 for news).
		switch (v.getId()) {
		case R.id.buttonHelp:
			LanveRoHelper.setDetailId(1);
			intent.setClass(getBaseContext(), NewInformation.class);
			startActivity(intent);
			break;
		case R.id.buttonRefresh:
			// Refresh only clears the helper's state and shows a toast; it does not restart the
			// download threads.
			LanveRoHelper.clean();
			Toast.makeText(this, "刷新成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.imageViewToDetail:
			LanveRoHelper.setDetailId(0);
			// newsHtml is still "" if MyThread has not finished or has failed, so the detail
			// screen then gets an empty string.
			extrasBundle.putString("information", newsHtml);
			intent.putExtras(extrasBundle);
			intent.setClass(getBaseContext(), NewInformation.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Reads records of four UTF strings (company, name, mobile, position) until the first
	 * IOException, normally EOFException at the end of the data. A record is added only after all
	 * four reads succeed. For example, two full records followed by one lone string yield two
	 * contacts, and the lone string is dropped.
	 */
	public void getData(byte[] bytes) {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		while (true) {
			LinkMan lm = new LinkMan();
			try {
				lm.setCompanyName(dis.readUTF());
				lm.setName(dis.readUTF());
				lm.setMobile(dis.readUTF());
				lm.setPosition(dis.readUTF());
				listM.add(lm);

			} catch (IOException e) {
				e.printStackTrace();
				try {
					dis.close();
					bais.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				break;
			}

		}
	}

	/**
	 * Uses the same loop as getData but with three strings per record (id, name, date), and
	 * appends to listCb, which must be non-null before the call.
	 */
	public void getDataCurrent(byte[] bytes) {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		while (true) {
			CurrentBrowse cb = new CurrentBrowse();
			try {
				cb.setId(dis.readUTF());
				cb.setName(dis.readUTF());
				cb.setDate(dis.readUTF());
				listCb.add(cb);

			} catch (IOException e) {
				e.printStackTrace();
				try {
					dis.close();
					bais.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				break;
			}

		}
	}

	/**
	 * Uses the same three-string record loop as getDataCurrent, appending to the LinkedList
	 * listMc.
	 */
	public void getDataCollection(byte[] bytes) {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);
		while (true) {
			MyCollections mc = new MyCollections();
			try {
				mc.setId(dis.readUTF());
				mc.setName(dis.readUTF());
				mc.setDate(dis.readUTF());
				listMc.add(mc);

			} catch (IOException e) {
				e.printStackTrace();
				try {
					dis.close();
					bais.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				break;
			}

		}
	}

	/**
	 * Runs on the thread that built the activity. It takes message 1 from MyThread, message 2 from
	 * MyVersionThread, and message 10 for a retry prompt.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				textViewNews.setText(Html.fromHtml(newsHtml));
				break;
			case 2:
				// Case 2 does nothing unless CheckVersionDownload.parse returned a message object.
				if (updateMsg != null) {
					notificationIntent = new Intent();
					notificationIntent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(updateMsg.getUrl());
					notificationIntent.setData(content_url);
					notificationIntent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					// Without the stock browser any browser opens the link.
					if (getPackageManager().resolveActivity(notificationIntent, 0) == null)
						notificationIntent.setComponent(null);
					// Request code 0 and flags 0, and the notification below uses id 0, so each
					// new update message replaces the previous notification.
					contentIntent = PendingIntent.getActivity(Main.this, 0,
							notificationIntent, 0);
					notification.setLatestEventInfo(context, contentTitle,
							contentText, contentIntent);
					mNotificationManager.notify(0, notification);

					TextView tv = (TextView) mainMsg
							.findViewById(R.id.textView1);
					tv.setTextSize(18);
					tv.setText(Html.fromHtml(updateMsg.getReason()));
					// The confirm button rebuilds the same browser intent, with the same fallback,
					// instead of reusing notificationIntent.
					ad = new AlertDialog.Builder(Main.this).setTitle("操作提示")
							.setIcon(R.drawable.logoexit).setView(mainMsg)
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											intent
													.setAction("android.intent.action.VIEW");
											Uri content_url = Uri
													.parse(updateMsg.getUrl());
											intent.setData(content_url);
											intent
													.setClassName(
															"com.android.browser",
															"com.android.browser.BrowserActivity");
											if (getPackageManager().resolveActivity(intent, 0) == null)
												intent.setComponent(null);
											startActivity(intent);
										}
									}).setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											ad.dismiss();
										}
									}).create();
					// Any exception from show() is only logged, so if the dialog cannot appear the
					// notification is all that remains.
					try {
						ad.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 10:
				new AlertDialog.Builder(Main.this).setTitle(
						getResources().getString(R.string.waittitle))
						.setMessage("网络异常,请重试").setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// The retry prompt opens a cancelable progress dialog and
										// restarts the news download only when exceptionId is 1;
										// any other value shows the dialog with nothing restarted.
										pd = ProgressDialog.show(
												Main.this,
												getResources()
														.getString(
																R.string.waittitle),
												getResources()
														.getString(
																R.string.waitmsg));
										pd.setCancelable(true);
										switch (exceptionId) {
										case 1:
											MyThread myThread = new MyThread();
											myThread.start();
											break;
										}
									}

								}).create().show();

				break;
			}
		}
	};

	/**
	 * On any exception no message is sent, so the news text view keeps its previous content.
	 */
	class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				NewsDownload nd = new NewsDownload();
				// newsHtml is written here and read on the UI thread when what 1 arrives, so the
				// handler sees the value set before the message.
				newsHtml = nd.parse("index", 0, 2, "news");
				// Also caches the HTML in the helper's news map under "mainnews" before the UI is
				// told.
				LanveRoHelper.getMapNews().put("mainnews", newsHtml);
				Message msg = new Message();
				msg.what = 1;
				myHandler.sendMessage(msg);
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

		}
	}

	class MyVersionThread extends Thread {

		@Override
		public void run() {
			// The message is created before the try but sent only after parse returns without
			// throwing, so a failed check shows nothing.
			Message msg = new Message();
			super.run();
			try {
				CheckVersionDownload cvd = new CheckVersionDownload();
				updateMsg = cvd.parse(versionName, "1", "version");
				msg.what = 2;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The back key shows a non-cancelable confirm dialog whose confirm button exits the
	 * application. The method returns false for every key, including back, and never calls super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ad = new AlertDialog.Builder(this)
					.setTitle("示例应用")
					.setMessage("您确定要退出示例应用吗？")
					.setIcon(R.drawable.logoexit)
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									MyApplication.getInstance().exit();
								}
							}).setNegativeButton("取消", null).create();
			ad.setCancelable(false);
			ad.show();
			break;
		}
		return false;
	}

}
