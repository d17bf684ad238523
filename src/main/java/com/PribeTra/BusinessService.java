/*
 * Android screen that lists products page by page and shows details for the selected one across
 * the six screens of a ScrollLayout, loading each kind of detail only when it is needed. Each
 * download runs on a Thread subclass. The thread writes its result into a shared field and posts a
 * numbered message to myHandler, which updates the views on the main thread and dismisses the
 * progress dialog. Message 10 offers a retry of whichever thread failed, chosen by exceptionId.
 * Loaded details are stored on the Product, and the Product goes into the
 * LanveRoHelper.getProduct() map under "sy_" plus its id, so returning to a product or screen
 * reuses it. product is set by the first list page, and the detail, collect and link-me buttons do
 * nothing before that.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.LanveRo.download.BusinessServiceFirstDownload;
import com.LanveRo.download.CompanyInfoDownload;
import com.LanveRo.download.CouponListDownload;
import com.LanveRo.download.LinkListDownload;
import com.LanveRo.download.ProductCharacterDownload;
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
 * Screen changes arrive from the ScrollLayout through OnMoveToListener, and taps on this
 * activity's own buttons arrive through View.OnClickListener. Contact-list and card callbacks
 * arrive through the other two interfaces, and all four are registered in onCreate.
 */
public class BusinessService extends MenuActivity implements
		OnMoveToListener, View.OnClickListener ,OnLinkAdapterNotifyListener, OnFillCardListener{
	/**
	 * The launch intent and its extras bundle are reused for every screen this one opens. Keys put
	 * for one navigation, such as area or actionid, therefore stay in the bundle for later ones.
	 */
	Bundle extras;
	Intent intent;

	/**
	 * pos is the highlighted row of the product list. It starts at 0, which matches the first
	 * product that handler message 1 selects.
	 */
	int pos = 0;
	/**
	 * page is the one-based ScrollLayout screen, 1 to 6. getMoveId sets it, and the list click
	 * handler and onClick read it to decide what to load or open.
	 */
	int page = 1;
	/**
	 * pageList is the next server page to request. It starts at 1 and grows after each page
	 * arrives. With getTotalPage() 3 it is 2 after the first load, and the more button stays
	 * visible at 2 and 3. After the third load it is 4, and the button hides.
	 */
	int pageList = 1;
	/**
	 * first keeps the last visible row from before more products load, so the list can scroll back
	 * there after the new rows are appended.
	 */
	int first;

	TextView textViewTitle;
	TextView textViewCharacter;
	TextView textViewRemark;
	TextView textViewCount;
	TextView textViewCName;
	TextView textViewBold1;
	TextView textViewBold3;
	TextView textViewBold4;
	TextView textViewBold5;
	TextView textViewBold6;
	TextView textViewBold7;
	TextView textViewActionNone;
	TextView textViewCouponNone;
	Button buttonHelp;
	Button buttonBack;
	Button buttonAddcollection1;
	Button buttonAddcollection2;
	Button buttonAddcollection3;
	Button buttonAddcollection4;
	Button buttonAddcollection5;
	Button buttonAddcollection6;
	Button buttonAddcollection7;
	Button buttonLinkMe1;
	Button buttonLinkMe2;
	Button buttonLinkMe3;
	Button buttonLinkMe4; 
	Button buttonLinkMe5;
	Button buttonLinkMe6;
	Button buttonLinkMe7;
	Button button;
	String mobile;
	
	ImageView imageViewToDetail1;
	ImageView imageViewToDetail2;
	ImageView imageViewToDetail3;
	ImageView imageViewToDetail4;
	ImageView imageViewToDetail5;
	ImageView imageViewToDetail6;
	ImageView imageViewToDetail7;
	ImageView imageViewTop;
	ImageView imageViewBottom;
	ImageView imageViewLeft;
	ImageView imageViewRight;
	ImageView imageViewNum;
	LinearLayout linearLayoutPhoto;
	ListView lv;
	ListView listViewAction;
	ListView listViewLink;
	ListView listViewCoupon;
	
	MyAdapter myAdapter;
	/**
	 * pi holds the latest list page. MyThread or MyMoreThread writes it, and handler messages 1
	 * and 6 read it.
	 */
	ProductInfo pi;
	List<Product> list;
	List<String> listPhoto;
	/**
	 * listLinkMan, ai, ci and company are written by MyActionThread and copied onto product by
	 * fillAdapter4. listPhoto is written by MyUrlThread.
	 */
	List<LinkMan> listLinkMan;
	MyLinkAdapter myLinkAdapter;
	ActionInfo ai;
	List<Action> listAction;
	myActionAdapter myActionAdapter;
	List<Coupon> listCoupon;
	MyCouponAdapter mycouponadapter;
	CouponInfo ci;

	/**
	 * product is the selected product and stays null until message 1. Lookups replace it with the
	 * cached object when its key is in the map, so details loaded later land on that cached
	 * instance.
	 */
	Product product;
	Company company;

	ScrollLayout myScrollLayout;

	/**
	 * Indexed by the zero-based id that getMoveId receives. The six entries match the six screens
	 * that isVisibleOrNot distinguishes.
	 */
	Integer[] pageIndicators = { R.drawable.number01, R.drawable.number02,
			R.drawable.number03, R.drawable.number04, R.drawable.number05,
			R.drawable.number06, };

	/**
	 * Finds the views, wires every listener and adds a footer button for loading more rows. It
	 * ends by starting MyThread for the first list page behind a progress dialog.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businessservice);
		intent = getIntent();
		extras = intent.getExtras();

		list = new ArrayList<Product>();
		MyApplication.getInstance().addActivity(this);
		
		// Registers this activity as the receiver of the link-adapter and fill-card callbacks it
		// implements below.
		setLinkListener(this);
		setFillCardListener(this);
		textViewActionNone = (TextView) findViewById(R.id.textViewActionNone);
		textViewCouponNone = (TextView) findViewById(R.id.textViewCouponNone);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewCharacter = (TextView) findViewById(R.id.textViewCharacter);
		textViewRemark = (TextView) findViewById(R.id.textViewRemark);
		textViewCount = (TextView) findViewById(R.id.textViewTotalCount);
		textViewCName = (TextView) findViewById(R.id.textViewCName);
		textViewBold1 = (TextView) findViewById(R.id.textViewBold1);
		textViewBold3 = (TextView) findViewById(R.id.textViewBold3);
		textViewBold4 = (TextView) findViewById(R.id.textViewBold4);
		textViewBold5 = (TextView) findViewById(R.id.textViewBold5);
		textViewBold6 = (TextView) findViewById(R.id.textViewBold6);
		textViewBold7 = (TextView) findViewById(R.id.textViewBold7);
		linearLayoutPhoto = (LinearLayout) findViewById(R.id.linearLayoutPhoto);
		myScrollLayout = (ScrollLayout) findViewById(R.id.viewScrollLayout);
		
		// Fake bold makes these headings look heavier through the Paint, without needing a bold
		// typeface.
		textViewBold1.getPaint().setFakeBoldText(true);
		textViewBold3.getPaint().setFakeBoldText(true);
		textViewBold4.getPaint().setFakeBoldText(true);
		textViewBold5.getPaint().setFakeBoldText(true);
		textViewBold6.getPaint().setFakeBoldText(true);
		textViewBold7.getPaint().setFakeBoldText(true);

		buttonHelp = (Button) findViewById(R.id.buttonHelp);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonAddcollection1 = (Button) findViewById(R.id.addcollection1);
		buttonAddcollection3 = (Button) findViewById(R.id.addcollection3);
		buttonAddcollection4 = (Button) findViewById(R.id.addcollection4);
		buttonAddcollection5 = (Button) findViewById(R.id.addcollection5);
		buttonAddcollection6 = (Button) findViewById(R.id.addcollection6);
		buttonAddcollection7 = (Button) findViewById(R.id.addcollection7);
		buttonLinkMe1 = (Button) findViewById(R.id.linkme1);
		buttonLinkMe3 = (Button) findViewById(R.id.linkme3);
		buttonLinkMe4 = (Button) findViewById(R.id.linkme4);
		buttonLinkMe5 = (Button) findViewById(R.id.linkme5);
		buttonLinkMe6 = (Button) findViewById(R.id.linkme6);
		buttonLinkMe7 = (Button) findViewById(R.id.linkme7);
		imageViewToDetail1 = (ImageView) findViewById(R.id.todetail1);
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
		lv = (ListView) findViewById(R.id.listView1);
		listViewAction = (ListView) findViewById(R.id.listViewAction);
		listViewLink = (ListView) findViewById(R.id.listViewLink);
		listViewCoupon = (ListView) findViewById(R.id.listViewCoupon);

		buttonHelp.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		buttonAddcollection1.setOnClickListener(this);
		buttonAddcollection3.setOnClickListener(this);
		buttonAddcollection4.setOnClickListener(this);
		buttonAddcollection5.setOnClickListener(this);
		buttonAddcollection6.setOnClickListener(this);
		buttonAddcollection7.setOnClickListener(this);
		buttonLinkMe1.setOnClickListener(this);
		buttonLinkMe3.setOnClickListener(this);
		buttonLinkMe4.setOnClickListener(this);
		buttonLinkMe5.setOnClickListener(this);
		buttonLinkMe6.setOnClickListener(this);
		buttonLinkMe7.setOnClickListener(this);
		imageViewToDetail1.setOnClickListener(this);
		imageViewToDetail3.setOnClickListener(this);
		imageViewToDetail4.setOnClickListener(this);
		imageViewToDetail5.setOnClickListener(this);
		imageViewToDetail6.setOnClickListener(this);
		imageViewToDetail7.setOnClickListener(this);
		myScrollLayout.setOnMoveToListener(this);

		// The footer button is created in code rather than in the layout, then added below the
		// product rows with addFooterView.
		button = new Button(this);
		button.setText("显示下20条");

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding the button first stops a second tap from starting another load. Message 6
				// shows it again if more pages remain.
				button.setVisibility(View.GONE);
				showProgressDialog();
				first = lv.getLastVisiblePosition();
				MyMoreThread myMoreThread = new MyMoreThread();
				myMoreThread.start();
			}
		});

		lv.addFooterView(button);

		// Selecting a contact stores its mobile in LanveRoHelper and highlights the row through
		// setMobileid. It then passes the contact's isAllowChange flag on to listLinkManItemClick.
		listViewLink.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				LanveRoHelper.setMobile(listLinkMan.get(arg2).getMobile());
				myLinkAdapter.setMobileid(arg2);
				myLinkAdapter.notifyDataSetInvalidated();
				listLinkManItemClick(listLinkMan, arg2, product, myLinkAdapter, listLinkMan.get(arg2).isAllowChange(), BusinessService.this);
			}
		});

		// Picking a product highlights its row and records it in the browse history under "sy_"
		// plus its id. It then loads or reuses the details for the screen currently shown.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				pos = arg2;
				myAdapter.notifyDataSetInvalidated();
				product = list.get(pos);
				LanveRoHelper.addCurrentBrowse("sy_"+product.getId(), product.getName(),product.getDis()+" "+product.getShortName(), product.getPrice(), 0, BusinessService.this);
				// Screens 3 to 6 all use the screen 3 data here, while getMoveId loads data for
				// screens 1 to 3 only.
				switch (page) {
				case 1:
					// A cached product may hold data for other screens only, so the text itself is
					// checked before the cache is reused.
					if (LanveRoHelper.getProduct().containsKey(
							"sy_"+product.getId())) {
						System.out.println("拿缓存---->" + product.getId());
						product = LanveRoHelper.getProduct().get(
								"sy_"+product.getId());
						if (product.getCharacter() == null) {
							downLoad2();
						} else {
							fillAdapter2();
						}
					} else {
						downLoad2();
					}
					break;
				case 2:
					if (LanveRoHelper.getProduct().containsKey(
							"sy_"+product.getId())) {
						System.out.println("有缓存");
						product = LanveRoHelper.getProduct().get(
								"sy_"+product.getId());
						// getBitmap() null means the photos were never loaded. An empty list means
						// they were loaded and there were none, so the placeholder shows without a
						// download.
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

				case 3:
				case 4:
				case 5:
				case 6:
					if (LanveRoHelper.getProduct().containsKey(
							"sy_"+product.getId())) {
						product = LanveRoHelper.getProduct().get(
								"sy_"+product.getId());
						// Whether the screen 3 data is complete is judged by the company alone. A
						// product whose company came back null is downloaded again on each visit.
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

				default:
					break;
				}
			}
		});

		listViewAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The action id is added to the reused extras, so ActionDetail also receives every
				// key put there earlier.
				extras.putString("actionid", listAction.get(arg2).getId());
				intent.putExtras(extras);
				intent.setClass(BusinessService.this, ActionDetail.class);
				startActivity(intent);
			}
		});

		listViewCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The whole coupon list is handed to LanveRoHelper along with the tapped index and
				// id, so the detail screen can reach the other coupons too.
				LanveRoHelper.setListCoupon(listCoupon);
				extras.putInt("couponindex", arg2);
				extras.putString("couponid", listCoupon.get(arg2).getId());
				intent.putExtras(extras);
				intent.setClass(BusinessService.this, CouponDetail.class);
				startActivity(intent);
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Whenever scrolling is not driven by touch, that is idle or fling, both arrows
				// are hidden.
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					imageViewTop.setVisibility(View.INVISIBLE);
					imageViewBottom.setVisibility(View.INVISIBLE);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With 30 rows and 8 visible: first row 0 shows only the bottom arrow. First row
				// 22 reaches 30, so only the top arrow shows. Any row in between shows both. A
				// list that fits on the screen takes the first branch.
				if (firstVisibleItem == 0) {
					imageViewTop.setVisibility(View.INVISIBLE);
					imageViewBottom.setVisibility(View.VISIBLE);
				} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
					imageViewTop.setVisibility(View.VISIBLE);
					imageViewBottom.setVisibility(View.INVISIBLE);
				} else {
					imageViewTop.setVisibility(View.VISIBLE);
					imageViewBottom.setVisibility(View.VISIBLE);
				}
			}
		});
		// The first list page is fetched off the main thread, and its result arrives as message 1.
		showProgressDialog();
		MyThread myThread = new MyThread();
		myThread.start();

	};

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The detail, collect and link-me cases return early while product
		// is null.
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;

		case R.id.buttonHelp:
			// Help reuses the launch intent and sets detail id 5 before opening NewInformation.
			LanveRoHelper.setDetailId(5);
			intent.setClass(getBaseContext(), NewInformation.class);
			startActivity(intent);

			break;

		case R.id.todetail1:
		case R.id.todetail3:
		case R.id.todetail4:
		case R.id.todetail5:
		case R.id.todetail6:
		case R.id.todetail7:
			// No product is selected until the first list page has arrived.
			if (product == null)
				break;
			// The detail arrow opens a screen that depends on which page is showing. Page 2 opens
			// the image viewer only when at least one photo bitmap exists; before page 2 has
			// loaded its photos getBitmap() is null and nothing opens.
			switch (page) {
			case 1:
				// Screen 1 passes the product's character HTML to NewInformation under detail id
				// 15.
				LanveRoHelper.setDetailId(15);
				extras.putString("information", product.getCharacter());
				intent.putExtras(extras);
				intent.setClass(BusinessService.this, NewInformation.class);
				startActivity(intent);
				break;
			case 2:
				if (product.getBitmap() != null && product.getBitmap().size() != 0) {
					LanveRoHelper.setCurrentProduct(product);
					intent.setClass(BusinessService.this,
							ProductImageDetail.class);
					startActivity(intent);
				}
				break;
			// Screens 3 and 6 add area "sy" to the extras, the same prefix as the cache keys.
			// Screens 4 and 5 pass only the product set in LanveRoHelper.
			case 3:
				extras.putString("area", "sy");
				intent.putExtras(extras);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(BusinessService.this,
						ActionList.class);
				startActivity(intent);
				break;

			case 4:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(),
						ProductIntroduceDetail.class);
				startActivity(intent);
				break;

			case 5:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), LinkList.class);
				startActivity(intent);
				break;

			case 6:
				extras.putString("area", "sy");
				intent.putExtras(extras);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), CouponList.class);
				startActivity(intent);
				break;

			default:
				break;
			}
			break;
		case R.id.addcollection3:
		case R.id.addcollection4:
		case R.id.addcollection5:
		case R.id.addcollection6:
		case R.id.addcollection7:
		// Collecting asks for confirmation first. On yes, the success dialog opens. Its text is
		// replaced with the isexist string when the key is already collected; otherwise the
		// product is added.
		case R.id.addcollection1:
			if (product == null)
				break;
			final CollectDialog collectdialog = new CollectDialog(this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd = new CollectSuccessDialog(BusinessService.this);
					csd.show();
					csd.yes.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									csd.dismiss();
								}
							});
					// The existence check and addMyCollection use the same "sy_" plus id key as
					// the product cache.
					if (LanveRoHelper.collectionIsExistOrNot("sy_"+product.getId())) {
						csd.text.setText(getResources().getString(
										R.string.isexist));
					} else {
						LanveRoHelper.addMyCollection("sy_"+product.getId(),
								product.getName(),
								product.getDis() + " "
										+ product.getShortName(),
								product.getPrice(), 0, BusinessService.this);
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

		case R.id.linkme3:
		case R.id.linkme4:
		case R.id.linkme5:
		case R.id.linkme6:
		case R.id.linkme7:
		case R.id.linkme1:
			if (product == null)
				break;
			// With a stored card, the request starts at once. Otherwise addCard is called with 1,
			// the same id that getFillCardId handles by starting this request.
			if(LanveRoHelper.cardExistOrNot()){
				linkMeSuccess(BusinessService.this);
				
				LinkMeThread linkMeThread = new LinkMeThread(product.getId(),"sy",LanveRoHelper.getCard(),BusinessService.this,myBaseHandler);
				linkMeThread.start();
			}else{
				addCard(BusinessService.this,1,null);
			}
			break;

		default:
			break;
		}
	};

	/**
	 * Shows the left and right arrows for a one-based page number. Page 1 hides the left arrow and
	 * page 6 hides the right one. Any other value shows both arrows.
	 */
	public void isVisibleOrNot(int page) {
		switch (page) {
		case 1:
			imageViewLeft.setVisibility(View.INVISIBLE);
			imageViewRight.setVisibility(View.VISIBLE);
			break;
		case 6:
			imageViewLeft.setVisibility(View.VISIBLE);
			imageViewRight.setVisibility(View.INVISIBLE);
			break;
		default:
			imageViewLeft.setVisibility(View.VISIBLE);
			imageViewRight.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Row adapter over list. getItem and getItemId return placeholders, so the click handlers
	 * index list by position instead.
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
			// A new row is inflated on every call instead of reusing convertView. Each row is
			// therefore built fresh, and the highlight below reflects the current pos.
			View view = getLayoutInflater().inflate(R.layout.itemlayout, null);
			// Even rows get mobilebg1 and odd rows get mobilebg2, and the row at pos overrides
			// both with mobilebg3. With pos 3, rows 0 and 2 use mobilebg1, row 1 uses mobilebg2
			// and row 3 uses mobilebg3.
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.mobilebg1);
			} else {
				view.setBackgroundResource(R.drawable.mobilebg2);
			}

			TextView companyname = (TextView) view
					.findViewById(R.id.textViewCompanyName);
			companyname.setText(list.get(position).getDis() + " "
					+ list.get(position).getShortName());
			TextView productname = (TextView) view
					.findViewById(R.id.textViewProductName);
			productname.setText(list.get(position).getName());

			TextView money = (TextView) view.findViewById(R.id.textViewMoney);
			// The shared row layout has a money field, which this list hides.
			money.setVisibility(View.GONE);

			if (position == pos) {
				view.setBackgroundResource(R.drawable.mobilebg3);
			}

			return view;
		}

	}

	/**
	 * Renders product's character HTML into the text view, then stores product in the cache under
	 * "sy_" plus its id.
	 */
	private void fillAdapter2() {
		textViewCharacter.setText(Html.fromHtml(product.getCharacter()));
		System.out.println("放缓存2---->" + product.getId());
		LanveRoHelper.getProduct().put("sy_"+product.getId(), product);

	}

	/**
	 * Applies the four results of MyActionThread to product and to the three lists. A null result
	 * gets an empty list and the matching none label, so taps and adapters still find a list to
	 * read.
	 */
	private void fillAdapter4() {
		if (ai != null) {
			listAction = ai.getList();
			product.setListAction(listAction);
			// The page total goes to setActionTotalCount and the item total to setListActionCount.
			// The coupons below follow the same pattern.
			product.setActionTotalCount(ai.getTotalPage());
			product.setListActionCount(ai.getTotalCount());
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
			myLinkAdapter = new MyLinkAdapter(listLinkMan,BusinessService.this);
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		} else {
			// A null contact list is stored on product as null, so updateAdapter4 later rebuilds
			// the empty list from that.
			product.setListLinkMan(null);
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,BusinessService.this);
			listViewLink.setAdapter(myLinkAdapter);
		}

		if (ci != null) {
			listCoupon = ci.getList();
			product.setListCoupon(listCoupon);
			product.setCouponTotalCount(ci.getTotalPage());
			product.setListCouponCount(ci.getTotalCount());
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
		LanveRoHelper.getProduct().put("sy_"+product.getId(), product);
	}

	/**
	 * Shows the last bitmap as the photo area's background. The list must not be empty, and each
	 * caller checks that. With three bitmaps, index 2 is shown.
	 */
	private void updateAdapter3() {

		Bitmap bt = product.getBitmap().get(product.getBitmap().size() - 1);
		Drawable d = new BitmapDrawable(bt);// 转换成drawable
		linearLayoutPhoto.setBackgroundDrawable(d);

	}

	/**
	 * Does the same as fillAdapter4 but reads everything from the cached product and writes
	 * nothing back to it or to the cache.
	 */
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
			myLinkAdapter = new MyLinkAdapter(listLinkMan,BusinessService.this);
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		} else {
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,BusinessService.this);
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
	 * Each downLoad method shows the progress dialog and starts one thread. The dialog is
	 * dismissed by the handler message that the thread posts.
	 */
	private void downLoad2() {
		showProgressDialog();
		MyInfoThread myInfoThread = new MyInfoThread();
		myInfoThread.start();
	}

	/**
	 * Photos load in two steps. This thread posts 4 with the URLs, and message 4 then starts
	 * MyPhotoThread for the bitmaps.
	 */
	private void downLoad3() {
		showProgressDialog();
		MyUrlThread myUrlThread = new MyUrlThread();
		myUrlThread.start();

	}

	/**
	 * A single thread fetches actions, company, contacts and coupons together for screen 3.
	 */
	private void downLoad4() {
		showProgressDialog();
		MyActionThread myActionThread = new MyActionThread();
		myActionThread.start();
	}

	/**
	 * Called by the scroll layout when it settles on a screen. id is zero-based and indexes
	 * pageIndicators, which has six entries, so id must be 0 to 5, and page becomes id + 1. Only
	 * pages 1 to 3 load content here. Other pages only update the page indicator and arrows.
	 */
	@Override
	public void getMoveId(int id) {
		// No product is selected until the first list page has arrived: only the page changes.
		if (product == null) {
			imageViewNum.setImageResource(pageIndicators[id]);
			page = id + 1;
			isVisibleOrNot(page);
			return;
		}
		System.out.println(product.getCharacter() == null);
		System.out.println(product.getSuccess() == null);
		try {
			System.out.println(product + "111");
		} catch (Exception e) {
			System.out.println(product + "111");
			System.out.println(product + "222");
			e.printStackTrace();
		}
		// The page indicator image comes from pageIndicators[id]. An id of 6 or more would throw
		// ArrayIndexOutOfBoundsException.
		imageViewNum.setImageResource(pageIndicators[id]);
		page = id + 1;
		isVisibleOrNot(page);

		// The branches mirror the list click handler. Each screen has its own completeness check:
		// the text for screen 1, the bitmaps for screen 2 and the company for screen 3.
		switch (page) {
		case 1:
			if (LanveRoHelper.getProduct().containsKey(
					"sy_"+product.getId())) {
				System.out.println("拿缓存---->" + product.getId());
				product = LanveRoHelper.getProduct().get(
						"sy_"+product.getId());
				if (product.getCharacter() == null) {
					downLoad2();
				} else {
					fillAdapter2();
				}
			} else {
				downLoad2();
			}
			break;
		case 2:
			if (LanveRoHelper.getProduct().containsKey(
					"sy_"+product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get(
						"sy_"+product.getId());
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

		case 3:
			if (LanveRoHelper.getProduct().containsKey(
					"sy_"+product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get(
						"sy_"+product.getId());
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

		default:
			break;
		}
	}

	@Override
	public void getLinkAdapterNotify() {
		myLinkAdapter.setMobileid(-1);
		myLinkAdapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void getFillCardId(int id, String mobile) {
		switch (id) {
		case 1:
			LinkMeThread linkMeThread = new LinkMeThread(product.getId(),
					"sy", LanveRoHelper.getCard(), BusinessService.this, myBaseHandler);
			linkMeThread.start();
			break;
		case 2:
			myLinkAdapter.setMobileid(-1);
			myLinkAdapter.notifyDataSetInvalidated();
			ChangeCardThread changeCardThread = new ChangeCardThread(LanveRoHelper.getCard(), BusinessService.this, myBaseHandler, mobile);
			changeCardThread.start();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the progress dialog and finishes the screen, also when the cancel
		// throws. Returning false leaves the key to default handling, which also finishes
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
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
	 * Created during construction, so it handles messages on the main thread. Every view update
	 * from the threads goes through these codes: 1 first page, 2 screen 3 data, 3 text, 4 photo
	 * URLs, 5 bitmaps, 6 more rows and 10 failure.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (pi != null) {
					// list is replaced by the page's list, so rows shown before are dropped.
					// Message 6 appends instead.
					list = pi.getList();
					
					myAdapter = new MyAdapter();
					lv.setAdapter(myAdapter);
					lv.setDivider(null);
					System.out.println("第一次进来--->");
					// The first row is selected automatically, which matches pos 0.
					product = list.get(0);
					System.out.println("放缓存---->" + product.getId());
					pageList++;
					if (pageList > pi.getTotalPage()) {
						button.setVisibility(View.GONE);
					} else {
						button.setVisibility(View.VISIBLE);
					}

					// An uncached first product is stored as it is. A cached one replaces product,
					// so the details loaded earlier are kept.
					if (!LanveRoHelper.getProduct().containsKey(
							"sy_"+product.getId())) {
						LanveRoHelper.getProduct().put("sy_"+product.getId(), product);
					} else {
						product = LanveRoHelper.getProduct().get(
								"sy_"+product.getId());
					}
					dissmissProgressDialog();
					// The progress dialog is dismissed before fillAdapter2 runs. That method
					// passes product.getCharacter() to Html.fromHtml; a cached copy may lack it
					// (cached through photos or page 3), and then it is downloaded first.
					if (product.getCharacter() == null) {
						downLoad2();
					} else {
						fillAdapter2();
					}
					textViewCount.setText("共计" + pi.getTotalCount() + "条");
				} else {
					// A null page means there is no data. The dialog cannot be cancelled, and its
					// button finishes the screen.
					final AlertDialog ad = new AlertDialog.Builder(
							BusinessService.this).setTitle(R.string.waittitle)
							.setMessage("该模块没有数据")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).create();
					ad.setCancelable(false);
					// An exception from show() is printed and ignored, so the progress dialog
					// below is still dismissed.
					try {
						ad.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					dissmissProgressDialog();
				}
				break;
			case 2:
				// fillAdapter4 runs before the dialog closes, so the screen 3 lists are filled
				// when it goes away.
				fillAdapter4();
				dissmissProgressDialog();
				break;

			case 3:
				fillAdapter2();
				dissmissProgressDialog();
				break;

			case 4:
				// A null URL list is stored as an empty bitmap list. Later visits read that as no
				// photos and skip the download.
				if (listPhoto == null) {
					product.setBitmap(new ArrayList<Bitmap>());
					linearLayoutPhoto.setBackgroundResource(R.drawable.none);

					LanveRoHelper.getProduct().put("sy_"+product.getId(),
							product);
					dissmissProgressDialog();
				} else {
					// When there are URLs the progress dialog stays up, and MyPhotoThread's
					// message 5 dismisses it.
					product.setPhoto(listPhoto);
					MyPhotoThread myPhotoThread = new MyPhotoThread();
					myPhotoThread.start();
				}
				break;

			case 5:
				dissmissProgressDialog();
				// Shows the last downloaded bitmap, as updateAdapter3 does, and caches the product
				// together with its bitmaps.
				if (product.getBitmap().size() == 0) {
					linearLayoutPhoto.setBackgroundResource(R.drawable.none);
				} else {
					Bitmap bt = product.getBitmap()
							.get(product.getBitmap().size() - 1);
					Drawable d = new BitmapDrawable(bt);// 转换成drawable
					linearLayoutPhoto.setBackgroundDrawable(d);
				}
				LanveRoHelper.getProduct().put("sy_"+product.getId(), product);
				break;

			case 6:

				// New rows are appended and the list scrolls back to the saved position. pageList
				// then advances as it does in message 1.
				list.addAll(pi.getList());
				myAdapter.notifyDataSetChanged();
				lv.setSelection(first);

				pageList++;
				if (pageList > pi.getTotalPage()) {
					button.setVisibility(View.GONE);
				} else {
					button.setVisibility(View.VISIBLE);
				}

				dissmissProgressDialog();
				break;
			case 10:
				dissmissProgressDialog();
				// The retry dialog shows a new ProgressDialog in pd and restarts the thread named
				// by exceptionId: 1 first page, 2 more rows, 3 screen 3 data, 4 photo URLs, 5
				// bitmaps, 6 text. Each thread sets exceptionId before it posts 10.
				ad = new AlertDialog.Builder(BusinessService.this)
						.setTitle(getResources().getString(R.string.waittitle))
						.setMessage("网络异常,请重试")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								pd= ProgressDialog.show(BusinessService.this,getResources().getString(R.string.waittitle),getResources().getString(R.string.waitmsg));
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

			default:
				break;
			}
		};
	};

	/**
	 * Fetches list page pageList into pi and posts 1, or posts 10 with exceptionId 1. The handler
	 * advances pageList, not this thread, so a retry asks for the same page.
	 */
	class MyThread extends Thread {
		public void run() {
			super.run();
			try {
				BusinessServiceFirstDownload lfd = new BusinessServiceFirstDownload();
				pi = lfd.parse("sy", 2, pageList, "data_list");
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

		};
	};

	/**
	 * Sends the same request as MyThread but posts 6, so the rows are appended. On failure it sets
	 * exceptionId 2.
	 */
	class MyMoreThread extends Thread {
		public void run() {
			super.run();
			try {
				BusinessServiceFirstDownload lfd = new BusinessServiceFirstDownload();
				pi = lfd.parse("sy", 2, pageList, "data_list");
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

		};
	};

	/**
	 * Downloads the character text onto product and posts 3. It reads product when it runs, so it
	 * acts on whichever product is selected at that moment.
	 */
	class MyInfoThread extends Thread {
		public void run() {
			super.run();
			try {
				System.out.println("set for the second time----------->");
				ProductCharacterDownload pcd = new ProductCharacterDownload();
				product.setCharacter(pcd.parse(product.getId(), "td","shangyefw"));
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

		};
	};

	/**
	 * Fetches the photo URLs into listPhoto and posts 4. Failures are counted in exceptionTimes,
	 * which MyPhotoThread shares. When the count reaches exactly 3, 4 is posted instead of 10, and
	 * with listPhoto still null the handler shows the placeholder without a retry dialog. A fourth
	 * failure posts 10 again.
	 */
	class MyUrlThread extends Thread {
		public void run() {
			super.run();
			// An earlier product's photo list must not stand in for this one's after failures.
			listPhoto = null;
			try {
				ProductUrlDownload ppd = new ProductUrlDownload();
				listPhoto = ppd.parse(product.getId(),"photo","shangyefw");
				Message msg = new Message();
				msg.what = 4;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				exceptionId = 4;
				Message msg = new Message();
				msg.what = 10;
				exceptionTimes++;
				if(exceptionTimes ==3){
					msg.what = 4;
				}
				myHandler.sendMessage(msg);
			}
		};
	};

	/**
	 * Replaces product's bitmap list with an empty one, then downloads each photo URL in order
	 * into it and posts 5.
	 */
	class MyPhotoThread extends Thread {
		public void run() {
			super.run();
			try {
				product.setBitmap(new ArrayList<Bitmap>());
				for (int i = 0; i < product.getPhoto().size(); i++) {
					String url = product.getPhoto().get(i);
					// A body that cannot be decoded yields a null bitmap. It is still added, so
					// the bitmaps stay aligned with the URLs by index.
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
				// When the shared failure count reaches exactly 3, the failure is posted as 5
				// rather than 10. The handler then shows whatever bitmaps were added before the
				// exception, using the last one in the list, or the placeholder when there is none.
				if(exceptionTimes ==3){
					msg.what = 5;
				}
				myHandler.sendMessage(msg);
				
			}
		};

		/**
		 * Opens the URL and reads the whole body through LanveRoHelper.readStream, then decodes it
		 * with BitmapFactory. Null data gives a null result, and errors propagate to run().
		 */
		private Bitmap downloadBitmap(String mUrl) throws Exception {
			URL url = new URL(mUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			InputStream is = connection.getInputStream();

			Bitmap bitmap = null;

			byte data[] = LanveRoHelper.readStream(is);
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			is.close();
			return bitmap;
		}
	};

	/**
	 * Builds rows of title and date from listAction. getCount reads listAction, so it must be set
	 * before the adapter is attached, and fillAdapter4 and updateAdapter4 both do that.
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

	/**
	 * Runs four downloads in sequence for the selected product. If any one throws, the rest are
	 * skipped and 10 is posted with exceptionId 3, and the retry reruns all four.
	 */
	class MyActionThread extends Thread {
		public void run() {
			super.run();
			try {
				ActionListDownload ald = new ActionListDownload();
				// The action and coupon lists are requested at page 1 only; this screen asks for
				// no later pages of them.
				ai = ald.parse("sy", product.getId(), "dt", 1, "two_list");

				CompanyInfoDownload cid = new CompanyInfoDownload();
				company = cid.parse("sy", product.getId(), "company");
				// The company is set here, before message 2, and it is the field that later cache
				// checks look at.
				product.setCompany(company);

				LinkListDownload lld = new LinkListDownload();
				listLinkMan = lld.parse(product.getId(), "lx_all", "shangyefw");
				
				CouponListDownload cld = new CouponListDownload();
				ci = cld.parse("sy", product.getId(), "yh", 1, "two_list");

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

		};
	};

	/**
	 * Builds rows of coupon name and start date from listCoupon, which must be set before the
	 * adapter is attached, as with the action list.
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
}
