/*
 * Shows one business-service product across six swipeable pages and fills each page lazily from a
 * shared product cache keyed "sy_" plus the product id. onCreate builds the product from the
 * launching intent and the helper's current product, then renders cached page-one text or starts a
 * download. Page changes from the scroll layout arrive in getMoveId, which reuses the cached
 * product or starts one of the worker threads. Each worker writes results into shared fields or
 * the product and posts a message code to myHandler, which updates views on the UI thread,
 * dismisses the wait dialog, stores the product back in the cache, or offers a retry that reruns
 * the thread recorded in exceptionId. Click handlers open per-page detail screens, add the product
 * to the collection, or start a contact request depending on whether a card number is saved.
 */
package com.PribeTra;

import android.annotation.SuppressLint;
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
 * Acts as its own page-change, click, link-adapter and card-fill listener; onCreate registers it
 * for all four.
 */
public class CurrentBusinessService extends MenuActivity implements
		OnMoveToListener, OnClickListener, OnLinkAdapterNotifyListener,
		OnFillCardListener{

	/**
	 * lv always shows the single product header row; the action, link and coupon lists receive
	 * adapters only from fillAdapter4 or updateAdapter4, so they are empty until page 3 has been
	 * loaded.
	 */
	ListView lv,listViewAction,listViewLink,listViewCoupon;
	TextView textViewCName,textViewTitle, textViewCharacter, textViewRemark,
			textViewCount, textViewActionNone,textViewCouponNone;
	TextView textViewBold1, textViewBold3, textViewBold4, textViewBold5,
			textViewBold6, textViewBold7;

	Button buttonHelp, buttonBack;
	Button buttonAddcollection1, buttonAddcollection2, buttonAddcollection3, buttonAddcollection4,
			buttonAddcollection5, buttonAddcollection6, buttonAddcollection7;
	Button buttonLinkMe1,buttonLinkMe2,buttonLinkMe3,buttonLinkMe4,buttonLinkMe5,buttonLinkMe6,buttonLinkMe7;
	Button button;
	ImageView imageViewNum;
	ImageView imageViewTop, imageViewBottom, imageViewLeft, imageViewRight;
	ImageView imageViewToDetail1, imageViewToDetail2, imageViewToDetail3, imageViewToDetail4,
			imageViewToDetail5, imageViewToDetail6, imageViewToDetail7;
	LinearLayout linearLayoutPhoto;
	/**
	 * sid is the product id read from the "syid" extra in onCreate.
	 */
	String sid,mobile;
	myActionAdapter myActionAdapter;
	Product product;
	MyAdapter myAdapter;
	ScrollLayout myScrollLayout;

	/**
	 * The launching intent and its extras are reused for every outgoing startActivity, so extras
	 * put for one target, such as "actionid" or "couponindex", stay on the intent for later
	 * launches.
	 */
	Intent intent;
	Bundle extras;
	int pos = 0;
	/**
	 * One-based number of the page on screen, set by getMoveId; the detail buttons in onClick
	 * branch on it, and it starts at 1 to match the first screen.
	 */
	int page = 1;
	/**
	 * Indexed by the zero-based screen id from getMoveId, so screen 0 shows the first image.
	 */
	Integer[] pageIndicators = { R.drawable.number01, R.drawable.number02,
			R.drawable.number03, R.drawable.number04, R.drawable.number05,
			R.drawable.number06 };
	List<Product> list = new ArrayList<Product>();
	List<Action> listAction;
	List<LinkMan> listLinkMan;
	List<Coupon> listCoupon;
	/**
	 * Photo URLs written by MyUrlThread and read by myHandler's case 4 on the UI thread.
	 */
	List<String> listPhoto;
	ProductInfo pi;
	/**
	 * actionInfo, couponInfo and company are assigned by MyActionThread on a worker thread and
	 * read by fillAdapter4 only after message 2 arrives.
	 */
	ActionInfo actionInfo;
	CouponInfo couponInfo;
	Company company;
	MyLinkAdapter myLinkAdapter;
	MyCouponAdapter mycouponadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.businessservice);
		
		intent = getIntent();
		extras = intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);
		// Makes this activity the target of getLinkAdapterNotify and getFillCardId.
		setLinkListener(this);
		setFillCardListener(this);
		textViewActionNone = (TextView) this
				.findViewById(R.id.textViewActionNone);
		textViewCouponNone=(TextView)this.findViewById(R.id.textViewCouponNone);
		textViewTitle=(TextView)this.findViewById(R.id.textViewTitle);
		textViewCharacter = (TextView) this
				.findViewById(R.id.textViewCharacter);
		textViewRemark = (TextView) this.findViewById(R.id.textViewRemark);
		textViewCount = (TextView) this.findViewById(R.id.textViewTotalCount);
		textViewCName = (TextView) this.findViewById(R.id.textViewCName);
		textViewBold1 = (TextView) this.findViewById(R.id.textViewBold1);
		textViewBold3 = (TextView) this.findViewById(R.id.textViewBold3);
		textViewBold4 = (TextView) this.findViewById(R.id.textViewBold4);
		textViewBold5 = (TextView) this.findViewById(R.id.textViewBold5);
		textViewBold6 = (TextView) this.findViewById(R.id.textViewBold6);
		textViewBold7 = (TextView) this.findViewById(R.id.textViewBold7);
		linearLayoutPhoto = (LinearLayout) this
				.findViewById(R.id.linearLayoutPhoto);
		myScrollLayout = (ScrollLayout) findViewById(R.id.viewScrollLayout);
		textViewBold1.getPaint().setFakeBoldText(true);
		textViewBold3.getPaint().setFakeBoldText(true);
		textViewBold4.getPaint().setFakeBoldText(true);
		textViewBold5.getPaint().setFakeBoldText(true);
		textViewBold6.getPaint().setFakeBoldText(true);
		textViewBold7.getPaint().setFakeBoldText(true);

		buttonHelp = (Button) this.findViewById(R.id.buttonHelp);
		buttonBack = (Button) this.findViewById(R.id.btnback);
		buttonAddcollection1 = (Button) this
				.findViewById(R.id.addcollection1);
		buttonAddcollection3 = (Button) this
				.findViewById(R.id.addcollection3);
		buttonAddcollection4 = (Button) this
				.findViewById(R.id.addcollection4);
		buttonAddcollection5 = (Button) this
				.findViewById(R.id.addcollection5);
		buttonAddcollection6 = (Button) this
				.findViewById(R.id.addcollection6);
		buttonAddcollection7 = (Button) this
				.findViewById(R.id.addcollection7);
		buttonLinkMe1=(Button) this
				.findViewById(R.id.linkme1);
		buttonLinkMe3=(Button) this
				.findViewById(R.id.linkme3);
		buttonLinkMe4=(Button) this
				.findViewById(R.id.linkme4);
		buttonLinkMe5=(Button) this
				.findViewById(R.id.linkme5);
		buttonLinkMe6=(Button) this
				.findViewById(R.id.linkme6);
		buttonLinkMe7=(Button) this
				.findViewById(R.id.linkme7);
		imageViewToDetail1 = (ImageView) this.findViewById(R.id.todetail1);
		imageViewToDetail3 = (ImageView) this.findViewById(R.id.todetail3);
		imageViewToDetail4 = (ImageView) this.findViewById(R.id.todetail4);
		imageViewToDetail5 = (ImageView) this.findViewById(R.id.todetail5);
		imageViewToDetail6 = (ImageView) this.findViewById(R.id.todetail6);
		imageViewToDetail7 = (ImageView) this.findViewById(R.id.todetail7);
		imageViewTop = (ImageView) this.findViewById(R.id.directiontop);
		imageViewBottom = (ImageView) this.findViewById(R.id.directionbottom);
		imageViewLeft = (ImageView) this.findViewById(R.id.directionleft);
		imageViewRight = (ImageView) this.findViewById(R.id.directionrigth);
		imageViewNum = (ImageView) this.findViewById(R.id.imageViewPage);
		lv = (ListView) this.findViewById(R.id.listView1);
		listViewAction = (ListView) this.findViewById(R.id.listViewAction);
		listViewLink = (ListView) this.findViewById(R.id.listViewLink);
		listViewCoupon = (ListView) this.findViewById(R.id.listViewCoupon);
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

		// The total-count label is never made visible again in this class.
		textViewCount.setVisibility(View.GONE);
		
		// The product combines the intent's id with the name, short name and price of the helper's
		// current product; the cache check below may swap it for the cached instance, which keeps
		// its own values.
		sid = extras.getString("syid");
		product = new Product();
		product.setId(sid);
		product.setName(LanveRoHelper.getCurrentProduct()
				.getName());
		product.setShortName(LanveRoHelper.getCurrentProduct()
				.getShortName());
		product.setPrice(LanveRoHelper.getCurrentProduct()
				.getPrice());
		// MyAdapter reads the product field each time it draws, so a later swap of product shows
		// on the next redraw.
		myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
		
		// Every cache read and write in this class uses the same "sy_" plus id key.
		if (LanveRoHelper.getProduct().containsKey(
				"sy_" + sid)) {
			System.out
					.println("拿缓存---->" + product.getId());
			product = LanveRoHelper.getProduct().get(
					"sy_" + sid);
			// 如果内存中没有对象值就再重新下载一次
			if (product.getCharacter() == null) {
				downLoad2();
			} else {
				// 有就直接放进到adapter
				fillAdapter2();
			}
		} else {
			// 没有对象就下载并更新
			downLoad2();
		}
	
		// A link row tap stores that contact's mobile in the helper, marks the row as selected,
		// redraws, and hands the rest to listLinkManItemClick with the row's allowChange flag;
		// listLinkMan is set before this list gets an adapter, so it is not null here.
		listViewLink.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				LanveRoHelper.setMobile(listLinkMan.get(arg2).getMobile());
				myLinkAdapter.setMobileid(arg2);				
				myLinkAdapter.notifyDataSetInvalidated();
				listLinkManItemClick(listLinkMan, arg2, product, myLinkAdapter, listLinkMan.get(arg2).isAllowChange(), CurrentBusinessService.this);
			}
		
		});
		
		// Opens the action detail with the tapped action's id added to the shared extras.
		listViewAction.setOnItemClickListener(new OnItemClickListener(){

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
					extras.putString("actionid", listAction.get(arg2).getId());
					intent.putExtras(extras);					
					intent.setClass(CurrentBusinessService.this,ActionDetail.class);
					startActivity(intent);
			}
			
		});
		
		// Passes the whole coupon list through the helper plus the tapped index and id, so the
		// detail screen can find the coupon within the list.
		listViewCoupon.setOnItemClickListener(new OnItemClickListener(){

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
					LanveRoHelper.setListCoupon(listCoupon);
					extras.putInt("couponindex", arg2);
					extras.putString("couponid", listCoupon.get(arg2).getId());
					intent.putExtras(extras);					
					intent.setClass(CurrentBusinessService.this,CouponDetail.class);
					startActivity(intent);
			}
			
		});
		// Shows or hides the up and down arrows. lv's adapter always reports one row, so
		// firstVisibleItem stays 0 and the first branch is the one normally taken.
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// 不在触摸滚动时隐藏上下箭头
				if (scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

					imageViewTop.setVisibility(View.INVISIBLE);
					imageViewBottom.setVisibility(View.INVISIBLE);

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// the first item
				if (firstVisibleItem == 0) {
					imageViewTop.setVisibility(View.INVISIBLE);
					imageViewBottom.setVisibility(View.VISIBLE);

				}
				// the last item
				else if (firstVisibleItem + visibleItemCount == totalItemCount) {
					imageViewTop.setVisibility(View.VISIBLE);
					imageViewBottom.setVisibility(View.INVISIBLE);
				}
				// The Number of Middle
				else {
					imageViewTop.setVisibility(View.VISIBLE);
					imageViewBottom.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; several ids share a case by falling through to the
		// same code.
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonHelp:
			// Stores detail id 5 in the helper before opening NewInformation; page one's detail
			// below stores 15 instead.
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
			// Every detail icon does the same thing, so the target depends only on the current
			// page; page 1 passes the product's character HTML in the "information" extra.
			switch (page) {
			// 第一页的详细
			case 1:
				LanveRoHelper.setDetailId(15);
				extras.putString("information", product.getCharacter());
				intent.putExtras(extras);
				intent.setClass(this, NewInformation.class);
				startActivity(intent);
				break;
			// 第二页的详细
			case 2:
				// The bitmap list is null until the photos are downloaded; then, or when it is
				// empty, nothing opens.
				if (product.getBitmap() != null && product.getBitmap().size() != 0) {
					LanveRoHelper.setCurrentProduct(product);
					intent.setClass(this, ProductImageDetail.class);
					startActivity(intent);
				}
				break;
			// 第三页的详细
			case 3:
				// Sends area "sy", the same prefix used in the cache keys, and publishes the
				// product through the helper for the action list screen.
				extras.putString("area", "sy");
				intent.putExtras(extras);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(this, ActionList.class);
				startActivity(intent);
				break;
			// 第四页的详细
			case 4:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(),
						ProductIntroduceDetail.class);
				startActivity(intent);
				break;
			// Pages 5 and 6 open the full link and coupon lists; page 6 also adds area "sy", as
			// page 3 does.
			case 5:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(),
						LinkList.class);
				startActivity(intent);
				break;
			case 6:
				extras.putString("area", "sy");
				intent.putExtras(extras);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(),
						CouponList.class);
				startActivity(intent);
				break;
			}
			break;
		case R.id.addcollection3:
		case R.id.addcollection4:
		case R.id.addcollection5:
		case R.id.addcollection6:
		case R.id.addcollection7:	
		case R.id.addcollection1:			
			// Confirming the collect dialog closes it, shows the success dialog first, and then
			// either switches that dialog's text to the already-exists message or adds the product
			// under its "sy_" key.
			final CollectDialog collectdialog =
					new CollectDialog(CurrentBusinessService.this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// 关闭对话框
					collectdialog.dismiss();
					final CollectSuccessDialog csd =
							new CollectSuccessDialog(CurrentBusinessService.this);
					csd.show();
			    	csd.yes.setOnClickListener(new OnClickListener(){
									
						@Override
						public void onClick(View v) {
							csd.dismiss();	
						}
								
					});
					if(LanveRoHelper.collectionIsExistOrNot("sy_"+product.getId())){
						csd.text.setText(getResources().getString(R.string.isexist));			
					}
					else{
				    	LanveRoHelper.addMyCollection("sy_"+product.getId(),product.getName(),product.getShortName(),product.getPrice(),0,CurrentBusinessService.this);
					}

				}	
			});
			collectdialog.no.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// 关闭对话框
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
			
			// 是否保存有会员卡号，如有则直接执行联系，如无则弹出对话框要求用户选择是否添加会员号
			if (LanveRoHelper.cardExistOrNot()) {
									
				// linkMeSuccess runs on the UI thread before LinkMeThread starts; the thread
				// reports back through myBaseHandler.
				linkMeSuccess(CurrentBusinessService.this);
				new LinkMeThread(product.getId(), "sy",
						LanveRoHelper.getCard(),CurrentBusinessService.this,myBaseHandler)
						.start();
							
		    	}
			else{
		    	// Passes 1 as the id; getFillCardId handles id 1 by starting the same LinkMeThread
		    	// used above.
		    	addCard(CurrentBusinessService.this,1,null);
			}
			break;
		}
	}


	/**
	 * Always reports exactly one row, built from the current product's short name and name with
	 * the price hidden; each call inflates a new view without reusing convertView.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.itemlayout, null);
			TextView companyname = (TextView) view
					.findViewById(R.id.textViewCompanyName);
			companyname.setText(product.getShortName());
			TextView productname = (TextView) view
					.findViewById(R.id.textViewProductName);
			productname.setText(product.getName());
			TextView money = (TextView) view.findViewById(R.id.textViewMoney);
			money.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.mobilebg3);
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
			return 1;
		}

	}

	// 根据页码显示或隐藏左右箭头
	public void isVisibleOrNot(int page) {
		// Pages run from 1 to 6. The left arrow is hidden on the first page and the right arrow on
		// the last.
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
	 * Renders the character HTML on page 1 and writes the product to the cache, so a later visit
	 * to page 1 finds a non-null character and skips the download; callers reach it only after the
	 * character has been downloaded or was found in the cache.
	 */
	private void fillAdapter2() {
		textViewCharacter.setText(Html.fromHtml(product.getCharacter()));
		
			System.out.println("放缓存2---->" + product.getId());
			// 存到内存中
			LanveRoHelper.getProduct().put(
					"sy_" + product.getId(), product);
						}

	/**
	 * Copies MyActionThread's four results into the product and the page-3 views, then caches the
	 * product. A null result gives an empty list and, for actions and coupons, the "none" label;
	 * for example, a null actionInfo leaves listAction empty so its adapter reports 0 rows.
	 */
	private void fillAdapter4() {
	
		if(actionInfo!=null){
		listAction = actionInfo.getList();
		product.setListAction(listAction);
		product.setActionTotalCount(actionInfo.getTotalPage());
		product.setListActionCount(actionInfo.getTotalCount());
		myActionAdapter = new myActionAdapter();
		listViewAction.setAdapter(myActionAdapter);
		this.listViewAction.setDivider(null);
		textViewActionNone.setVisibility(View.GONE);
		}
		else{
			textViewActionNone.setVisibility(View.VISIBLE);
			listAction=new ArrayList<Action>();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
		}
		
		// When company is null the product's company stays unset, so the next visit to page 3
		// downloads everything again because getMoveId tests getCompany for null.
		if(company!=null){
		product.setCompany(company);
		textViewCName.setText(product.getCompany().getName());
		textViewRemark.setText(Html.fromHtml("主营业务："+product.getCompany().getMainProduct()));
		}
		
		if(listLinkMan!=null){
			product.setListLinkMan(listLinkMan);
		myLinkAdapter=new MyLinkAdapter(listLinkMan,this);
		listViewLink.setAdapter(myLinkAdapter);
		this.listViewLink.setDivider(null);
		}
		else{
			// The product keeps null, while the field gets an empty list so the adapter and the
			// item-click handler have a list to read.
			product.setListLinkMan(null);
			listLinkMan=new ArrayList<LinkMan>();
			myLinkAdapter=new MyLinkAdapter(listLinkMan,this);
			listViewLink.setAdapter(myLinkAdapter);
		}
			
		
		if(couponInfo!=null){
		listCoupon=couponInfo.getList();
		product.setListCoupon(listCoupon);
		product.setCouponTotalCount(couponInfo.getTotalPage());
		product.setListCouponCount(couponInfo.getTotalCount());
		mycouponadapter=new MyCouponAdapter();
		listViewCoupon.setAdapter(mycouponadapter);
		this.listViewCoupon.setDivider(null);
		textViewCouponNone.setVisibility(View.GONE);
		}
		else{
  		textViewCouponNone.setVisibility(View.VISIBLE);
  		listCoupon=new ArrayList<Coupon>();
  		mycouponadapter=new MyCouponAdapter();
  		listViewCoupon.setAdapter(mycouponadapter);
  	}
			System.out.println("放缓存4---->" + product.getId());
			// 存到内存中
			LanveRoHelper.getProduct().put(
					"sy_" + product.getId(), product);
	}

	/**
	 * Shows the last bitmap in the list as the photo background; for example, with 3 bitmaps it
	 * uses index 2. The only caller checks first that the list is non-empty.
	 */
	private void updateAdapter3() {

	
			Bitmap bt = product.getBitmap().get(
					product.getBitmap().size() - 1);
			Drawable d = new BitmapDrawable(bt);
			linearLayoutPhoto.setBackgroundDrawable(d);
			}

	/**
	 * Rebuilds the page-3 views from a cached product in the same way as fillAdapter4, but it does
	 * not write the cache and leaves the company texts unchanged when the company is null.
	 */
	private void updateAdapter4() {
		if(product.getListAction()!=null){
			listAction = product.getListAction();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
			this.listViewAction.setDivider(null);
			textViewActionNone.setVisibility(View.GONE);
			}
			else{
				textViewActionNone.setVisibility(View.VISIBLE);
				listAction=new ArrayList<Action>();
				myActionAdapter = new myActionAdapter();
				listViewAction.setAdapter(myActionAdapter);
			}
				if(product.getCompany()!=null){
				textViewCName.setText(product.getCompany().getName());
				textViewRemark.setText(Html.fromHtml("主营业务："+product.getCompany().getMainProduct()));
				}						
				
				if(product.getListLinkMan()!=null){
					listLinkMan=product.getListLinkMan();
				myLinkAdapter=new MyLinkAdapter(listLinkMan,this);
				listViewLink.setAdapter(myLinkAdapter);
				this.listViewLink.setDivider(null);
				}
				else{
					listLinkMan=new ArrayList<LinkMan>();
					myLinkAdapter=new MyLinkAdapter(listLinkMan,this);
					listViewLink.setAdapter(myLinkAdapter);
				}
					
				
				if(product.getListCoupon()!=null){
				listCoupon=product.getListCoupon();
				mycouponadapter=new MyCouponAdapter();
				listViewCoupon.setAdapter(mycouponadapter);
				this.listViewCoupon.setDivider(null);
				textViewCouponNone.setVisibility(View.GONE);
				}
				else{
		  		textViewCouponNone.setVisibility(View.VISIBLE);
		  		listCoupon=new ArrayList<Coupon>();
		  		mycouponadapter=new MyCouponAdapter();
		  		listViewCoupon.setAdapter(mycouponadapter);
		  	}
			}

	// 下载第二次
	private void downLoad2() {
		// pd is assigned before the thread starts because myHandler dismisses pd when the thread's
		// message arrives; the dialog can be cancelled while the thread keeps running.
		pd = ProgressDialog.show(CurrentBusinessService.this,
				getResources().getString(R.string.waittitle),
				getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyInfoThread myInfoThread = new MyInfoThread();
		myInfoThread.start();
	}

	// 下载第三次
	private void downLoad3() {
		// Same pattern for page 2's photo URLs; message 4 from MyUrlThread continues the chain.
		pd = ProgressDialog.show(CurrentBusinessService.this,
				getResources().getString(R.string.waittitle),
				getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyUrlThread myUrlThread = new MyUrlThread();
		myUrlThread.start();
	}

	// 下载第四次
	private void downLoad4() {
		// Same pattern for page 3; MyActionThread posts message 2 when all four downloads finish.
		pd = ProgressDialog.show(CurrentBusinessService.this,
				getResources().getString(R.string.waittitle),
				getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyActionThread myActionThread = new MyActionThread();
		myActionThread.start();
	}

	/**
	 * Reads listAction when it draws, so both fill methods assign listAction before creating this
	 * adapter; each row shows the action's title and date.
	 */
	class myActionAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					R.layout.actionlayout, null);
			TextView title = (TextView) view.findViewById(R.id.textViewActionTitle);
			title.setText(listAction.get(position).getTitle());
			TextView date = (TextView) view.findViewById(R.id.textViewActionDate);
			date.setText(listAction.get(position).getDate());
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
			return listAction.size();
		}

	}

	/**
	 * Reads listCoupon when it draws, showing each coupon's name and start date; it is created
	 * only after listCoupon has been assigned.
	 */
	class MyCouponAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					R.layout.couponlayout, null);
			TextView title = (TextView) view.findViewById(R.id.textViewCouponTitle);
			title.setText(listCoupon.get(position).getName());
			TextView date = (TextView) view.findViewById(R.id.textViewCouponDate);
			date.setText(listCoupon.get(position).getStartDate());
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

	// 线程第二个
	class MyInfoThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				System.out.println("set for the second time----------->");
				// 产品详细
				ProductCharacterDownload pcd = new ProductCharacterDownload();
				// The fetch runs off the UI thread and writes the character into the product
				// directly; message 3 then lets fillAdapter2 render it on the UI thread.
				product.setCharacter(pcd.parse(product.getId(),
							"td", "shangyefw"));
				
				Message msg = new Message();
				msg.what = 3;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				// exceptionId 4 makes the retry dialog rerun MyInfoThread; message 10 shows that
				// dialog.
				exceptionId = 4;
				myHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * Downloads a bitmap for each photo URL in order and posts 5. On failure it posts 10 with
	 * exceptionId 3, except that the failure which brings the shared exceptionTimes counter to
	 * exactly 3 posts 5 instead, so the handler shows whatever bitmaps were already added.
	 */
	class MyPhotoThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// A fresh list is set before the loop, so a failure leaves a partial list on the
				// product and each retry starts again from an empty list.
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
				exceptionId = 3;
				Message msg = new Message();
				msg.what = 10;
				exceptionTimes++;
				if (exceptionTimes == 3){
					msg.what = 5;
				}
				myHandler.sendMessage(msg);
			}
		}

		/**
		 * Opens an HTTP connection and decodes the response stream; any network error propagates
		 * to run's catch.
		 */
		private Bitmap downloadBitmap(String mUrl) throws Exception {
			URL url = new URL(mUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			InputStream is = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			return bitmap;
		}
	}

	/**
	 * Fetches the photo URL list into listPhoto and posts 4, whose handler starts MyPhotoThread.
	 * It shares exceptionTimes with MyPhotoThread, so failures from both count toward the same
	 * limit.
	 */
	class MyUrlThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				ProductUrlDownload ppd = new ProductUrlDownload();
				listPhoto = ppd.parse(product.getId(),
							"photo", "shangyefw");
				Message msg = new Message();
				msg.what = 4;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				exceptionId = 2;
				Message msg = new Message();
				msg.what = 10;
				exceptionTimes++;
				if (exceptionTimes == 3){
					// On the third counted failure the chain continues with listPhoto unchanged;
					// on a first load it is still null, so case 4 shows the no-photo image.
					msg.what = 4;
				}
				myHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created when the activity is constructed, so it uses the main looper and handleMessage runs
	 * on the UI thread. Codes: 2 page-3 lists, 3 character text, 4 photo URLs, 5 bitmaps, 10
	 * error.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		// 用于在这个里面添加上代码。并且在这个类下面创建一个线程就可以在非UI线程里面去更新UI数据了
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// 接受消息完成后去除在进度条
				fillAdapter4();
				pd.dismiss();
				break;
			case 3:
				fillAdapter2();
				pd.dismiss();
				break;
			case 4:
					// With URLs present the wait dialog stays open while MyPhotoThread runs, and
					// its message 5 dismisses it. Without URLs an empty bitmap list is cached, so
					// a later visit to page 2 sees a non-null empty list and shows the no-photo
					// image without downloading.
					if (listPhoto != null) {
					product.setPhoto(listPhoto);
					// 再收一次数据
					MyPhotoThread myPhotoThread = new MyPhotoThread();
					myPhotoThread.start();
				} else {
					product.setBitmap(new ArrayList<Bitmap>());
					linearLayoutPhoto.setBackgroundResource(R.drawable.none);
					LanveRoHelper.getProduct().put(
								"sy_" + product.getId(), product);
					pd.dismiss();
				}
				break;
			case 5:
				// 接受消息完成后去除在进度条
					pd.dismiss();
					// An empty list here means no photo downloaded; otherwise the last bitmap
					// becomes the background, as in updateAdapter3.
					if (product.getBitmap().size() == 0) {
						// 没有图片就显示无图
						linearLayoutPhoto.setBackgroundResource(R.drawable.none);
					} else {
						Bitmap bt = product.getBitmap().get(
								product.getBitmap().size() - 1);
						Drawable d = new BitmapDrawable(bt);
						linearLayoutPhoto.setBackgroundDrawable(d);
					}

					// 存到内存中
					LanveRoHelper.getProduct().put(
							"sy_" + product.getId(), product);
				break;	
			// Dismisses the wait dialog and offers a single confirm button, which opens a new wait
			// dialog and reruns the thread recorded in exceptionId: 1 actions, 2 photo URLs, 3
			// bitmaps, 4 character text.
			case 10:
				pd.dismiss();
				ad = new AlertDialog.Builder(CurrentBusinessService.this)
						.setTitle(
								getResources()
										.getString(
												R.string.waittitle))
						.setMessage("网络异常,请重试")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 按出错的下载重新执行一次
										pd = ProgressDialog.show(CurrentBusinessService.this,
												getResources().getString(R.string.waittitle),
												getResources().getString(R.string.waitmsg));
										pd.setCancelable(true);
										switch(exceptionId){
										case 1:
											MyActionThread myActionThread =
													new MyActionThread();
											myActionThread.start();
											break;
										case 2:
											MyUrlThread myUrlThread = 
													new MyUrlThread();
											myUrlThread.start();
											break;
										case 3:
											MyPhotoThread myPhotoThread = 
													new MyPhotoThread();
											myPhotoThread.start();
											break;
										case 4:
											MyInfoThread myInfoThread =
													new MyInfoThread();
											myInfoThread.start();
											break;
										}
									}
								}).create();
				// An exception thrown by show is printed and otherwise ignored.
				try {
					ad.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		}
	};
	
	/**
	 * Downloads the action list, company, link list and coupon list in that order and posts 2. An
	 * exception stops the remaining downloads and posts 10 with exceptionId 1, so a retry fetches
	 * all four again; fields already assigned keep their new values.
	 */
	class MyActionThread extends Thread {
		
		@Override
		public void run() {
			super.run();
			try {
		    	ActionListDownload ald=new ActionListDownload();
				actionInfo=ald.parse("sy", product.getId(), "dt", 1, "two_list");
				
		    	CompanyInfoDownload cid=new CompanyInfoDownload();
		    	company=cid.parse("sy", product.getId(),"company");
		    
		    	LinkListDownload lld=new LinkListDownload();
		    	listLinkMan=lld.parse(product.getId(), "lx_all", "shangyefw");
		    	
		    	CouponListDownload cld=new CouponListDownload();
		    	couponInfo=cld.parse("sy", product.getId(), "yh", 1, "two_list");
		    	  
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

	@Override
	public void getMoveId(int id) {
		System.out.println(product.getCharacter() == null);
		System.out.println(product.getSuccess() == null);
		try {
			System.out.println(product + "111");
		} catch (Exception e) {
			System.out.println(product + "111");
			System.out.println(product + "222");
			e.printStackTrace();
		}
		// 更换图片
		imageViewNum.setImageResource(pageIndicators[id]);
		// The scroll layout reports a zero-based screen index. For example, id 2 selects
		// pageIndicators[2] and sets page 3. pageIndicators holds six images, so an id of 6 or more
		// throws ArrayIndexOutOfBoundsException.
		page = id + 1;
		// Hides the left arrow on page 1 and the right arrow on page 6.
		isVisibleOrNot(page);
		// Page 1 loads the character text, page 2 the photos and page 3 the action, company, link
		// and coupon data; pages 4 to 6 load nothing here. A cached product replaces the field, so
		// later downloads write into the cached instance.
		switch (page) {
		// 第一页
		case 1:
			// 先判断有没有缓存
			if (LanveRoHelper.getProduct().containsKey(
					"sy_" + product.getId())) {
				System.out.println("拿缓存---->" + product.getId());
				product = LanveRoHelper.getProduct().get(
						"sy_" + product.getId());
				// 如果内存中没有对象值就再重新下载一次
				if (product.getCharacter() == null) {
					downLoad2();
				} else {
					// 有就直接放进到adapter
					fillAdapter2();
				}
			} else {
				// 没有对象就下载并更新
				downLoad2();
			}
			break;
		// 第二页
		case 2:
			// 判断有没有对象
			if (LanveRoHelper.getProduct().containsKey(
					"sy_" + product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get(
						"sy_" + product.getId());
				// 如果图片的集合是空的说明没下载太
				if (product.getBitmap() == null) {
					downLoad3();
				} else {
					// 先判断里面有没数据
					if (product.getBitmap().size() == 0) {
						// 没有就显示没图片
						linearLayoutPhoto
								.setBackgroundResource(R.drawable.none);
					} else {
						// 有就直接更新
						System.out.println("走了更新");
						updateAdapter3();
					}
				}
			} else {
				// 没有下载第三次
				downLoad3();
			}
			break;
		// 第三页
		case 3:
			// 有缓存
			if (LanveRoHelper.getProduct().containsKey(
					"sy_" + product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get(
						"sy_" + product.getId());
				// A null company marks page-3 data as not yet loaded, because fillAdapter4 sets it
				// only when the download returned one.
				if (product.getCompany() == null) {
					downLoad4();
				} else {
					System.out.println("走了更新");
					updateAdapter4();
				}
			} else {

				downLoad4();
			}			
		case 4:

			break;
		}
	}


	/**
	 * Clears the selected link row with index -1 and redraws the list.
	 */
	@Override
	public void getLinkAdapterNotify() {
		myLinkAdapter.setMobileid(-1);		
		myLinkAdapter.notifyDataSetInvalidated();
		
	}

	/**
	 * Id 1 starts the contact request with the saved card; id 2 clears the selected link row and
	 * starts ChangeCardThread with the saved card and the given mobile; other ids do nothing.
	 */
	@Override
	public void getFillCardId(int id,String mobile) {
		switch(id){
		case 1:	
			//执行联系
			new LinkMeThread(product.getId(), "sy",
					LanveRoHelper.getCard(),CurrentBusinessService.this,myBaseHandler)
					.start();
			break;
		case 2:
			myLinkAdapter.setMobileid(-1);
			myLinkAdapter.notifyDataSetInvalidated();
			new ChangeCardThread(LanveRoHelper.getCard(),CurrentBusinessService.this,myBaseHandler,mobile).start();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			if (keyCode == KeyEvent.KEYCODE_BACK){
				try {
					// Back cancels the wait dialog and finishes the activity, also through the catch
					// when pd was never shown. The key is never consumed, because false is
					// returned.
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
