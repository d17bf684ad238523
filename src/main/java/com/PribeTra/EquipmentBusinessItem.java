/*
 * Lists the products of one equipment category and shows the selected product's details across the
 * screens of a ScrollLayout. Worker threads download the product list pages, the product's two
 * HTML texts, its photo URLs and bitmaps, and its actions, company, contacts and coupons. Each
 * thread posts a numbered message to myHandler, which fills the views on the main thread. Fetched
 * details are kept on the Product object and stored in LanveRoHelper's product map under "sb_"
 * plus the product id, so returning to a product or screen reuses them instead of downloading
 * again. A failed download normally posts code 10, whose dialog restarts the thread recorded in
 * exceptionId.
 */
package com.PribeTra;

import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.LanveRo.download.ListFirstDownload;
import com.LanveRo.download.ProductCharacterDownload;
import com.LanveRo.download.ProductSuccessDownload;
import com.LanveRo.download.ProductUrlDownload;
import com.LanveRo.entity.Action;
import com.LanveRo.entity.ActionInfo;
import com.LanveRo.entity.Company;
import com.LanveRo.entity.Coupon;
import com.LanveRo.entity.CouponInfo;
import com.LanveRo.entity.LinkMan;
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
 * Acts as its own click, screen-change, contact-highlight reset and card-fill listener. The last
 * two are registered in onCreate through setLinkListener and setFillCardListener.
 */
