/*
 * Shows one base paper product as seven swipeable pages inside a ScrollLayout: page 1 draws a
 * K-line price chart, pages 2 and 3 show area analysis and product parameters, and page 4 lists
 * actions, company details, contacts and coupons. Each page's data is fetched by a background
 * thread that writes into product or into activity fields and then posts a message to myHandler.
 * The handler fills the views on the main thread and stores product in LanveRoHelper.getProduct()
 * under "yz_" + id, so returning to a page can reuse it. A failed download posts message 10, and
 * exceptionId picks which thread to rerun on retry.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.LanveRo.dialog.AddLinkDialog;
import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.dialog.CopyLinkDialog;
import com.LanveRo.dialog.LinkDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.dialog.TelDialog;
import com.LanveRo.download.ActionListDownload;
import com.LanveRo.download.CompanyInfoDownload;
import com.LanveRo.download.CouponListDownload;
import com.LanveRo.download.KLineDownload;
import com.LanveRo.download.LinkListDownload;
import com.LanveRo.download.ProductAreaDownload;
import com.LanveRo.download.ProductParamDownload;
import com.LanveRo.entity.Action;
import com.LanveRo.entity.ActionInfo;
import com.LanveRo.entity.Company;
import com.LanveRo.entity.CouponInfo;
import com.LanveRo.entity.K_Data;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.Product;
import com.LanveRo.entity.ProductInfo;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.KLineView;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.helper.ScrollLayout;
import com.LanveRo.interfa.OnMoveToListener;

import java.util.ArrayList;
import java.util.List;

public class CurrentBasePaper extends MenuActivity implements
		View.OnClickListener, OnMoveToListener {
	Context context;
	Bundle bundle;
	Intent intent; 
	int pos = 0;
	TextView textViewActionNone,textViewCouponNone,textViewTitle,textViewCount,
			textViewHy, textViewNp, textViewLevel, textViewWeight,
			textViewCName, textViewAnalysis,textViewRemark,
			textViewBold1,textViewBold2,textViewBold3,textViewBold4,
			textViewBold5,textViewBold6,textViewBold7;
	Button buttonMain, buttonBack, buttonAddcollection2, buttonLinkMe2,
			buttonAddcollection3, buttonLinkMe3,buttonAddcollection4,
			buttonLinkMe4,buttonAddcollection5, buttonLinkMe5,
			buttonAddcollection6, buttonLinkMe6,buttonAddcollection7,
			buttonLinkMe7,button;
	ImageView imageViewToDetail1,imageViewToDetail2, imageViewToDetail3,
			imageViewToDetail4,imageViewToDetail5, imageViewToDetail6,
			imageViewToDetail7,imageViewTop,imageViewBottom,imageViewLeft,
			imageViewRight,imageViewNum;
	ScrollLayout myScrollLayout;
	KLineView kLineView;
	/**
	 * sid is the "yzid" extra used as the product id; mobile receives the 11-character number
	 * accepted by LinkDialog.
	 */
	String sid,mobile;
	/**
	 * product is replaced by the cached instance on every cache hit, so all pages read and write
	 * one shared object; productTemp only carries parameter fields until MyAreaThread copies them
	 * onto product.
	 */
	ProductInfo productInfo;
	Product product, productTemp;
	Company company;
	/**
	 * actionInfo, couponInfo, company and listLinkMan are written by MyActionThread and read by
	 * fillAdapter4 after message 2. A null here means that part of the download returned nothing,
	 * and fillAdapter4 substitutes empty lists.
	 */
	ActionInfo actionInfo;
	CouponInfo couponInfo;
	MyAdapter myAdapter;
	myActionAdapter myActionAdapter;
	ListView lv,listViewAction,listViewLink, listViewCoupon;
	ScrollView scrollViewCharacter, scrollViewSuccessCase, scrollViewPicture,
			scrollViewInfo;
	myLinkAdapter myLinkAdapter;
	MyCouponAdapter mycouponadapter;
	List<com.LanveRo.entity.Coupon> listCoupon;
	List<LinkMan> listLinkMan;
	List<Action> listAction;
	List<String> listPhoto;
	/**
	 * Seven page-number drawables indexed by the zero-based page id that getMoveId receives.
	 */
	Integer[] pageIndicators = { R.drawable.number1, R.drawable.number2,
			R.drawable.number3, R.drawable.number4, R.drawable.number5,
			R.drawable.number6, R.drawable.number7 };
	String[] myTitle = { "箱板纸", "瓦楞纸",
			"白面牛卡","涂布白板","进口纸张", "废   纸"};
	/**
	 * list and pageList belong to message 6: each message appends productInfo's items to list and
	 * advances pageList, which is then compared with productInfo's total page count.
	 */
	List<Product> list = new ArrayList<Product>();
	int pageList = 1;
	/**
	 * Index of the contact row being acted on, or -1 for none. myLinkAdapter colours the row at
	 * this index orange, so every dialog exit resets it and invalidates the list.
	 */
	int mobileid = -1;
	/**
	 * One-based number of the visible page. It starts at 1 to match the first page before any
	 * swipe and drives the detail-icon switch in onClick.
	 */
	int page = 1;
	
	/**
	 * Binds views and listeners, then builds product from the extras and the helper's current
	 * product. The chart is drawn from cache or downloaded here, because ScrollLayout calls
	 * getMoveId only after a move.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basepaperbusinessitem);
		intent = getIntent();
		bundle=intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		textViewActionNone = (TextView) findViewById(R.id.textViewActionNone);
		textViewCouponNone = (TextView) findViewById(R.id.textViewCouponNone);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewBold1 = (TextView) findViewById(R.id.textViewBold1);
		textViewBold2 = (TextView) findViewById(R.id.textViewBold2);
		textViewBold3 = (TextView) findViewById(R.id.textViewBold3);
		textViewBold4 = (TextView) findViewById(R.id.textViewBold4);
		textViewBold5 = (TextView) findViewById(R.id.textViewBold5);
		textViewBold6 = (TextView) findViewById(R.id.textViewBold6);
		textViewBold7 = (TextView) findViewById(R.id.textViewBold7);
		textViewRemark = (TextView) findViewById(R.id.textViewRemark);
		textViewCount = (TextView)findViewById(R.id.textViewTotalCount);
		textViewHy = (TextView) findViewById(R.id.textViewHy);
		textViewNp = (TextView) findViewById(R.id.textViewNp);
		textViewLevel = (TextView) findViewById(R.id.textViewLevel);
		textViewWeight = (TextView) findViewById(R.id.textViewWeight);
		textViewAnalysis = (TextView) findViewById(R.id.textViewAnalysis);
		textViewCName = (TextView) findViewById(R.id.textViewCName);
		myScrollLayout = (ScrollLayout) findViewById(R.id.viewScrollLayout);
		kLineView = (KLineView) findViewById(R.id.imageViewK);
		//加的粗体
		textViewBold1.getPaint().setFakeBoldText(true);
		textViewBold2.getPaint().setFakeBoldText(true);
		textViewBold3.getPaint().setFakeBoldText(true);
		textViewBold4.getPaint().setFakeBoldText(true);
		textViewBold5.getPaint().setFakeBoldText(true);
		textViewBold6.getPaint().setFakeBoldText(true);
		textViewBold7.getPaint().setFakeBoldText(true);
		
		// 得到Button的句柄
		buttonMain = (Button) findViewById(R.id.btnmain);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonAddcollection2 = (Button) findViewById(R.id.addcollection2);
		buttonAddcollection3 = (Button) findViewById(R.id.addcollection3);
		buttonAddcollection4 = (Button) findViewById(R.id.addcollection4);
		buttonAddcollection5 = (Button) findViewById(R.id.addcollection5);
		buttonAddcollection6 = (Button)findViewById(R.id.addcollection6);
		buttonAddcollection7 = (Button)findViewById(R.id.addcollection7);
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
		imageViewTop = (ImageView)findViewById(R.id.directiontop);
		imageViewBottom = (ImageView)findViewById(R.id.directionbottom);
		imageViewLeft = (ImageView)findViewById(R.id.directionleft);
		imageViewRight = (ImageView)findViewById(R.id.directionrigth);
		
		imageViewNum = (ImageView)findViewById(R.id.imageViewPage);
		
		lv = (ListView) findViewById(R.id.listView1);
		listViewAction = (ListView) findViewById(R.id.listViewAction);
		listViewLink = (ListView) findViewById(R.id.listViewLink);
		listViewCoupon = (ListView) findViewById(R.id.listViewCoupon);
		scrollViewCharacter = (ScrollView) findViewById(R.id.scrollView1);
		scrollViewSuccessCase = (ScrollView) findViewById(R.id.scrollView2);
		scrollViewPicture = (ScrollView) findViewById(R.id.scrollView3);
		scrollViewInfo = (ScrollView) findViewById(R.id.scrollView5);

		// ScrollLayout calls getMoveId through this listener, which is the only place page changes
		// and the lazy loading of pages 2 to 4 happen.
		myScrollLayout.setOnMoveToListener(this);

		// 设置Button监听
		buttonMain.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		buttonAddcollection2.setOnClickListener(this);
		buttonAddcollection3.setOnClickListener(this);
		buttonAddcollection4.setOnClickListener(this);
		buttonAddcollection5.setOnClickListener(this);
		buttonAddcollection6.setOnClickListener(this);
		buttonAddcollection7.setOnClickListener(this);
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

		textViewTitle.setText(myTitle[bundle.getInt("typeid")]);
		
		// Hidden from the start; only message 6 writes a count into it.
		textViewCount.setVisibility(View.GONE);
		sid = bundle.getString("yzid");
		// The name, short name and price come from LanveRoHelper.getCurrentProduct(), which must
		// be non-null here because its getters are called directly.
		product = new Product();
		product.setId(sid);
		product.setName(LanveRoHelper.getCurrentProduct().getName());
		product.setShortName(LanveRoHelper.getCurrentProduct()
				.getShortName());
		product.setPrice(LanveRoHelper.getCurrentProduct().getPrice());
		// MyAdapter always shows a single summary row built from product, so the adapter can be
		// set before any download finishes.
		myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);

		// Products are cached under "yz_" + id, the same key that getMoveId, fillAdapter2,
		// fillAdapter4 and message 7 use. A cache hit with no K data or months still downloads,
		// because a product can be cached by another page before its K data exists.
		if (LanveRoHelper.getProduct().containsKey("yz_" + sid)) {
			System.out.println("拿缓存---->" + product.getId());
			product = LanveRoHelper.getProduct().get("yz_" + sid);
			if (product.getFloatK() == null || product.getMonth() == null) {
				downLoad();
			} else {
				fillAdapter();
			}
		} else {
			downLoad();
		}
		
		// Tapping a contact marks its row and opens TelDialog with call, save and cancel choices.
		// Every path that closes without calling resets mobileid to -1 and invalidates the list,
		// which clears the orange highlight.
		listViewLink.setOnItemClickListener( new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				mobileid = position ;
				myLinkAdapter.notifyDataSetInvalidated();
				final TelDialog td = new TelDialog(CurrentBasePaper.this);
				td.show();
				td.setCancelable(false);
				td.call.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// ACTION_CALL dials at once using the tel: scheme, which needs the
						// CALL_PHONE permission on Android. The number is read from listLinkMan at
						// mobileid when the button is pressed, and TelDialog stays open.
						Intent iit = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+listLinkMan.get(mobileid).getMobile()));
						startActivity(iit);
					}
				});
				td.addlink.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						td.dismiss();
						// The save dialog is prefilled from the selected contact. The company name
						// falls back to "" when product has no company yet, so the user must fill
						// it before validation passes.
						final AddLinkDialog ald = new AddLinkDialog(CurrentBasePaper.this, R.style.CustomDialogStyle);
						ald.show();
						ald.etname.setText(product.getCompany() == null ? "" : product.getCompany().getName());
						ald.etlinkman.setText(listLinkMan.get(mobileid).getName());
						ald.etmobile.setText(listLinkMan.get(mobileid).getMobile());
						ald.etposition.setText(listLinkMan.get(mobileid).getPosition());
						ald.setCancelable(false);
						ald.yes.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								// All four fields are checked, not just the first failing one, so
								// every error label shows at once. Example: blank name and mobile
								// give error = 2, show two labels, and save nothing.
								int error = 0;
								if(ald.etname.getText().toString().trim().length()==0){ald.nameerror.setVisibility(View.VISIBLE);error++;}else{ald.nameerror.setVisibility(View.GONE);}
								if(ald.etlinkman.getText().toString().trim().length()==0){ald.linkmanerror.setVisibility(View.VISIBLE);error++;}else{ald.linkmanerror.setVisibility(View.GONE);}
								if(ald.etmobile.getText().toString().trim().length()==0){ald.mobileerror.setVisibility(View.VISIBLE);error++;}else{ald.mobileerror.setVisibility(View.GONE);}
								if(ald.etposition.getText().toString().trim().length()==0){ald.positionerror.setVisibility(View.VISIBLE);error++;}else{ald.positionerror.setVisibility(View.GONE);}
								if(error == 0){
									final String company = ald.etname.getText().toString().trim();
									final String name = ald.etlinkman.getText().toString().trim();
									final String mobile = ald.etmobile.getText().toString().trim();
									final String position = ald.etposition.getText().toString().trim();
									// A non-negative result is treated as an index into
									// LanveRoHelper.getListM() for an entry with the same name and
									// company; a negative result means no match.
									final int same = LanveRoHelper.linkIsExistOrNot(name,company);
									
									if(same >=0){
										ald.dismiss();
										final CopyLinkDialog cld = new CopyLinkDialog(CurrentBasePaper.this,R.style.CustomDialogStyle);
										cld.show();
										// Choosing yes overwrites the matching entry in place and
										// then rewrites the whole list through delAddressBook
										// under "addressbook", so the stored book matches memory.
										cld.yes.setOnClickListener(new View.OnClickListener(){
											@Override
											public void onClick(View v) {
												cld.dismiss();
												mobileid = -1;
												myLinkAdapter.notifyDataSetInvalidated();
												LanveRoHelper.getListM().get(same).setName(name);
												LanveRoHelper.getListM().get(same).setCompanyName(company);
												LanveRoHelper.getListM().get(same).setMobile(mobile);
												LanveRoHelper.getListM().get(same).setPosition(position);
												LanveRoHelper.delAddressBook(CurrentBasePaper.this, "addressbook", LanveRoHelper.getListM()); 
											}
										});
										// Choosing no keeps both entries. The new contact goes to
										// storage through addNewLinkMan and to the in-memory list,
										// so getListM stays in step with what is stored.
										cld.no.setOnClickListener(new View.OnClickListener(){
											@Override
											public void onClick(View v) {
												cld.dismiss();
												mobileid = -1;
												myLinkAdapter.notifyDataSetInvalidated();
												LinkMan lm = new LinkMan();
												lm.setCompanyName(company);
												lm.setName(name);
												lm.setMobile(mobile);
												lm.setPosition(position);
												LanveRoHelper.addNewLinkMan(CurrentBasePaper.this, lm);
												LanveRoHelper.getListM().add(lm);
											}
										});
									} else {
										// With no match the contact is saved directly, the same
										// way as the keep-both branch.
										ald.dismiss();
										mobileid = -1;
										myLinkAdapter.notifyDataSetInvalidated();
										LinkMan lm = new LinkMan();
										lm.setCompanyName(company);
										lm.setName(name);
										lm.setMobile(mobile);
										lm.setPosition(position);
										LanveRoHelper.addNewLinkMan(CurrentBasePaper.this, lm);
										LanveRoHelper.getListM().add(lm);
									}
								}
							}
						});
						ald.no.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								ald.dismiss();
								mobileid = -1;
								myLinkAdapter.notifyDataSetInvalidated();
							}
							
						});
					}
					
				});
				td.cancel.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						td.dismiss();
						mobileid = -1;
						myLinkAdapter.notifyDataSetInvalidated();
					}
					
				});
			}
		});
		
		listViewAction.setOnItemClickListener( new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The launch intent and bundle are reused, so earlier extras such as yzid and
				// typeid travel to ActionDetail alongside actionid.
				bundle.putString("actionid", listAction.get(position).getId());
				intent.putExtras(bundle);
				intent.setClass(CurrentBasePaper.this, ActionDetail.class);
				startActivity(intent);
			}
		});
		
		listViewCoupon.setOnItemClickListener( new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The whole coupon list is published to the helper together with the row index and
				// id, so CouponDetail can find the coupon and its neighbours without a second
				// download.
				LanveRoHelper.setListCoupon(listCoupon);
				bundle.putInt("couponindex", position);
				bundle.putString("couponid", listCoupon.get(position).getId());
				intent.putExtras(bundle);
				intent.setClass(CurrentBasePaper.this, CouponDetail.class);
				startActivity(intent);
			}
		});
		
		//向上向下的箭头
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any state other than a finger-driven scroll, which means idle or fling, hides
				// both arrows. A later onScroll call can show them again.
				if(scrollState !=AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ){
					imageViewTop.setVisibility(View.INVISIBLE);
					imageViewBottom.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
				// Because MyAdapter has one row, firstVisibleItem is 0 whenever this runs, so the
				// first branch applies: top hidden and bottom shown.
				if(firstVisibleItem == 0){
					imageViewTop.setVisibility(View.INVISIBLE);
					imageViewBottom.setVisibility(View.VISIBLE);
				}else if(firstVisibleItem+visibleItemCount == totalItemCount){
					imageViewTop.setVisibility(View.VISIBLE);
					imageViewBottom.setVisibility(View.INVISIBLE);
				}else{
					imageViewTop.setVisibility(View.VISIBLE);
					imageViewBottom.setVisibility(View.VISIBLE);
				}
					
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
			// All seven detail icons share one handler, and the target depends on page. Example:
			// on page 2 the area analysis text goes to NewInformation with detail id 14, and pages
			// 4 and 7 add area "yz" before opening the action or coupon list.
			switch (page) {
			case 1:
				LanveRoHelper.setCurrentProduct(product);
				bundle.putInt("bid", 2);
				intent.putExtras(bundle);
				intent.setClass(CurrentBasePaper.this, PriceKDetail.class);
				startActivity(intent);
				break;
			case 2:
				LanveRoHelper.setDetailId(14);
				// The analysis text is set only after MyAreaThread has run for this product or it
				// came from cache, so it depends on what is loaded when the icon is tapped.
				bundle.putString("information", product.getAreaAnalysis());					
				intent.putExtras(bundle);
				intent.setClass(CurrentBasePaper.this, NewInformation.class);
				startActivity(intent);
				break;
			case 3:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(CurrentBasePaper.this, ProductParamDetail.class);
				startActivity(intent);
				break;
			case 4:
				bundle.putString("area", "yz");
				intent.putExtras(bundle);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), ActionList.class);
				startActivity(intent);
				break;
			case 5:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), ProductIntroduceDetail.class);
				startActivity(intent);
				break;
			case 6:
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), LinkList.class);
				startActivity(intent);
				break;
			case 7:
				bundle.putString("area", "yz");
				intent.putExtras(bundle);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), CouponList.class);
				startActivity(intent);
				break;
			default:
				break;
			}
			
			break;
			
		case R.id.addcollection2:
		case R.id.addcollection3:
		case R.id.addcollection4:
		case R.id.addcollection5:
		case R.id.addcollection6:
		case R.id.addcollection7:
		case R.id.addcollection1:
			// Every collect button opens the same confirmation. On yes the success dialog is shown
			// first; if "yz_" + id is already collected, its text is swapped for the isexist
			// string, otherwise the product is stored with its typeid.
			final CollectDialog collectdialog = new CollectDialog(CurrentBasePaper.this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd = new CollectSuccessDialog(CurrentBasePaper.this);
					csd.show();
					csd.yes.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							csd.dismiss();
						}

					});
					if(LanveRoHelper.collectionIsExistOrNot("yz_" + product.getId())){
						csd.text.setText(getResources().getString(R.string.isexist));
					}else{
						LanveRoHelper.addMyCollection("yz_" + product.getId(), product.getName(), product.getShortName(), product.getPrice(),bundle.getInt("typeid"),CurrentBasePaper.this);
					}
				}
			});
			collectdialog.no.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					collectdialog.dismiss();
				}
			});
			break;
			
		case R.id.linkme2:
		case R.id.linkme3:
		case R.id.linkme4:
		case R.id.linkme5:
		case R.id.linkme6:
		case R.id.linkme7:
		case R.id.linkme1:
			// The phone dialog cannot be cancelled by touch and closes only through its own
			// buttons.
			final LinkDialog ld = new LinkDialog(CurrentBasePaper.this,R.style.CustomDialogStyle);
			ld.show();
			ld.setCancelable(false);
			ld.no.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ld.dismiss();
				}
			});
			
			ld.yes.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Only the length after trimming is checked. Example: " 13800000000 " trims to
					// 11 characters and is accepted, while a 10-character entry shows the error
					// and keeps the dialog open.
					if(ld.edittextmobile.getText().toString().trim().length()!=11){
						ld.error.setVisibility(View.VISIBLE);
					}else{
						ld.dismiss();
						mobile=ld.edittextmobile.getText().toString().trim();
						
					    final LinkSuccessDialog lsd = new LinkSuccessDialog(CurrentBasePaper.this);
						lsd.show();
						lsd.yes.setOnClickListener(new View.OnClickListener(){
						
							@Override
							public void onClick(View v) {
								lsd.dismiss();
							}
						});
					 }
					}
				});
				break;
			default:
				break;
		}
	}
	//加上处理向左向右箭头的问题
	public void isVisibleOrNot(int page)
	{
		   switch(page)
		   {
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
	
	//-------------------------------------------对k线图的处理----------------------------------------------------------------------	
	private void fillAdapter() {
			kLineView.init(product.getFloatK(), product.getMonth(), 10, 1);
			kLineView.changeIsDisplay(true);
			kLineView.invalidate();	
	}

	//  对已经处理的数据进行适配
	private void fillAdapter2() {
		textViewAnalysis.setText(Html.fromHtml(product.getAreaAnalysis()));
		textViewWeight.setText(product.getWeight());
		textViewLevel.setText(product.getLevel());
		textViewHy.setText(product.getHy());
		textViewNp.setText(product.getNp());
		LanveRoHelper.getProduct().put("yz_" + product.getId(), product);
	}

	/**
	 * Runs on the main thread after MyActionThread. It copies each downloaded part onto product
	 * and rebuilds the three list adapters, giving them empty lists for missing parts so their
	 * getCount calls never see null. Finally it caches product.
	 */
	private void fillAdapter4() {
		if(actionInfo != null){
			listAction = actionInfo.getList();
			product.setListAction(listAction);
			// The page total goes to setActionTotalCount and the item total to setListActionCount;
			// the coupon block below pairs its totals the same way.
			product.setActionTotalCount(actionInfo.getTotalPage());
			product.setListActionCount(actionInfo.getTotalCount());
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
			listViewAction.setDivider(null);
			textViewActionNone.setVisibility(View.GONE);
		}else{
			textViewActionNone.setVisibility(View.VISIBLE);
			listAction = new ArrayList<Action>();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
		}
		// When company is null, product keeps its earlier company and the name views keep their
		// old text. Because getMoveId re-downloads page 4 while getCompany() is null, such a
		// product downloads again on every visit.
		if(company != null){
			product.setCompany(company);
			textViewCName.setText(product.getCompany().getName());
			textViewRemark.setText(Html.fromHtml("主营业务：" + product.getCompany().getMainProduct()));
		}
		if(listLinkMan != null){
			product.setListLinkMan(listLinkMan);
			myLinkAdapter = new myLinkAdapter();
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		}else{
			// Caching a null contact list makes updateAdapter4 fall back to an empty list on a
			// later visit.
			product.setListLinkMan(null);
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new myLinkAdapter();
			listViewLink.setAdapter(myLinkAdapter);
		}
		if(couponInfo != null){
			listCoupon = couponInfo.getList();
			product.setListCoupon(listCoupon);
			product.setCouponTotalCount(couponInfo.getTotalPage());
			product.setListCouponCount(couponInfo.getTotalCount());
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
			listViewCoupon.setDivider(null);
			textViewCouponNone.setVisibility(View.GONE);
		}else{
			textViewCouponNone.setVisibility(View.VISIBLE);
			listCoupon = new ArrayList<com.LanveRo.entity.Coupon>();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
		}
		System.out.println("放缓存4---->" + product.getId());
		LanveRoHelper.getProduct().put("yz_" + product.getId(), product);
	}

	/**
	 * Shows page 4 from the cached product without network access or re-caching. It is used when
	 * getMoveId finds a cached product that already has a company.
	 */
	private void updateAdapter4() {
		if(product.getListAction()!= null){
			listAction = product.getListAction();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
			listViewAction.setDivider(null);
			textViewActionNone.setVisibility(View.GONE);
		}else{
			textViewActionNone.setVisibility(View.VISIBLE);
			listAction = new ArrayList<Action>();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
		}
		if(product.getCompany() != null){
			textViewCName.setText(product.getCompany().getName());
			textViewRemark.setText(Html.fromHtml("主营业务：" + product.getCompany().getMainProduct()));
		}
		if(product.getListLinkMan() != null){
			listLinkMan = product.getListLinkMan();
			myLinkAdapter = new myLinkAdapter();
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		}else{
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new myLinkAdapter();
			listViewLink.setAdapter(myLinkAdapter);
		}
		if(product.getListCoupon() != null){
			listCoupon = product.getListCoupon();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
			listViewCoupon.setDivider(null);
			textViewCouponNone.setVisibility(View.GONE);
		}else{
			textViewCouponNone.setVisibility(View.VISIBLE);
			listCoupon = new ArrayList<com.LanveRo.entity.Coupon>();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
		}
		
	}

	/**
	 * Each download helper shows a cancelable progress dialog in the shared pd before starting its
	 * thread. The handler later dismisses whichever dialog pd holds at that time.
	 */
	private void downLoad() {
		pd = ProgressDialog.show(this, getResources().getString(
				R.string.waittitle),
				getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyKThread myKThread = new MyKThread();
		myKThread.start();
	}

	private void downLoad2() {
		pd = ProgressDialog.show(this, getResources().getString(
				R.string.waittitle),
				getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyAreaThread myAreaThread = new MyAreaThread();
		myAreaThread.start();
	}

	private void downLoad4() {
		pd = ProgressDialog.show(this, getResources().getString(
				R.string.waittitle),
				getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyActionThread myActionThread = new MyActionThread();
		myActionThread.start();
	}

	// 下载k線數據
	class MyKThread extends Thread {
		/**
		 * Fetches chart data for the product id and stores values and months on product before
		 * posting message 7. Any exception, including a null result hitting k.getData(), posts
		 * message 10 with exceptionId 1 so retry reruns this thread.
		 */
		public void run() {
			super.run();
			try {
				K_Data k = new KLineDownload().parse(product.getId(), "yuangzhi");
				product.setFloatK(k.getData());
				product.setMonth(k.getMonth());
				Message msg = new Message();
				msg.what = 7;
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
		// The id is the zero-based page index from ScrollLayout. pageIndicators has seven entries, so
		// id must be 0 to 6 and page becomes 1 to 7. Every later switch on page relies on this
		// one-based value.
		imageViewNum.setImageResource(pageIndicators[id]);
		page = id+1 ;
		isVisibleOrNot(page);
		// Pages 2 and 3 share the area and parameter download. Page 1 checks only the K values,
		// and pages 5 to 7 load nothing here because their content depends on the page 4 download.
		// Each cache hit swaps in the cached product object.
		switch (page) {
		case 1:
			if (LanveRoHelper.getProduct().containsKey("yz_" + product.getId())) {
				System.out.println("拿缓存---->" + product.getId());
				product = LanveRoHelper.getProduct().get("yz_" + product.getId());
				if (product.getFloatK() == null) {
					downLoad();
				} else {
					fillAdapter();
				}
			} else {
				downLoad();
			}
			break;
		case 2:
		case 3:
			if (LanveRoHelper.getProduct().containsKey("yz_" + product.getId())) {
				System.out.println("拿缓存---->" + product.getId());
				product = LanveRoHelper.getProduct().get("yz_" + product.getId());
				if (product.getAreaAnalysis() == null) {
					downLoad2();
				} else {
					fillAdapter2();
				}
			} else {
				downLoad2();
			}
			break;
		case 4:
			if (LanveRoHelper.getProduct().containsKey("yz_" + product.getId())) {
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get("yz_" + product.getId());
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

	class MyActionThread extends Thread {
		/**
		 * Runs four downloads in order: actions, company, contacts, coupons. The first exception
		 * skips the rest and posts message 10 with exceptionId 2, so a retry repeats all four, and
		 * fields set before the failure keep their new values.
		 */
		public void run() {
			super.run();
			try {
				ActionListDownload ald = new ActionListDownload();
				actionInfo = ald.parse("yz", product.getId(), "dt", 1,
						"two_list");

				CompanyInfoDownload cid = new CompanyInfoDownload();
				company = cid.parse("yz", product.getId(), "company");
				LinkListDownload lld = new LinkListDownload();
				listLinkMan = lld.parse(product.getId(), "lx_all", "yuangzhi");
				CouponListDownload cld = new CouponListDownload();
				couponInfo = cld.parse("yz", product.getId(), "yh", 1,
						"two_list");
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
	 * Created as a field of the activity, so it is bound to the main thread's looper and every
	 * handleMessage call can touch views. Message 2 fills page 4, 3 fills pages 2 and 3, 7 draws
	 * the chart, and 10 reports a failure.
	 */
	Handler myHandler = new Handler() {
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
			case 6:
				list.addAll(productInfo.getList());
				myAdapter.notifyDataSetChanged();
				textViewCount.setText("共计" + list.size() + "条");
				pageList++;
				if (pageList > productInfo.getTotalPage()) {
					button.setVisibility(View.GONE);
				} else {
					button.setVisibility(View.VISIBLE);
				}
				pd.dismiss();
				break;
			case 7:
				fillAdapter();
				// fillAdapter does not cache, so the freshly downloaded chart data is cached here.
				LanveRoHelper.getProduct().put("yz_" + product.getId(), product);
				pd.dismiss();
				break;
			case 10:
				pd.dismiss();
				// Confirming opens a new progress dialog and restarts the thread chosen by
				// exceptionId: 1 for the chart, 2 for page 4, 3 for area and parameters.
				new AlertDialog.Builder(CurrentBasePaper.this)
						.setTitle(
								getResources().getString(R.string.waittitle))
						.setMessage("网络异常,请重试")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										pd = ProgressDialog
												.show(CurrentBasePaper.this,
														getResources()
																.getString(
																		R.string.waittitle),
														getResources()
																.getString(
																		R.string.waitmsg));
										pd.setCancelable(true);
										switch (exceptionId) {
										case 1:
											MyKThread myKThread = new MyKThread();
											myKThread.start();
											break;
										case 2:
											MyActionThread myActionThread = new MyActionThread();
											myActionThread.start();
											break;
										case 3:
											MyAreaThread myAreaThread = new MyAreaThread();
											myAreaThread.start();
											break;
										}
									}
								}).create().show();
				break;
			}
		}
	};

	class MyAreaThread extends Thread {
		/**
		 * Downloads the area analysis, then the parameters, and copies eight parameter fields from
		 * productTemp onto product. fillAdapter2 shows only four of them; the rest stay on the
		 * cached product. Failure posts message 10 with exceptionId 3.
		 */
		public void run() {
			super.run();
			try {
				System.out.println("set for the second time----------->");
				ProductAreaDownload pad = new ProductAreaDownload();
				product.setAreaAnalysis(pad.parse(product.getId(), "fx",
						"yuangzhi"));

				ProductParamDownload ppd = new ProductParamDownload();
				productTemp = ppd.parse(product.getId(), "cs_all", "yuangzhi");

				product.setLevel(productTemp.getLevel());
				product.setWeight(productTemp.getWeight());
				product.setHy(productTemp.getHy());
				product.setNp(productTemp.getNp());
				product.setDl(productTemp.getDl());
				product.setJd(productTemp.getJd());
				product.setWater(productTemp.getWater());
				product.setOther(productTemp.getOther());

				Message msg = new Message();
				msg.what = 3;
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
	 * Always reports one row, built from product's short name, name and price. getView inflates a
	 * new view on every call and ignores convertView.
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
			View view = getLayoutInflater().inflate(R.layout.itemlayout, null);
			TextView companyname = (TextView) view
					.findViewById(R.id.textViewCompanyName);
			companyname.setText(product.getShortName());
			TextView productname = (TextView) view
					.findViewById(R.id.textViewProductName);
			productname.setText(product.getName());
			TextView money = (TextView) view.findViewById(R.id.textViewMoney);
			money.setText(product.getPrice());
			view.setBackgroundResource(R.drawable.listviewbg3);
			money.setTextColor(Color.BLACK);

			return view;
		}
	}

	/**
	 * Rows show action titles and dates from listAction, which fillAdapter4 or updateAdapter4
	 * always set to a non-null list before creating this adapter.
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
			TextView title = (TextView) view.findViewById(R.id.textViewActionTitle);
			title.setText(listAction.get(position).getTitle());
			TextView date = (TextView) view.findViewById(R.id.textViewActionDate);
			date.setText(listAction.get(position).getDate());
			return view;
		}

	}

	/**
	 * Every call inflates a fresh row, so only the row at mobileid gets the orange mobile colour
	 * and the others keep the layout default. The mobile number is underlined through HTML.
	 */
	class myLinkAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listLinkMan.size();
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
			View view = getLayoutInflater().inflate(R.layout.linklayout, null);

			TextView name = (TextView) view.findViewById(R.id.textViewName);
			name.setText(listLinkMan.get(position).getName());
			TextView posi = (TextView) view.findViewById(R.id.textViewPosition);
			posi.setText(listLinkMan.get(position).getPosition());
			TextView textViewMobile = (TextView) view.findViewById(R.id.textViewMobile);
			if(mobileid==position)textViewMobile.setTextColor(Color.rgb(255, 150, 0));
			textViewMobile.setText(Html.fromHtml("<u>"+listLinkMan.get(position).getMobile()+"</u>"));
			
			
			return view;
		}
	}

	/**
	 * Rows show each coupon's name and start date from listCoupon, which is always non-null once
	 * this adapter is set.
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

			TextView title = (TextView) view.findViewById(R.id.textViewCouponTitle);
			title.setText(listCoupon.get(position).getName());
			TextView date = (TextView) view.findViewById(R.id.textViewCouponDate);
			date.setText(listCoupon.get(position).getStartDate());

			return view;
		}
	}

}
