/*
 * Shows one equipment business record as a seven-page horizontal card view, loading each page's
 * data only when needed and keeping the assembled Product in the LanveRoHelper product cache under
 * "sb_" plus its id. Pages 1 and 2 need the character and success texts, page 3 the photos, and
 * page 4 the action, company, contact and coupon lists; getMoveId checks the cache on every page
 * change and either fills the views from it or starts a worker thread. Each worker thread stores
 * its results in fields and posts a code to myHandler, which fills the views on the UI thread,
 * caches the product and dismisses the progress dialog. A failure posts code 10, and the retry
 * dialog restarts the thread chosen by exceptionId. Every page's buttons share one onClick that
 * routes detail, collect and link-me actions by the current page.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.adapter.MyLinkAdapter;
import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.ActionListDownload;
import com.LanveRo.download.CompanyInfoDownload;
import com.LanveRo.download.CouponListDownload;
import com.LanveRo.download.LinkListDownload;
import com.LanveRo.download.ProductCharacterDownload;
import com.LanveRo.download.ProductSuccessDownload;
import com.LanveRo.download.ProductUrlDownload;
import com.LanveRo.entity.Action;
import com.LanveRo.entity.ActionInfo;
import com.LanveRo.entity.Company;
import com.LanveRo.entity.CouponInfo;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.Product;
import com.LanveRo.entity.ProductInfo;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.helper.ScrollLayout;
import com.LanveRo.interfa.OnFillCardListener;
import com.LanveRo.interfa.OnLinkAdapterNotifyListener;
import com.LanveRo.interfa.OnMoveToListener;
import com.LanveRo.thread.ChangeCardThread;
import com.LanveRo.thread.LinkMeThread;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ScrollLayout move listener, the click listener for the header and card buttons, and
 * the target for link-adapter and fill-card callbacks.
 */