public class EquipmentBusinessItem extends MenuActivity implements
		OnMoveToListener, OnClickListener, OnLinkAdapterNotifyListener,
		OnFillCardListener {
	TextView textViewActionNone, textViewCouponNone, textViewTitle,
			textViewCharacter, textViewSuccess, textViewRemark,
			textViewCount, textViewCName, textViewBold1, textViewBold2,
			textViewBold3, textViewBold4, textViewBold5, textViewBold6,
			textViewBold7;
	Button buttonMain, buttonBack, buttonAddcollection1, buttonAddcollection2,
			buttonAddcollection3, buttonAddcollection4, buttonAddcollection5,
			buttonAddcollection6, buttonAddcollection7, buttonLinkMe1,
			buttonLinkMe2, buttonLinkMe3, buttonLinkMe4, buttonLinkMe5,
			buttonLinkMe6, buttonLinkMe7;
	ImageView imageViewToDetail1, imageViewToDetail2, imageViewToDetail3,
			imageViewToDetail4, imageViewToDetail5, imageViewToDetail6,
			imageViewToDetail7, imageViewTop, imageViewBottom, imageViewRight,
			imageViewLeft, imageViewNum;
	LinearLayout linearLayoutPhoto;
	ListView listViewAction, listViewCoupon, listViewLink, productListView;
	Intent intent;
	Bundle intentExtras;
	ScrollLayout myScrollLayout;
	Button button;
	myActionAdapter myActionAdapter;
	MyLinkAdapter myLinkAdapter;
	MyCouponAdapter mycouponadapter;
	MyAdapter myAdapter;
	ActionInfo actionInfo;
	Company company;
	ProductInfo productInfo;
	/**
	 * Photo URLs from the latest MyUrlThread run. Null means the run returned none or failed, and
	 * case 4 reads that as a product without photos.
	 */
	List<String> listPhoto;
	/**
	 * These three lists back the page-four adapters. fillAdapter4 and updateAdapter4 replace them
	 * as a whole and swap in an empty list instead of null, so the adapters' getCount never sees
	 * null after those calls.
	 */
	List<LinkMan> listLinkMan;
	List<Action> listAction;
	List<Coupon> listCoupon;
	CouponInfo couponInfo;
	String mobile;
	/**
	 * The product whose details are shown. It is null until the first list page arrives. After a
	 * cache hit it is replaced by the cached instance, so later downloads fill that same cached
	 * object.
	 */
	Product product;
	/**
	 * pos is the highlighted list row and matches list indexes. page is the current screen, 1 to
	 * 7, and is set only by getMoveId.
	 */
	int pos = 0, page = 1;
	/**
	 * Indexed by the zero-based screen id, so its seven entries cover screens 1 to 7.
	 */
	Integer[] pageIndicators = { R.drawable.number1, R.drawable.number2,
			R.drawable.number3, R.drawable.number4, R.drawable.number5,
			R.drawable.number6, R.drawable.number7 };
	/**
	 * Indexed by the equipmentid extra in onCreate. The 48 titles take indexes 0 to 47, and any
	 * other value throws there.
	 */
	String[] myTitle = { "电子轴凹版机", "高速塑凹版机", "高速纸凹版机", "特种凹印机", "普通凹印机",
			"高速凹印机", "机组式柔印", "卫星式柔印", "层叠式柔印", "无溶剂复合", "干法复合机", "温州复合机",
			"涂布机", "淋膜机", "吹膜机", "温州吹膜机", "原膜分切机", "纸张分切机", "卷膜分切机",
			"瓶标分切机", "复卷检品机", "在线质检仪", "合掌机", "温州分切机", "特殊制袋机", "三边封制袋",
			"中封制袋机", "温州制袋机", "检测仪器", "热转印机器", "粘度控制仪", "去静电设备", "张力控制",
			"纠偏系统", "伺服控制", "套色电脑", "静止画面", "电晕处理", "静电吸墨", "频闪灯", "压印胶辊",
			"刮墨刀片", "封闭式刮刀", "导向辊", "印刷制版", "气涨轴", "蒸汽阀门", "溶剂回收" };
	/**
	 * Rows of every list page loaded so far. Case 1 replaces it with the first page and case 6
	 * appends each further page.
	 */
	List<Product> list = new ArrayList<Product>();
	/**
	 * Next list page to request, starting at 1. The handler raises it only after a page arrives,
	 * so a retry after a failure asks for the same page again.
	 */
	int pageList = 1;
	/**
	 * Runs on the main thread and applies each worker's result: 1 is the first list page, 2 the
	 * page-four details, 3 the two texts, 4 the photo URLs, 5 the decoded photos, 6 a further list
	 * page, and 10 a failure. Every branch except 4 with URLs present closes the progress dialog.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (productInfo != null) {
					// The MyAdapter created next reads this field on each getCount and getView
					// call, so the field has to be set before the adapter is attached.
					list = productInfo.getList();
					myAdapter = new MyAdapter();
					productListView.setAdapter(myAdapter);
					productListView.setDivider(null);
					System.out.println("第一次进来--->");
					textViewCount.setText("共计"+
							productInfo.getTotalCount() + "条");
					// Example: after page 1 pageList becomes 2. With getTotalPage of 3 the footer
					// stays visible; once page 3 arrives pageList is 4, which is greater than 3,
					// so the footer is hidden.
					pageList++;
					if (pageList > productInfo.getTotalPage()) {
						button.setVisibility(View.GONE);
					} else {
						button.setVisibility(View.VISIBLE);
					}
					// The first row becomes the selected product, matching pos 0. This step
					// expects the page to hold at least one row.
					product = list.get(0);
					System.out.println("放缓存---->" + product.getId());
					// When the product is already cached, the cached instance takes over so its
					// earlier texts, photos and page-four data are reused.
					if (!LanveRoHelper.getProduct().containsKey(
							"sb_" + product.getId())) {
						LanveRoHelper.getProduct().put("sb_" + product.getId(),
								product);
					} else {
						product = LanveRoHelper.getProduct().get(
								"sb_" + product.getId());
					}
					// A cached copy may lack the texts (cached through photos or page 4); they
					// are downloaded then, and case 3 shows them.
					if ((product.getCharacter() == null)
							|| (product.getSuccess() == null)) {
						MyInfoThread myInfoThread = new MyInfoThread();
						myInfoThread.start();
					} else {
						textViewCharacter.setText(Html.fromHtml(product
								.getCharacter()));
						textViewSuccess
								.setText(Html.fromHtml(product.getSuccess()));
					}
				} else {
					// A null productInfo gets a non-cancelable dialog whose only button finishes
					// the activity.
					AlertDialog ad = new AlertDialog.Builder(
							EquipmentBusinessItem.this).setTitle(
							R.string.waittitle).setMessage("该模块没有数据")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											finish();
										}
									}).create();
					ad.setCancelable(false);
					// show is guarded because it throws when the activity's window is already
					// gone, for example after the user left during the download.
					try {
						ad.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				dissmissProgressDialog();
				break;
			case 2:
				// Case 2 follows MyActionThread, whose four results are already in the fields
				// fillAdapter4 reads.
				fillAdapter4();
				dissmissProgressDialog();
				break;
			case 3:
				fillAdapter2();
				dissmissProgressDialog();
				break;
			case 4:
				// A null URL list caches an empty bitmap list. Screen 3 then sees a non-null but
				// empty list and shows the placeholder without downloading again.
				if (listPhoto == null) {
					product.setBitmap(new ArrayList<Bitmap>());
					linearLayoutPhoto.setBackgroundResource(R.drawable.none);
					LanveRoHelper.getProduct().put(
							"sb_" + product.getId(),
							product);
					dissmissProgressDialog();
				} else {
					// The URLs are stored on the product, and the progress dialog stays up until
					// MyPhotoThread posts 5, or 10 on failure.
					product.setPhoto(listPhoto);
					MyPhotoThread myPhotoThread = new MyPhotoThread();
					myPhotoThread.start();
				}
				break;
			case 5:
				dissmissProgressDialog();
				// Only the last downloaded photo is used as the background; the full list is
				// opened from the detail button on page 3. None decoded: the placeholder.
				if (product.getBitmap().size() == 0) {
					linearLayoutPhoto.setBackgroundResource(R.drawable.none);
				} else {
					Bitmap bt = product.getBitmap().get(
							product.getBitmap().size() - 1);
					Drawable d = new BitmapDrawable(bt);
					linearLayoutPhoto.setBackgroundDrawable(d);
				}
				LanveRoHelper.getProduct().put("sb_" + product.getId(),
						product);
				break;
			case 6:
				// first is the last row that was visible when the footer was tapped, so the view
				// stays near where the new rows begin.
				list.addAll(productInfo.getList());
				myAdapter.notifyDataSetChanged();
				productListView.setSelection(first);
				pageList++;
				if (pageList > productInfo.getTotalPage()) {
					button.setVisibility(View.GONE);
				} else {
					button.setVisibility(View.VISIBLE);
				}
				dissmissProgressDialog();
				break;
			// The retry button shows the progress dialog again and restarts the thread matching
			// exceptionId: 1 for the first page, 2 for more pages, 3 for the page-four details, 4
			// for photo URLs, 5 for bitmaps and 6 for the texts. Any other id shows the dialog but
			// starts nothing.
			case 10:
				dissmissProgressDialog();
				ad = new AlertDialog.Builder(EquipmentBusinessItem.this)
						.setTitle(
								getResources().getString(R.string.waittitle))
						.setMessage("网络异常,请重试")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										showProgressDialog();
										switch (exceptionId) {
										case 1:
											MyThread myThread = new MyThread();
											myThread.start();
											break;
										case 2:
											MyMoreThread myMoreThread = new MyMoreThread();
											myMoreThread.start();
											break;
										case 3:
											MyActionThread myActionThread = new MyActionThread();
											myActionThread.start();
											break;
										case 4:
											MyUrlThread myUrlThread = new MyUrlThread();
											myUrlThread.start();
											break;
										case 5:
											MyPhotoThread myPhotoThread = new MyPhotoThread();
											myPhotoThread.start();
											break;
										case 6:
											MyInfoThread myInfoThread = new MyInfoThread();
											myInfoThread.start();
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipmentbusinessitem);
		intent = getIntent();
		// intentExtras and intent are reused and changed by every later launch, so extras put for
		// one target stay in the bundle for the following ones.
		intentExtras = intent.getExtras();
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
		// setFakeBoldText makes the paint draw a bold look without needing a bold font face.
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
		textViewTitle
				.setText(myTitle[intentExtras.getInt("equipmentid")]);
		// Footer shown below the product rows. Cases 1 and 6 set its visibility from the total
		// page count.
		button = new Button(this);
		button.setText("显示下20条");
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is hidden at once so a second tap cannot start a parallel load of the
				// same page.
				button.setVisibility(View.GONE);
				showProgressDialog();
				first = productListView.getLastVisiblePosition();
				MyMoreThread myMoreThread = new MyMoreThread();
				myMoreThread.start();
			}
		});
		// The footer is added before case 1 sets the adapter, which older ListView versions
		// require.
		productListView.addFooterView(button);
		listViewLink.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Stores the tapped contact's mobile in LanveRoHelper and highlights that row
				// through setMobileid. It then passes the list, the position, the product, the
				// adapter and the contact's change permission to listLinkManItemClick.
				LanveRoHelper.setMobile(listLinkMan.get(arg2).getMobile());
				myLinkAdapter.setMobileid(arg2);
				myLinkAdapter.notifyDataSetInvalidated();
				listLinkManItemClick(listLinkMan, arg2, product,
						myLinkAdapter, listLinkMan.get(arg2).isAllowChange(),
						EquipmentBusinessItem.this);
			}
		});
		productListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the highlight and the selected product change here; the list itself is not
				// reloaded.
				pos = arg2;
				myAdapter.notifyDataSetInvalidated();
				product = list.get(pos);
				// The browse history is keyed with the same "sb_" prefix used for the product
				// cache and for collections.
				LanveRoHelper.addCurrentBrowse("sb_"+ product.getId(),
						product.getName(), product.getDis() + " "
								+ product.getShortName(), product.getPrice(),
						0, EquipmentBusinessItem.this);
				// Loads what the current screen needs for the newly chosen product, from the cache
				// when present. Unlike getMoveId, this also loads the page-four data when the
				// click happens on screens 5 to 7.
				switch (page) {
				case 1:
				case 2:
					if (LanveRoHelper.getProduct().containsKey(
							"sb_" + product.getId())) {
						System.out.println("拿缓存---->" + product.getId());
						product = LanveRoHelper.getProduct().get(
								"sb_" + product.getId());
						// Both texts have to be present before fillAdapter2 runs, since it passes
						// them straight to Html.fromHtml.
						if ((product.getCharacter() == null)
								|| (product.getSuccess() == null)) {
							downLoad2();
						} else {
							fillAdapter2();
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
						// A null bitmap list means the photos were never fetched. An empty list
						// means they were fetched and none exist.
						if (product.getBitmap() == null) {
							downLoad3();
						} else {
							if (product.getBitmap().size() == 0) {
								linearLayoutPhoto
										.setBackgroundResource(R.drawable.none);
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
				case 5:
				case 6:
				case 7:
					
					// A non-null company is the only marker that page-four data was fetched. If
					// the company download returned null, every visit downloads all four parts
					// again.
					if (LanveRoHelper.getProduct().containsKey(
							"sb_" + product.getId())) {
						product = LanveRoHelper.getProduct().get(
								"sb_" + product.getId());
						if (product.getCompany() == null) {
							downLoad4();
						} else {
							System.out.println("走到了");
							updateAdapter4();
						}
					} else {
						downLoad4();
					}
					break;
				}
			}
		});
		listViewAction.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The action id is added to the shared extras and ActionDetail is opened with
				// them.
				intentExtras.putString("actionid", listAction.get(arg2).getId());
				intent.putExtras(intentExtras);
				intent.setClass(EquipmentBusinessItem.this, ActionDetail.class);
				startActivity(intent);
			}
		});
		listViewCoupon.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The whole coupon list goes through LanveRoHelper, and the tapped index and id go
				// through the extras.
				LanveRoHelper.setListCoupon(listCoupon);
				intentExtras.putInt("couponindex", arg2);
				intentExtras
						.putString("couponid", listCoupon.get(arg2).getId());
				intent.putExtras(intentExtras);
				intent.setClass(EquipmentBusinessItem.this, CouponDetail.class);
				startActivity(intent);
			}
		});
		productListView.setOnScrollListener(new OnScrollListener() {
			// --------------------------------------------------拖动滚动条开始
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any state other than a finger drag hides both arrows, so the arrows appear only
				// while the user is dragging.
				if (scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					imageViewTop.setVisibility(View.INVISIBLE);
					imageViewBottom.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int count,
					int total) {

				// total includes the footer. Example: 20 rows plus the footer give a total of 21;
				// with first 14 and count 7, 14 + 7 = 21, so the bottom arrow hides and the top
				// arrow shows.
				if (first == 0) {// 判断滚动到顶部
					imageViewTop.setVisibility(View.INVISIBLE);
					imageViewBottom.setVisibility(View.VISIBLE);
				} else if ((first + count) == total) {// 判断滚动到底部
					imageViewBottom.setVisibility(View.INVISIBLE);
					imageViewTop.setVisibility(View.VISIBLE);
				} else {
					imageViewTop.setVisibility(View.VISIBLE);
					imageViewBottom.setVisibility(View.VISIBLE);
				}
			}
			// --------------------------------------------------拖动滚动条结束
		});
		showProgressDialog();
		MyThread myThread = new MyThread();
		myThread.start();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.btnmain:
			// The shared intent is retargeted, so Main receives whatever extras the bundle holds
			// at that moment.
			intent.setClass(getBaseContext(), Main.class);
			startActivity(intent);
			break;
		case R.id.addcollection1:
		case R.id.addcollection2:
		case R.id.addcollection3:
		case R.id.addcollection4:
		case R.id.addcollection5:
		case R.id.addcollection6:
		case R.id.addcollection7:
			// No product is selected until the first list page has arrived.
			if (product == null)
				break;
			// Confirming adds the product to the collections unless its "sb_" key already exists.
			// In that case the success dialog's text is replaced with the already-exists message.
			final CollectDialog collectdialog = new CollectDialog(
					EquipmentBusinessItem.this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
					// add mycollection
					final CollectSuccessDialog csd = new CollectSuccessDialog(
							EquipmentBusinessItem.this);
					// The success dialog is shown before the existence check, and its text is
					// changed afterwards when the key already exists.
					csd.show();
					csd.yes.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					if (LanveRoHelper.collectionIsExistOrNot("sb_"
							+ product.getId())) {
						csd.text.setText(getResources().getString(
								R.string.isexist));
					} else {
						LanveRoHelper.addMyCollection(
								"sb_" + product.getId(), product.getName(),
								product.getDis() + " " + product.getShortName(),
								product.getPrice(), 0, EquipmentBusinessItem.this);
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
		case R.id.linkme1:
		case R.id.linkme2:
		case R.id.linkme3:
		case R.id.linkme4:
		case R.id.linkme5:
		case R.id.linkme6:
		case R.id.linkme7:
			if (product == null)
				break;
			// With a stored card, the link-me success is shown at once and LinkMeThread sends the
			// card for this product. Without a card, addCard is called with id 1, the same id
			// whose getFillCardId case starts this LinkMeThread.
			if (LanveRoHelper.cardExistOrNot()) {
				linkMeSuccess(EquipmentBusinessItem.this);
				LinkMeThread linkMeThread = new LinkMeThread(product.getId(), "sb",
						LanveRoHelper.getCard(), EquipmentBusinessItem.this,
						myBaseHandler);
				linkMeThread.start();
			} else {
				addCard(EquipmentBusinessItem.this, 1, null);
			}
			break;
		case R.id.todetail1:
		case R.id.todetail2:
		case R.id.todetail3:
		case R.id.todetail4:
		case R.id.todetail5:
		case R.id.todetail6:
		case R.id.todetail7:
			if (product == null)
				break;
			// Screen 1 passes the character text with detail id 15 and screen 2 the success text
			// with detail id 16. Screens 4 to 7 hand the product over through
			// LanveRoHelper.setCurrentProduct instead of extras, and screens 6 and 7 also put area
			// "sb".
			switch (page) {
			case 1:
				LanveRoHelper.setDetailId(15);
				intentExtras.putString("information", product.getCharacter());
				intent.putExtras(intentExtras);
				intent.setClass(EquipmentBusinessItem.this, NewInformation.class);
				startActivity(intent);
				break;
			case 2:
				LanveRoHelper.setDetailId(16);
				intentExtras.putString("information", product.getSuccess());
				intent.putExtras(intentExtras);
				intent.setClass(EquipmentBusinessItem.this, NewInformation.class);
				startActivity(intent);
				break;
			case 3:
				// Opens only once photos were loaded; a missing (not yet loaded) or empty bitmap
				// list opens nothing.
				if (product.getBitmap() != null && product.getBitmap().size() != 0) {
					LanveRoHelper.setCurrentProduct(product);
					intent.setClass(EquipmentBusinessItem.this,
							ProductImageDetail.class);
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
				intentExtras.putString("area", "sb");
				intent.putExtras(intentExtras);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(EquipmentBusinessItem.this, ActionList.class);
				startActivity(intent);
				break;
			case 7:
				intentExtras.putString("area", "sb");
				intent.putExtras(intentExtras);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), CouponList.class);
				startActivity(intent);
				break;
			}
			break;
		}
	}

	/**
	 * Hides the left arrow on screen 1 and the right arrow on screen 7. Screens 2 to 6 show both
	 * arrows.
	 */
	public void isVisibleOrNot(int page) {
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

	// 更新二层
	private void fillAdapter2() {
		textViewCharacter.setText(Html.fromHtml(product.getCharacter()));
		textViewSuccess.setText(Html.fromHtml(product.getSuccess()));
		System.out.println("放缓存2---->" + product.getId());
		LanveRoHelper.getProduct().put("sb_"+product.getId(), product);
	}

	// 更新四层
	private void fillAdapter4() {
		// 动态信息
		if (actionInfo != null) {
			listAction = actionInfo.getList();
			product.setListAction(listAction); // 动态缓存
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
		// 公司信息
		if (company != null) {
			product.setCompany(company);
			textViewCName.setText(product.getCompany().getName());
			textViewRemark.setText(Html.fromHtml("主营业务："
					+ product.getCompany().getMainProduct()));
		}
		// 联系人
		if (listLinkMan != null) {
			product.setListLinkMan(listLinkMan);
			myLinkAdapter = new MyLinkAdapter(listLinkMan,
					EquipmentBusinessItem.this);
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		} else {
			// Null is stored on purpose, so updateAdapter4 later shows an empty contact list for
			// this product.
			product.setListLinkMan(null);
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,
					EquipmentBusinessItem.this);
			listViewLink.setAdapter(myLinkAdapter);
		}
		// 优惠券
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
			listCoupon = new ArrayList<Coupon>();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
		}
		System.out.println("放缓存4---->" + product.getId());
		LanveRoHelper.getProduct().put("sb_"+product.getId(), product);
	}

	// 更新三层
	private void updateAdapter3() {
		Bitmap bt = product.getBitmap().get(product.getBitmap().size() - 1);
		Drawable d = new BitmapDrawable(bt);
		linearLayoutPhoto.setBackgroundDrawable(d);
	}

	// 更新四层
	private void updateAdapter4() {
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
			myLinkAdapter = new MyLinkAdapter(listLinkMan,
					EquipmentBusinessItem.this);
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		} else {
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,
					EquipmentBusinessItem.this);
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
			listCoupon = new ArrayList<Coupon>();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
		}
	}

	/**
	 * These three helpers each show the progress dialog and start one worker. Their results come
	 * back as message 3, as 4 and then 5, and as 2, respectively.
	 */
	private void downLoad2() {
		showProgressDialog();
		MyInfoThread myInfoThread = new MyInfoThread();
		myInfoThread.start();
	}

	private void downLoad3() {
		showProgressDialog();
		MyUrlThread myUrlThread = new MyUrlThread();
		myUrlThread.start();
	}

	private void downLoad4() {
		showProgressDialog();
		MyActionThread myActionThread = new MyActionThread();
		myActionThread.start();
	}

	/**
	 * id is the zero-based screen index from the scroll layout. It indexes pageIndicators directly,
	 * and page is that index plus one.
	 */
	@Override
	public void getMoveId(int id) {
		imageViewNum.setImageResource(pageIndicators[id]);
		page = id + 1;
		isVisibleOrNot(page);
		// No product is selected until the first list page has arrived.
		if (product == null)
			return;
		// Only screens 1 to 4 start loading here. Swiping to screens 5 to 7 fetches nothing for
		// the product.
		switch (page) {
		case 1:
		case 2:
			if (LanveRoHelper.getProduct().containsKey("sb_" + product.getId())) {
				System.out.println("拿缓存---->" + product.getId());
				product = LanveRoHelper.getProduct().get("sb_" + product.getId());
				if ((product.getCharacter() == null)
						|| (product.getSuccess() == null)) {
					downLoad2();
				} else {
					fillAdapter2();
				}
			} else {
				downLoad2();
			}
			break;
		case 3:
			if (LanveRoHelper.getProduct().containsKey("sb_" + product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get("sb_" + product.getId());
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
			
			if (LanveRoHelper.getProduct().containsKey("sb_" + product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get("sb_" + product.getId());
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

	// 点击别处，当前条目恢复
	@Override
	public void getLinkAdapterNotify() {
		// -1 selects no row, so the contact list loses its highlight.
		myLinkAdapter.setMobileid(-1);
		myLinkAdapter.notifyDataSetInvalidated();
	}

	// 从linkmanitem中返回数据
	@Override
	public void getFillCardId(int id, String mobile) {
		// Id 1 sends the stored card for the current product through LinkMeThread. Id 2 clears the
		// contact highlight and sends the card with the given mobile through ChangeCardThread.
		switch (id) {
		case 1:
			new LinkMeThread(product.getId(),
					"sb", LanveRoHelper.getCard(),
					EquipmentBusinessItem.this, myBaseHandler).start();
			break;
		case 2:
			myLinkAdapter.setMobileid(-1);
			myLinkAdapter.notifyDataSetInvalidated();
			new ChangeCardThread(LanveRoHelper.getCard(),
					EquipmentBusinessItem.this, myBaseHandler, mobile).start();
			break;
		}
	}

	// for the product list
	class MyAdapter extends BaseAdapter {
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view;
			view = getLayoutInflater().inflate(R.layout.itemlayout, null);
			if (arg0 % 2 == 0) {
				view.setBackgroundResource(R.drawable.listviewbg1);
			} else {
				view.setBackgroundResource(R.drawable.listviewbg2);
			}
			TextView companyname = (TextView) view
					.findViewById(R.id.textViewCompanyName);
			companyname.setText(list.get(arg0).getDis() + " "
					+ list.get(arg0).getShortName());
			TextView productname = (TextView) view
					.findViewById(R.id.textViewProductName);
			productname.setText(list.get(arg0).getName());
			TextView money = (TextView) view.findViewById(R.id.textViewMoney);
			if (list.get(arg0).getPrice().contains("暂未报价")) {
				money.setText(list.get(arg0).getPrice());
			} else {
				money.setText(list.get(arg0).getPrice() + "起");
			}
			if (arg0 == pos) {
				view.setBackgroundResource(R.drawable.listviewbg3);
				money.setTextColor(Color.BLACK);
			}
			return view;
		}
	}

	// for company action
	class myActionAdapter extends BaseAdapter {
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public int getCount() {
			return listAction.size();
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view;
			view = getLayoutInflater().inflate(R.layout.actionlayout, null);
			TextView title = (TextView) view
					.findViewById(R.id.textViewActionTitle);
			title.setText(listAction.get(arg0).getTitle());
			TextView date = (TextView) view
					.findViewById(R.id.textViewActionDate);
			date.setText(listAction.get(arg0).getDate());
			return view;
		}
	}

	// for company coupon
	class MyCouponAdapter extends BaseAdapter {
		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view;
			view = getLayoutInflater().inflate(R.layout.couponlayout, null);
			TextView title = (TextView) view
					.findViewById(R.id.textViewCouponTitle);
			title.setText(listCoupon.get(arg0).getName());
			TextView date = (TextView) view
					.findViewById(R.id.textViewCouponDate);
			date.setText(listCoupon.get(arg0).getStartDate());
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
			return listCoupon.size();
		}
	}

	// back key cancels the progress dialog and finishes the screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// The back key cancels the progress dialog and finishes the screen. Returning false
		// lets the default back handling run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The catch also finishes, so the screen still closes when cancel throws.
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
	 * Last visible row recorded when the footer is tapped; case 6 scrolls back to it.
	 */
	int first;

	/**
	 * Fetches page pageList of the category list and posts 6. On failure it records exceptionId 2,
	 * so the retry asks for the same page.
	 */
	class MyMoreThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				ListFirstDownload lfd = new ListFirstDownload();
				productInfo = lfd.parse("sb",
						LanveRoHelper.getCategory(), pageList,
						"data_list");
				Message msg = new Message();
				msg.what = 6;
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
	 * Runs four downloads one after another for the current product. An exception stops the
	 * remaining ones and posts 10 with exceptionId 3. Fields set by the earlier steps keep their
	 * new values, and a retry repeats all four.
	 */
	class MyActionThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// 公司动态
				ActionListDownload ald = new ActionListDownload();
				actionInfo = ald.parse("sb", product.getId(), "dt", 1,
						"two_list");
				// 公司信息
				CompanyInfoDownload cid = new CompanyInfoDownload();
				company = cid.parse("sb", product.getId(), "company");
				// 联系人
				LinkListDownload lld = new LinkListDownload();
				listLinkMan = lld.parse(product.getId(), "lx_all",
						"shebei");
				// 优惠券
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
				exceptionId = 3;
				myHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Writes both texts onto the product object itself, so when that object is the cached instance
	 * the cache gains them too. Case 3 then renders and re-caches the product.
	 */
	class MyInfoThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				System.out.println("set for the second time----------->");
				ProductCharacterDownload pcd = new ProductCharacterDownload();
				product.setCharacter(pcd.parse(product.getId(), "td",
						"shebei"));
				ProductSuccessDownload psd = new ProductSuccessDownload();
				product.setSuccess(psd.parse(product.getId(), "al",
						"shebei"));
				Message msg = new Message();
				msg.what = 3;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				exceptionId = 6;
				myHandler.sendMessage(msg);
			}
		}
	}

	// the first time to set
	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				ListFirstDownload lfd = new ListFirstDownload();
				productInfo = lfd.parse(
						"sb",
						LanveRoHelper.getCategory(),
						pageList, "data_list");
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

	// get bitmapurl class
	class MyUrlThread extends Thread {
		@Override
		public void run() {
			super.run();
			// An earlier product's photo list must not stand in for this one's after failures.
			listPhoto = null;
			try {
				ProductUrlDownload ppd = new ProductUrlDownload();
				listPhoto = ppd.parse(product.getId(),
						"photo", "shebei");
				Message msg = new Message();
				msg.what = 4;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				exceptionId = 4;
				Message msg = new Message();
				msg.what = 10;
				// exceptionTimes counts the failures of both the URL and photo threads, and
				// neither thread resets it. At exactly 3, code 4 is sent instead of 10, so with
				// listPhoto null the product is cached without photos. Example: the first and
				// second failures show the retry dialog, the third gives up, and a fourth or later
				// failure shows the dialog again.
				exceptionTimes++;
				if (exceptionTimes == 3) {
					msg.what = 4;
				}
				myHandler.sendMessage(msg);
			}
		}
	}

	// get bitmap class
	class MyPhotoThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// A fresh list replaces any earlier bitmaps, and bitmaps are added in URL order. A
				// URL whose data does not decode adds null.
				product.setBitmap(new ArrayList<Bitmap>());
				for (int i = 0; i < product.getPhoto().size(); i++) {
					String url = product.getPhoto().get(i);
					System.out.println(url);
					Bitmap bit = downloadBitmap(url);
					product.getBitmap().add(bit);
				}
				Message msg = new Message();
				msg.what = 5;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				exceptionId = 5;
				Message msg = new Message();
				msg.what = 10;
				exceptionTimes++;
				// On the third counted failure, code 5 is sent and shows whatever was decoded
				// last, or the placeholder when nothing was.
				if (exceptionTimes == 3) {
					msg.what = 5;
				}
				myHandler.sendMessage(msg);
			}
		}

		/**
		 * Reads the whole response with LanveRoHelper.readStream and decodes it. It returns null
		 * when readStream gives null or decoding fails, and connection errors propagate to run's
		 * catch.
		 */
		private Bitmap downloadBitmap(String mUrl) throws Exception {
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

}