public class CurrentEquipmentBusiness extends MenuActivity implements
		OnMoveToListener, android.view.View.OnClickListener, OnLinkAdapterNotifyListener,OnFillCardListener {

	Button button, buttonBack, buttonMain;
	ImageView imageViewLeft, imageViewRight, imageViewTop, imageViewBottom,
			imageViewNum;
	/**
	 * Each page has one detail icon, one collect button and one link-me button. Each group of
	 * seven shares a case block in onClick, so the current page, not the button pressed, decides
	 * the action.
	 */
	ImageView imageViewToDetail1, imageViewToDetail2, imageViewToDetail3,
			imageViewToDetail4, imageViewToDetail5, imageViewToDetail6,
			imageViewToDetail7;
	TextView textViewTitle, textViewCharacter, textViewSuccess,
			textViewRemark, textViewCount, textViewCName, textViewBold1,
			textViewBold2, textViewBold3, textViewBold4, textViewBold5,
			textViewBold6, textViewBold7, textViewCouponNone,
			textViewActionNone;
	LinearLayout linearLayoutPhoto;
	/**
	 * Bundle from the launching intent, carrying "sbid". It is reused and changed for every later
	 * navigation, so a key put for one target, such as "information" or "area", is still present
	 * in later intents.
	 */
	Bundle extras;
	/**
	 * The launching Intent, reused as the outgoing intent through setClass, so every screen
	 * started from here receives the original extras plus any keys added since.
	 */
	Intent intent;
	MyAdapter myAdapter;
	myActionAdapter myActionAdapter;
	MyLinkAdapter myLinkAdapter;
	int pos = 0;
	/**
	 * Current page, 1 to 7. getMoveId sets it to the zero-based ScrollLayout id plus one, and
	 * onClick routes the detail icons by it.
	 */
	int page = 1;
	ListView productListView, listViewAction, listViewLink, listViewCoupon;
	ScrollLayout myScrollLayout;
	Button buttonAddcollection1, buttonAddcollection2, buttonAddcollection3,
			buttonAddcollection4, buttonAddcollection5, buttonAddcollection6,
			buttonAddcollection7;
	Button buttonLinkMe1, buttonLinkMe2, buttonLinkMe3, buttonLinkMe4,
			buttonLinkMe5, buttonLinkMe6, buttonLinkMe7;
	Product product;
	Company company;
	/**
	 * Lists backing the contact, action and coupon adapters. The adapters read size and items from
	 * these fields when drawing, so each field is assigned before a new adapter is built on it.
	 */
	List<LinkMan> listLinkMan;
	List<Action> listAction;
	List<com.LanveRo.entity.Coupon> listCoupon;
	String mobile,sid;
	List<String> listPhoto;// 设备商情图片信息
	ProductInfo productInfo;// 设备商情信息类
	ActionInfo actionInfo;// 活动信息类
	CouponInfo couponInfo;// 优惠信息类
	MyCouponAdapter mycouponadapter;
	/**
	 * Indicator drawables indexed by the zero-based id passed to getMoveId. An id outside 0 to 6
	 * would throw here.
	 */
	Integer[] pageIndicators = { R.drawable.number1, R.drawable.number2,
			R.drawable.number3, R.drawable.number4, R.drawable.number5,
			R.drawable.number6, R.drawable.number7 };
	int pageList = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipmentbusinessitem);
		intent = getIntent();
		// 获得从上一页面传过来的id
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		setLinkListener(this);
		setFillCardListener(this);
		textViewActionNone = (TextView) findViewById(R.id.textViewActionNone);
		textViewCouponNone = (TextView) findViewById(R.id.textViewCouponNone);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewCharacter = (TextView) findViewById(R.id.textViewCharacter);
		textViewSuccess = (TextView) findViewById(R.id.textViewSuccess);
		textViewRemark = (TextView) findViewById(R.id.textViewRemark);
		textViewCount = (TextView) findViewById(R.id.textViewTotalCount);
		textViewCName = (TextView) findViewById(R.id.textViewCName);
		textViewBold1 = (TextView) findViewById(R.id.textViewBold1);
		textViewBold2 = (TextView) findViewById(R.id.textViewBold2);
		textViewBold3 = (TextView) findViewById(R.id.textViewBold3);
		textViewBold4 = (TextView) findViewById(R.id.textViewBold4);
		textViewBold5 = (TextView) findViewById(R.id.textViewBold5);
		textViewBold6 = (TextView) findViewById(R.id.textViewBold6);
		textViewBold7 = (TextView) findViewById(R.id.textViewBold7);
		linearLayoutPhoto = (LinearLayout) findViewById(R.id.linearLayoutPhoto);
		myScrollLayout = (ScrollLayout) findViewById(R.id.viewScrollLayout);
		textViewBold1.getPaint().setFakeBoldText(true);
		textViewBold2.getPaint().setFakeBoldText(true);
		textViewBold3.getPaint().setFakeBoldText(true);
		textViewBold4.getPaint().setFakeBoldText(true);
		textViewBold5.getPaint().setFakeBoldText(true);
		textViewBold6.getPaint().setFakeBoldText(true);
		textViewBold7.getPaint().setFakeBoldText(true);

		buttonMain = (Button) findViewById(R.id.btnmain);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonAddcollection1 = (Button) findViewById(R.id.addcollection1);
		buttonAddcollection2 = (Button) findViewById(R.id.addcollection2);
		buttonAddcollection3 = (Button) findViewById(R.id.addcollection3);
		buttonAddcollection4 = (Button) findViewById(R.id.addcollection4);
		buttonAddcollection5 = (Button) findViewById(R.id.addcollection5);
		buttonAddcollection6 = (Button) findViewById(R.id.addcollection6);
		buttonAddcollection7 = (Button) findViewById(R.id.addcollection7);
		buttonLinkMe1 = (Button) findViewById(R.id.linkme1);
		buttonLinkMe2 = (Button) findViewById(R.id.linkme2);
		buttonLinkMe3 = (Button) findViewById(R.id.linkme3);
		buttonLinkMe4 = (Button) findViewById(R.id.linkme4);
		buttonLinkMe5 = (Button) findViewById(R.id.linkme5);
		buttonLinkMe6 = (Button) findViewById(R.id.linkme6);
		buttonLinkMe7 = (Button) findViewById(R.id.linkme7);
		imageViewToDetail1 = (ImageView) findViewById(R.id.todetail1);
		imageViewToDetail2 = (ImageView) findViewById(R.id.todetail2);
		imageViewToDetail3 = (ImageView) findViewById(R.id.todetail3);
		imageViewToDetail4 = (ImageView) findViewById(R.id.todetail4);
		imageViewToDetail5 = (ImageView) findViewById(R.id.todetail5);
		imageViewToDetail6 = (ImageView) findViewById(R.id.todetail6);
		imageViewToDetail7 = (ImageView) findViewById(R.id.todetail7);
		imageViewTop = (ImageView) findViewById(R.id.directiontop);
		imageViewBottom = (ImageView) findViewById(R.id.directionbottom);
		imageViewLeft = (ImageView) findViewById(R.id.directionleft);
		imageViewRight = (ImageView) findViewById(R.id.directionrigth);
		imageViewNum = (ImageView) findViewById(R.id.imageViewPage);
		productListView = (ListView) findViewById(R.id.listView1);
		listViewAction = (ListView) findViewById(R.id.listViewAction);
		listViewLink = (ListView) findViewById(R.id.listViewLink);
		listViewCoupon = (ListView) findViewById(R.id.listViewCoupon);
		/******
		 * 这里需要确立监听的
		 * ****/
		buttonMain.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		buttonAddcollection1.setOnClickListener(this);
		buttonAddcollection2.setOnClickListener(this);
		buttonAddcollection3.setOnClickListener(this);
		buttonAddcollection4.setOnClickListener(this);
		buttonAddcollection5.setOnClickListener(this);
		buttonAddcollection6.setOnClickListener(this);
		buttonAddcollection7.setOnClickListener(this);
		buttonLinkMe1.setOnClickListener(this);
		buttonLinkMe2.setOnClickListener(this);
		buttonLinkMe3.setOnClickListener(this);
		buttonLinkMe4.setOnClickListener(this);
		buttonLinkMe5.setOnClickListener(this);
		buttonLinkMe6.setOnClickListener(this);
		buttonLinkMe7.setOnClickListener(this);
		imageViewToDetail1.setOnClickListener(this);
		imageViewToDetail2.setOnClickListener(this);
		imageViewToDetail3.setOnClickListener(this);
		imageViewToDetail4.setOnClickListener(this);
		imageViewToDetail5.setOnClickListener(this);
		imageViewToDetail6.setOnClickListener(this);
		imageViewToDetail7.setOnClickListener(this);
		myScrollLayout.setOnMoveToListener(this);

		textViewTitle.setText("设备商情");
		textViewCount.setVisibility(View.GONE);
		// Equipment id from the launching screen. It keys the cache as "sb_" + sid and is the id
		// MyInfoThread downloads texts for.
		sid = extras.getString("sbid");
		// Built from LanveRoHelper.getCurrentProduct() so the header row has name, short name
		// and price before any download finishes.
		product = new Product();
		product.setId(sid);
		product.setName(LanveRoHelper.getCurrentProduct().getName());
		product.setShortName(LanveRoHelper.getCurrentProduct()
				.getShortName());
		product.setPrice(LanveRoHelper.getCurrentProduct().getPrice());
		// The header list always shows one row drawn from the product field, so it reflects
		// whichever Product object the field points to when the row is drawn.
		myAdapter = new MyAdapter();
		productListView.setAdapter(myAdapter);
		/** 判断是否有缓存 **/
		if (LanveRoHelper.getProduct().containsKey("sb_" + sid)) {
			System.out.println("拿缓存---->" + product.getId());
			product = LanveRoHelper.getProduct().get("sb_" + sid);
			// A cached product counts as ready for page 1 only when both texts are present.
			// Otherwise the texts are downloaded into this same cached object.
			if (product.getCharacter() != null && product.getSuccess() != null) {
				fillAdapter2();
			} else {
				downLoad2();
			}
		} else {
			downLoad2();
		}
		// 点击联系人
		listViewLink.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped contact's mobile is stored in LanveRoHelper and its index is marked
				// as selected before listLinkManItemClick gets the list, index, product and
				// adapter. getLinkAdapterNotify later clears the mark with -1.
				LanveRoHelper.setMobile(listLinkMan.get(arg2).getMobile());
				myLinkAdapter.setMobileid(arg2);
				myLinkAdapter.notifyDataSetInvalidated();
				listLinkManItemClick(listLinkMan, arg2, product, myLinkAdapter,listLinkMan.get(arg2).isAllowChange(),CurrentEquipmentBusiness.this);
			}

		});
		listViewAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Adds the action id to the shared extras. Because the intent is reused, it also
				// carries "sbid" and any keys put earlier.
				extras.putString("actionid", listAction.get(arg2).getId());
				intent.putExtras(extras);
				intent.setClass(CurrentEquipmentBusiness.this,
						ActionDetail.class);
				startActivity(intent);
			}

		});
		listViewCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The whole coupon list goes to LanveRoHelper, and the tapped index and id go into
				// the extras, before CouponDetail starts.
				LanveRoHelper.setListCoupon(listCoupon);
				extras.putInt("couponindex", arg2);
				extras.putString("couponid", listCoupon.get(arg2).getId());
				intent.putExtras(extras);
				intent.setClass(CurrentEquipmentBusiness.this,
						CouponDetail.class);
				startActivity(intent);
			}

		});

	}

	/**
	 * Single-row adapter for the product header showing short name, name and price. The price gets
	 * "起" appended unless it contains "暂未报价", so "1200" is shown as "1200起" while the no-quote
	 * text is shown unchanged.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 1;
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
			// A new row is inflated on every call and convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.itemlayout, null);
			TextView companyname = (TextView) view
					.findViewById(R.id.textViewCompanyName);
			companyname.setText(product.getShortName());
			TextView productname = (TextView) view
					.findViewById(R.id.textViewProductName);
			productname.setText(product.getName());
			TextView money = (TextView) view.findViewById(R.id.textViewMoney);
			if (product.getPrice().contains("暂未报价")) {
				money.setText(product.getPrice());
			} else {
				money.setText(product.getPrice() + "起");
			}
			view.setBackgroundResource(R.drawable.listviewbg3);
			money.setTextColor(Color.BLACK);
			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.btnmain:
			// Main is started with the same reused intent, so the accumulated extras go with it.
			intent.setClass(getBaseContext(), Main.class);
			startActivity(intent);
			break;
		case R.id.todetail1:
		case R.id.todetail2:
		case R.id.todetail3:
		case R.id.todetail4:
		case R.id.todetail5:
		case R.id.todetail6:
		case R.id.todetail7:
			// The current page picks the target for all seven detail icons. Pages 1 and 2 open
			// NewInformation with the character or success HTML and detail id 15 or 16. Page 3
			// opens the image viewer, and pages 4 to 7 publish the product through
			// LanveRoHelper.setCurrentProduct and open the introduction, contact, action or coupon
			// screen.
			switch (page) {
			case 1:
				LanveRoHelper.setDetailId(15);
				extras.putString("information", product.getCharacter());
				intent.putExtras(extras);
				intent.setClass(this, NewInformation.class);
				startActivity(intent);
				break;
			case 2:
				LanveRoHelper.setDetailId(16);
				extras.putString("information", product.getSuccess());
				intent.putExtras(extras);
				intent.setClass(this, NewInformation.class);
				startActivity(intent);
				break;
			case 3:
				// Page 3 does nothing until photos have loaded and at least one bitmap exists, so
				// a tap with no photos is ignored.
				if (product.getBitmap() != null && product.getBitmap().size() != 0) {
					LanveRoHelper.setCurrentProduct(product);
					intent.setClass(this, ProductImageDetail.class);
					startActivity(intent);
				}
				break;
			case 4:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), ProductIntroduceDetail.class);
				startActivity(intent);
				break;
			case 5:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), LinkList.class);
				startActivity(intent);
				break;
			case 6:
				// Pages 6 and 7 tag the request with area "sb", the same string used as the prefix
				// of cache and collection keys.
				extras.putString("area", "sb");
				intent.putExtras(extras);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(this, ActionList.class);
				startActivity(intent);
				break;
			case 7:
				extras.putString("area", "sb");
				intent.putExtras(extras);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), CouponList.class);
				startActivity(intent);
				break;
			}
			break;
		case R.id.addcollection1:
		case R.id.addcollection2:
		case R.id.addcollection3:
		case R.id.addcollection4:
		case R.id.addcollection5:
		case R.id.addcollection6:
		case R.id.addcollection7:
			// All seven collect buttons open the same confirm dialog. On yes, the success dialog
			// appears, and its text is switched to the already-exists message when "sb_" plus the
			// product id is already among the collections.
			final CollectDialog collectdialog = new CollectDialog(this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
					// 真正加入收藏
					final CollectSuccessDialog csd = new CollectSuccessDialog(
							CurrentEquipmentBusiness.this);
					csd.show();
					csd.yes.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					// 判断是否已经收藏
					if (LanveRoHelper.collectionIsExistOrNot("sb_"
							+ product.getId())) {
						csd.text.setText(getResources().getString(
								R.string.isexist));
					} else { // 保存
						// Otherwise a MyCollections entry is built from the header fields and the
						// date from LanveRoHelper.getDate(). It is appended to the shared list,
						// and the whole list is saved under "mycollection"; the success dialog
						// keeps its default text.
						MyCollections mc = new MyCollections();
						mc.setId("sb_" + product.getId());
						mc.setName(product.getName());
						mc.setDate(LanveRoHelper.getDate());
						mc.setCompany(product.getShortName());
						mc.setMoney(product.getPrice());
						LanveRoHelper.getListMc().add(mc); // 程序加入到list集合
						LanveRoHelper.saveObject(
								CurrentEquipmentBusiness.this,
								LanveRoHelper.getListMc(), "mycollection"); // 序列化
					}
				}
			});
			collectdialog.no
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							collectdialog.dismiss();
						}
					});
			break;
		case R.id.linkme1:
		case R.id.linkme2:
		case R.id.linkme3:
		case R.id.linkme4:
		case R.id.linkme5:
		case R.id.linkme6:
		case R.id.linkme7:
			// With a card on file, linkMeSuccess runs and LinkMeThread sends the card for this
			// product with area "sb", reporting through myBaseHandler. Without a card, addCard is
			// called with id 1, the id getFillCardId maps to starting LinkMeThread.
			if (LanveRoHelper.cardExistOrNot()) {
				linkMeSuccess(this);
				LinkMeThread linkMeThread = new LinkMeThread(
						product.getId(), "sb", LanveRoHelper.getCard(),
						this,myBaseHandler);
				linkMeThread.start();
			} else { // 如果为空
				addCard(this, 1, null);
			}
			break;
		}
	}

	// 对视图的显示和隐藏进行判断
	public void isVisibleOrNot(int page) {
		// Hides the left arrow on page 1 and the right arrow on page 7, and shows both on pages 2
		// to 6. The up and down arrows are never changed here.
		switch (page) {
		case 1:
			imageViewLeft.setVisibility(View.INVISIBLE);
			imageViewRight.setVisibility(View.VISIBLE);
			break;
		case 7:
			imageViewLeft.setVisibility(View.VISIBLE);
			imageViewRight.setVisibility(View.INVISIBLE);
			break;
		default:
			imageViewLeft.setVisibility(View.VISIBLE);
			imageViewRight.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void getMoveId(int id) {
		// ScrollLayout ids are zero-based, so id 2 shows the third indicator and sets page 3.
		imageViewNum.setImageResource(pageIndicators[id]);
		page = id + 1;
		isVisibleOrNot(page);// 对两个视图进行控制
		// Only pages 1 to 4 load data here; moving to pages 5 to 7 starts no download.
		switch (page) {
		case 1:
		case 2:
			// Each case re-reads the cached product before deciding, so data fetched on an earlier
			// page visit is reused instead of downloaded again.
			if (LanveRoHelper.getProduct().containsKey(
					"sb_" + product.getId())) {
				System.out.println("拿缓存---->" + product.getId());
				product = LanveRoHelper.getProduct().get(
						"sb_" + product.getId());
				if (product.getCharacter() != null
						&& product.getSuccess() != null) {
					fillAdapter2();
				} else {
					downLoad2();
				}
			} else {
				downLoad2();
			}
			break;
		case 3:
			if (LanveRoHelper.getProduct().containsKey(
					"sb_" + product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get(
						"sb_" + product.getId());
				// A null bitmap list means photos were never fetched. An empty list means the
				// fetch found none, so the placeholder is shown without another download.
				if (product.getBitmap() == null) {
					downLoad3();
				} else {
					if (product.getBitmap().size() == 0) {
						linearLayoutPhoto.setBackgroundResource(R.drawable.none);
					} else {
						System.out.println("走了更新");
						updateAdapter3();
					}
				}
			} else {
				downLoad3();
			}
			break;
		case 4:
			if (LanveRoHelper.getProduct().containsKey(
					"sb_" + product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get(
						"sb_" + product.getId());
				// Page 4 data counts as loaded once a company is set. If the company download came
				// back null, the whole page-4 set is downloaded again on each visit.
				if (product.getCompany() == null) {
					downLoad4();
				} else {
					System.out.println("走了更新");
					updateAdapter4();
				}
			} else {
				downLoad4();
			}
			break;
		}
	}

	// 下载图片地址
	class MyUrlThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Fetches the photo URL list into listPhoto and posts 4, which starts MyPhotoThread on
			// the UI thread. A failure posts 10 with exceptionId 2 so the retry dialog restarts
			// this thread. When the failure counter reaches 3, it posts 4 instead, which the
			// handler treats as no photos if listPhoto is still null.
			try {
				ProductUrlDownload ppd = new ProductUrlDownload();
				listPhoto = ppd.parse(product.getId(),
						"photo", "shebei");
				Message msg = new Message();
				msg.what = 4;
				myHandler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
				exceptionId = 2;
				Message msg = new Message();
				msg.what = 10;
				exceptionTimes++;
				if (exceptionTimes == 3)
					msg.what = 4; // 尝试3次
				myHandler.sendMessage(msg);
			}
		}
	}

	// 下载图片
	class MyPhotoThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Replaces the bitmap list first, then downloads each URL in order, appends each
			// result and posts 5 when done. On failure the partly filled list stays and 10 is sent
			// with exceptionId 3. When the counter reaches 3, it posts 5 so the handler shows
			// whatever bitmaps arrived.
			try {
				product.setBitmap(new ArrayList<Bitmap>());
				for (int i = 0; i < product.getPhoto().size(); i++) {
					String url = product.getPhoto().get(i);
					Bitmap bit = downloadBitmap(url);
					product.getBitmap().add(bit);
				}
				Message msg = new Message();
				msg.what = 5;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				exceptionId = 3; // 失败
				Message msg = new Message();
				msg.what = 10;
				exceptionTimes++;
				if (exceptionTimes == 3)
					msg.what = 5;
				myHandler.sendMessage(msg);
			}
		}

		// 获得网络上或者手机的Img图片
		private Bitmap downloadBitmap(String mUrl) throws Exception {
			// Reads the whole response through LanveRoHelper.readStream and decodes it. The result
			// is null when no data came back, and BitmapFactory.decodeByteArray also returns null
			// for bytes it cannot decode; either way the value is appended to the list as is.
			URL url = new URL(mUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			InputStream is = connection.getInputStream();
			Bitmap bitmap = null;
			byte[] data = LanveRoHelper.readStream(is);
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			is.close();
			return bitmap;
		}
	}

	// 从第一次进来后去主线程前的操作
	private void fillAdapter2() {
		// Renders the two HTML texts and stores the product in the cache. It runs both for cached
		// data and after MyInfoThread, so putting an already cached product again replaces the
		// entry with the same object.
		textViewCharacter.setText(Html.fromHtml(product.getCharacter()));
		textViewSuccess.setText(Html.fromHtml(product.getSuccess()));
		System.out.println("放缓存2---->" + product.getId());
		LanveRoHelper.getProduct().put("sb_" + product.getId(), product);
	}

	// 从第一次进来后去主线程前的操作
	private void fillAdapter4() {
		// Copies the page-4 download results into the product so updateAdapter4 can later rebuild
		// the views from the cache alone. A missing part gets an empty list and a visible none
		// label. Total page is stored as the total count and total count as the list count.
		if (actionInfo != null) {
			listAction = actionInfo.getList();
			product.setListAction(listAction);
			product.setActionTotalCount(actionInfo.getTotalPage());
			product.setListActionCount(actionInfo.getTotalCount());
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
			listViewAction.setDivider(null);
			textViewActionNone.setVisibility(View.GONE);
		} else {
			textViewActionNone.setVisibility(View.VISIBLE);
			listAction = new ArrayList<Action>();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
		}
		if (company != null) {
			product.setCompany(company);
			textViewCName.setText(product.getCompany().getName());
			textViewRemark.setText(Html.fromHtml("主营业务："
					+ product.getCompany().getMainProduct()));
		}
		if (listLinkMan != null) {
			product.setListLinkMan(listLinkMan);
			myLinkAdapter = new MyLinkAdapter(listLinkMan,this);
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		} else {
			// A null contact list is cached as null, so on later cache reads updateAdapter4 also
			// falls back to an empty list.
			product.setListLinkMan(null);
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,this);
			listViewLink.setAdapter(myLinkAdapter);
		}
		if (couponInfo != null) {
			listCoupon = couponInfo.getList();
			product.setListCoupon(listCoupon);
			product.setCouponTotalCount(couponInfo.getTotalPage());
			product.setListCouponCount(couponInfo.getTotalCount());
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
			listViewCoupon.setDivider(null);
			textViewCouponNone.setVisibility(View.GONE);
		} else {
			textViewCouponNone.setVisibility(View.VISIBLE);
			listCoupon = new ArrayList<com.LanveRo.entity.Coupon>();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
		}
		System.out.println("放缓存4---->" + product.getId());
		LanveRoHelper.getProduct().put("sb_" + product.getId(), product);
	}

	// 用缓存中最后一张图片作背景
	private void updateAdapter3() {
		// Callers check that the list is non-empty first; an empty list would throw here.
		Bitmap bt = product.getBitmap().get(product.getBitmap().size() - 1);
		Drawable d = new BitmapDrawable(bt);
		linearLayoutPhoto.setBackgroundDrawable(d);
	}

	private void updateAdapter4() {
		// Rebuilds page 4 from the cached product without network access, following fillAdapter4
		// but reading the lists back from the product. A null list shows the none label and gets
		// an empty adapter.
		if (product.getListAction() != null) {
			listAction = product.getListAction();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
			listViewAction.setDivider(null);
			textViewActionNone.setVisibility(View.GONE);
		} else {
			textViewActionNone.setVisibility(View.VISIBLE);
			listAction = new ArrayList<Action>();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
		}
		if (product.getCompany() != null) {
			textViewCName.setText(product.getCompany().getName());
			textViewRemark.setText(Html.fromHtml("主营业务："
					+ product.getCompany().getMainProduct()));
		}
		if (product.getListLinkMan() != null) {
			listLinkMan = product.getListLinkMan();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,this);
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		} else {
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,this);
			listViewLink.setAdapter(myLinkAdapter);
		}
		if (product.getListCoupon() != null) {
			listCoupon = product.getListCoupon();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
			listViewCoupon.setDivider(null);
			textViewCouponNone.setVisibility(View.GONE);
		} else {
			textViewCouponNone.setVisibility(View.VISIBLE);
			listCoupon = new ArrayList<com.LanveRo.entity.Coupon>();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
		}
	}

	// 下载文字信息
	private void downLoad2() {
		// Each downLoad method shows a cancelable progress dialog in pd before starting its
		// thread. The handler dismisses it on success or on failure.
		pd = ProgressDialog.show(this, getResources().getString(
				R.string.waittitle), getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyInfoThread myInfoThread = new MyInfoThread();
		myInfoThread.start();
	}

	// 下载图片
	private void downLoad3() {
		pd = ProgressDialog.show(this, getResources().getString(
				R.string.waittitle), getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyUrlThread myUrlThread = new MyUrlThread();
		myUrlThread.start();
	}

	// 下载活动、公司、联系人及优惠信息
	private void downLoad4() {
		pd = ProgressDialog.show(this, getResources().getString(
				R.string.waittitle), getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyActionThread myActionThread = new MyActionThread();
		myActionThread.start();
	}

	/**
	 * Created on the main thread with that thread's looper, so the results of every worker thread
	 * reach the views here. Codes: 2 action thread done, 3 text thread done, 4 URL list ready, 5
	 * photos ready, 10 failure.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				fillAdapter4();
				pd.dismiss();
				break;
			case 3:
				fillAdapter2();
				pd.dismiss();
				break;
			case 4:
				// A null URL list, including after the third counted URL failure, is cached as an
				// empty bitmap list. Page 3 then shows the placeholder on later visits without
				// downloading again.
				if(listPhoto==null){
					product.setBitmap(new ArrayList<Bitmap>());//没有图片置空Bitmap
					linearLayoutPhoto.setBackgroundResource(R.drawable.none);
					LanveRoHelper.getProduct().put("sb_" + product.getId(),
							product);// 缓存
					pd.dismiss();
					break;
				} 
				// Otherwise the progress dialog stays up while MyPhotoThread downloads; case 5
				// dismisses it.
				product.setPhoto(listPhoto);
				MyPhotoThread myPhotoThread = new MyPhotoThread();
				myPhotoThread.start();
				break;
			case 5:
				pd.dismiss();
				// Shows the last downloaded bitmap as the photo background, the same choice
				// updateAdapter3 makes from the cache.
				if (product.getBitmap().size() == 0) {
					linearLayoutPhoto.setBackgroundResource(R.drawable.none);
				} else {
					Bitmap bt = product.getBitmap()
							.get(product.getBitmap().size() - 1);
					Drawable d = new BitmapDrawable(bt);
					linearLayoutPhoto.setBackgroundDrawable(d);
				}
				LanveRoHelper.getProduct().put("sb_" + product.getId(),
						product);// 缓存
				break;
			// 异常处理
			case 10:
				// The retry button opens a new progress dialog and restarts the thread named by
				// exceptionId: 1 action data, 2 URL list, 3 photos, 4 texts. Closing the alert any
				// other way starts nothing.
				pd.dismiss();
				ad = new AlertDialog.Builder(CurrentEquipmentBusiness.this).setTitle(
						getResources().getString(R.string.waittitle))
						.setMessage("网络异常,请重试").setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										pd = ProgressDialog
												.show(CurrentEquipmentBusiness.this,
														getResources().getString(
																R.string.waittitle),
														getResources().getString(
																R.string.waitmsg));
										pd.setCancelable(true);
										switch (exceptionId) {
										case 1:
											MyActionThread myActionThread = new MyActionThread();
											myActionThread.start();
											break;
										case 2:
											MyUrlThread myUrlThread = new MyUrlThread();
											myUrlThread.start();
											break;
										case 3:
											MyPhotoThread myPhotoThread = new MyPhotoThread();
											myPhotoThread.start();
											break;
										case 4:
											MyInfoThread myInfoThread = new MyInfoThread();
											myInfoThread.start();
											break;
										}
									}
								}).create();
				// If the alert fails to show, the error is only printed; the progress dialog is
				// already dismissed and no retry starts.
				try {
					ad.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	// 下载网络文字信息
	class MyInfoThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Downloads the "td" character text and the "al" success text for sid into the
			// product, then posts 3 to render them. Any failure posts 10 with exceptionId 4, with
			// no three-attempt limit.
			try {
				System.out.println("set for the second time----------->");
				ProductCharacterDownload pcd = new ProductCharacterDownload();
				product.setCharacter(pcd.parse(sid, "td", "shebei"));
				ProductSuccessDownload psd = new ProductSuccessDownload();
				product.setSuccess(psd.parse(sid, "al", "shebei"));
				Message msg = new Message();
				msg.what = 3;
				myHandler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				exceptionId = 4;
				myHandler.sendMessage(msg);
			}
		}
	}

	// 下载活动、公司、联系人及优惠信息
	class MyActionThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Runs four downloads in sequence (actions, company, contacts, first coupon page),
			// each into its own field, and posts 2 only after all succeed. One exception posts 10
			// with exceptionId 1, and a retry repeats all four; fields set before the failure keep
			// their new values.
			try {
				ActionListDownload ald = new ActionListDownload();
				actionInfo = ald.parse("sb", product.getId(), "dt", 1,
						"two_list");
				/** 公司信息下载 **/
				CompanyInfoDownload cid = new CompanyInfoDownload();
				company = cid.parse("sb", product.getId(), "company");
				/** 获得联系人列表 **/
				LinkListDownload lld = new LinkListDownload();
				listLinkMan = lld.parse(product.getId(), "lx_all", "shebei");
				/** 获得该公司的优惠信息列表 **/
				CouponListDownload cld = new CouponListDownload();
				couponInfo = cld.parse("sb", product.getId(), "yh", 1,
						"two_list");
				Message msg = new Message();
				msg.what = 2;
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
	 * Shows each coupon's name and start date, reading listCoupon at draw time.
	 */
	class MyCouponAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listCoupon.size();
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
			View view = getLayoutInflater().inflate(R.layout.couponlayout, null);
			TextView title = (TextView) view
					.findViewById(R.id.textViewCouponTitle);
			title.setText(listCoupon.get(position).getName());
			TextView date = (TextView) view
					.findViewById(R.id.textViewCouponDate);
			date.setText(listCoupon.get(position).getStartDate());
			return view;
		}
	}

	/**
	 * Shows each action's title and date, reading listAction at draw time.
	 */
	class myActionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listAction.size();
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
			View view = getLayoutInflater().inflate(R.layout.actionlayout, null);
			TextView title = (TextView) view
					.findViewById(R.id.textViewActionTitle);
			title.setText(listAction.get(position).getTitle());
			TextView date = (TextView) view
					.findViewById(R.id.textViewActionDate);
			date.setText(listAction.get(position).getDate());
			return view;
		}

	}

	@Override
	public void getLinkAdapterNotify() {
		// The value -1 marks no contact row as selected, and the invalidate call redraws the list
		// so no row keeps the selection.
		myLinkAdapter.setMobileid(-1);
		myLinkAdapter.notifyDataSetInvalidated();
	}
	
	
	@Override
	public void getFillCardId(int id,String mobile) {
		// Id 1 sends the card for this product, as the link-me buttons do when a card exists. Id 2
		// clears the contact selection and sends the changed card with the given mobile through
		// ChangeCardThread.
		switch (id) {
		case 1:
			LinkMeThread linkMeThread = new LinkMeThread(
					product.getId(), "sb", LanveRoHelper.getCard(),
					this, myBaseHandler);
			linkMeThread.start();
			break;
		case 2:// 修改名片
			myLinkAdapter.setMobileid(-1);
			myLinkAdapter.notifyDataSetInvalidated();
			ChangeCardThread changeCardThread = new ChangeCardThread(
					LanveRoHelper.getCard(),this,myBaseHandler,mobile);
			changeCardThread.start();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the progress dialog and finishes the activity, also when the cancel
		// throws. Returning false leaves the key to default handling.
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
}
