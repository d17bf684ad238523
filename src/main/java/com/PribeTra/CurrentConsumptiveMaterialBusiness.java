/*
 * Shows a detail screen for one consumable product across seven horizontally scrolled pages and
 * loads each page's data lazily on worker threads. The scroll callback getMoveId picks the page
 * and checks the shared product cache in LanveRoHelper under "hc_" plus the id. On a hit it fills
 * views from the cached Product; otherwise it shows a progress dialog and starts a download
 * thread. Each thread writes its results into fields or into product and posts a numbered message
 * to myHandler, which fills views on the UI thread, dismisses the dialog and, for most results,
 * writes product back into the cache. A failure posts message 10, which offers a retry that
 * restarts the thread recorded in exceptionId.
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
 * Detail screen for one consumable item whose id arrives as the "hc_" + id extra "hcid". It shows
 * seven scrollable pages, loads each page's data on background threads, and shares results through
 * the product cache in LanveRoHelper under the key "hc_" + id.
 */
public class CurrentConsumptiveMaterialBusiness extends MenuActivity implements OnMoveToListener, View.OnClickListener,OnLinkAdapterNotifyListener,OnFillCardListener{
	
	Button button;
	Button buttonMain,buttonBack,buttonAddcollection1,buttonLinkMe1,buttonAddcollection2,buttonLinkMe2,buttonAddcollection3,buttonAddcollection4,buttonAddcollection5,buttonAddcollection6,buttonAddcollection7,buttonLinkMe3,buttonLinkMe4,buttonLinkMe5,buttonLinkMe6,buttonLinkMe7;
	Company company;
	Intent intent;
	Bundle bundle;
	int pos = 0;
	ImageView imageViewLeft,imageViewRight,imageViewNum,imageViewTop,imageViewBottom;
	MyAdapter myAdapter;
	ProductInfo productInfo;
	/**
	 * 1-based number of the page now shown, set from the zero-based ScrollLayout index in
	 * getMoveId; onClick reads it to choose which screen the detail arrows open.
	 */
	int page = 1;
	LinearLayout linearLayoutPhoto;
	List<String> listPhoto;
	/**
	 * Page-number images indexed by the zero-based page id, so the scroll layout must report ids 0
	 * to 6; a larger id would index past the array.
	 */
	Integer [] pageIndicators = new Integer[]{R.drawable.number1,R.drawable.number2,R.drawable.number3,R.drawable.number4,R.drawable.number5,R.drawable.number6,R.drawable.number7};
	ScrollLayout myScrollLayout;
	int pageList = 1;
	TextView textViewTitle,textViewCharacter,textViewSuccess,textViewCount,textViewBold1,textViewBold2,textViewBold3,textViewBold4,textViewBold5,textViewBold6,textViewBold7,textViewCName,textViewRemark,textViewActionNone,textViewCouponNone;
	ListView productListView,listViewAction,listViewLink,listViewCoupon;
	MyLinkAdapter myLinkAdapter;
	/**
	 * Product being shown; after a cache hit it is replaced by the cached instance, so later
	 * thread writes go straight into the object held in the cache.
	 */
	Product product;
	String sid,mobile;
	MyCouponAdapter mycouponadapter;
	/**
	 * The three lists bound to the list adapters; fillAdapter4 and updateAdapter4 assign each one,
	 * an empty list when there is no data, before creating its adapter, because getCount reads its
	 * size.
	 */
	List<Action> listAction;
	ImageView imageViewToDetail1,imageViewToDetail2,imageViewToDetail3,imageViewToDetail4,imageViewToDetail5,imageViewToDetail6,imageViewToDetail7;
	List<LinkMan> listLinkMan;
	myActionAdapter myActionAdapter;
	/**
	 * Raw results of MyActionThread, written on the worker thread and read by fillAdapter4 once
	 * message 2 arrives.
	 */
	ActionInfo actionInfo;
	CouponInfo couponInfo;
	List<com.LanveRo.entity.Coupon> listCoupon;
	/**
	 * Created on the activity's main thread with no Looper argument, so handleMessage runs on the
	 * UI thread and may touch views. Codes: 2 after MyActionThread, 3 after MyInfoThread, 4 after
	 * MyUrlThread, 5 after MyPhotoThread, 10 after a failure.
	 */
	Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 2:
					
					fillAdapter4();
					pd.dismiss();
					break;
				case 3:
					
					fillAdapter2();
					pd.dismiss();
					break;
				// listPhoto stays null when the URL parse threw before ever succeeding, which is
				// the case when the third failure posts this code instead of 10. A null list is
				// cached as an empty bitmap list, so page 3 later shows the placeholder rather
				// than downloading again.
				case 4:
					if(listPhoto==null)
					{
						product.setBitmap(new ArrayList<Bitmap>());
						linearLayoutPhoto.setBackgroundResource(R.drawable.none);
						LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
						pd.dismiss();
					}
					else
					{
					// The progress dialog stays open on this path; message 5 from MyPhotoThread
					// dismisses it after the bitmaps are fetched.
					product.setPhoto(listPhoto);
		        	MyPhotoThread myPhotoThread = new MyPhotoThread();
		        	myPhotoThread.start();
					}
					break;
				// Also reached with a partial list when MyPhotoThread fails for the third time,
				// since bitmaps fetched before the failure stay in the list.
				case 5:
	        		pd.dismiss();
	        		if(product.getBitmap().size()==0)
	        		{
	        			// no photo could be loaded
	        			linearLayoutPhoto.setBackgroundResource(R.drawable.none);
	        		}
	        		else
	        		{
	        		// Only the last bitmap becomes the background; with three photo URLs, the one
	        		// at index 2 is shown.
	        		Bitmap bt = product.getBitmap().get(product.getBitmap().size()-1);
		        	Drawable d = new BitmapDrawable(bt);
		        	linearLayoutPhoto.setBackgroundDrawable(d);
	        		}
		        	// Caching here, the empty-list case included, lets getMoveId skip the download
		        	// on later visits to page 3.
		        	LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
					break;
				case 10:
        			pd.dismiss();
		        	// Retry dialog: its button shows a new progress dialog and restarts the thread
		        	// chosen by exceptionId (1 actions, 2 photo URLs, 3 bitmaps, 4 character and
		        	// success text), whose own result message will dismiss it.
		        	ad = new AlertDialog.Builder(CurrentConsumptiveMaterialBusiness.this)
				   	.setTitle(getResources().getString(R.string.waittitle))
				    .setMessage("网络异常,请重试")
				    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 //点击确定按钮后执行
							pd = ProgressDialog.show(CurrentConsumptiveMaterialBusiness.this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
					   		 pd.setCancelable(true);
							switch(exceptionId)
							{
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
				   	// show() is wrapped so that an exception, for example from a window that is no
				   	// longer valid when the message arrives late, is only printed.
				   	try
					{
				   		ad.show();
					}
				   	catch(Exception e)
				   	{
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
		// The incoming intent and its extras bundle are kept and reused for every outgoing
		// navigation, so extras such as hcid travel on to the screens started from here.
		intent = getIntent();
		bundle = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		// Registers this activity for the link-adapter and fill-card callbacks, which arrive in
		// getLinkAdapterNotify and getFillCardId.
		setLinkListener(this);
		setFillCardListener(this);
		textViewActionNone = (TextView)findViewById(R.id.textViewActionNone);
		textViewCouponNone = (TextView)findViewById(R.id.textViewCouponNone);
		textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		textViewCharacter = (TextView)findViewById(R.id.textViewCharacter);
		textViewSuccess = (TextView)findViewById(R.id.textViewSuccess);
		textViewRemark = (TextView)findViewById(R.id.textViewRemark);
		textViewCount = (TextView)findViewById(R.id.textViewTotalCount);
		textViewCName = (TextView)findViewById(R.id.textViewCName);
		textViewBold1 = (TextView)findViewById(R.id.textViewBold1);
		textViewBold2 = (TextView)findViewById(R.id.textViewBold2);
		textViewBold3 = (TextView)findViewById(R.id.textViewBold3);
		textViewBold4 = (TextView)findViewById(R.id.textViewBold4);
		textViewBold5 = (TextView)findViewById(R.id.textViewBold5);
		textViewBold6 = (TextView)findViewById(R.id.textViewBold6);
		textViewBold7 = (TextView)findViewById(R.id.textViewBold7);
		linearLayoutPhoto = (LinearLayout)findViewById(R.id.linearLayoutPhoto);
		myScrollLayout = (ScrollLayout)findViewById(R.id.viewScrollLayout);

		

		// Fake bold is applied through the paint, so the seven page headings render bold without a
		// bold font.
		textViewBold1.getPaint().setFakeBoldText(true);
		textViewBold2.getPaint().setFakeBoldText(true);
		textViewBold3.getPaint().setFakeBoldText(true);
		textViewBold4.getPaint().setFakeBoldText(true);
		textViewBold5.getPaint().setFakeBoldText(true);
		textViewBold6.getPaint().setFakeBoldText(true);
		textViewBold7.getPaint().setFakeBoldText(true);

		buttonMain = (Button)findViewById(R.id.btnmain);
		buttonBack = (Button)findViewById(R.id.btnback);
		buttonAddcollection1 = (Button)findViewById(R.id.addcollection1);
		buttonAddcollection2 = (Button)findViewById(R.id.addcollection2);
		buttonAddcollection3 = (Button)findViewById(R.id.addcollection3);
		buttonAddcollection4 = (Button)findViewById(R.id.addcollection4);
		buttonAddcollection5 = (Button)findViewById(R.id.addcollection5);
		buttonAddcollection6 = (Button)findViewById(R.id.addcollection6);
		buttonAddcollection7 = (Button)findViewById(R.id.addcollection7);
		buttonLinkMe1 = (Button)findViewById(R.id.linkme1);
		buttonLinkMe2 = (Button)findViewById(R.id.linkme2);
		buttonLinkMe3 = (Button)findViewById(R.id.linkme3);
		buttonLinkMe4 = (Button)findViewById(R.id.linkme4);
		buttonLinkMe5 = (Button)findViewById(R.id.linkme5);
		buttonLinkMe6 = (Button)findViewById(R.id.linkme6);
		buttonLinkMe7 = (Button)findViewById(R.id.linkme7);
		imageViewToDetail1 = (ImageView)findViewById(R.id.todetail1);
		imageViewToDetail2 = (ImageView)findViewById(R.id.todetail2);
		imageViewToDetail3 = (ImageView)findViewById(R.id.todetail3);
		imageViewToDetail4 = (ImageView)findViewById(R.id.todetail4);
		imageViewToDetail5 = (ImageView)findViewById(R.id.todetail5);
		imageViewToDetail6 = (ImageView)findViewById(R.id.todetail6);
		imageViewToDetail7 = (ImageView)findViewById(R.id.todetail7);
		imageViewTop = (ImageView)findViewById(R.id.directiontop);
		imageViewBottom = (ImageView)findViewById(R.id.directionbottom);
		imageViewLeft = (ImageView)findViewById(R.id.directionleft);
		imageViewRight = (ImageView)findViewById(R.id.directionrigth);
		imageViewNum = (ImageView)findViewById(R.id.imageViewPage);
		
		productListView = (ListView)findViewById(R.id.listView1);
		listViewAction = (ListView)findViewById(R.id.listViewAction);
		listViewLink = (ListView)findViewById(R.id.listViewLink);
		listViewCoupon = (ListView)findViewById(R.id.listViewCoupon);
		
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
		textViewTitle.setText("耗材商情");
		textViewCount.setVisibility(View.GONE);
		
		
		// The starting intent must carry extras with hcid; getExtras returns null otherwise and
		// this line would throw.
		sid = bundle.getString("hcid");
		// A fresh Product copies name, short name and price from LanveRoHelper's current product;
		// if the cache already holds this id, that cached object replaces it below.
		product = new Product();
		product.setId(sid);
		product.setName(LanveRoHelper.getCurrentProduct().getName());
		product.setShortName(LanveRoHelper.getCurrentProduct().getShortName());
		product.setPrice(LanveRoHelper.getCurrentProduct().getPrice());
		myAdapter = new MyAdapter();
		productListView.setAdapter(myAdapter);
		
			
        	// Page 1 is visible first, so its text is loaded at once: from the cache when both
        	// character and success are present, otherwise by downloading.
        	if(LanveRoHelper.getProduct().containsKey("hc_"+sid))
        	{
        		System.out.println("拿缓存---->"+product.getId());
        		product = LanveRoHelper.getProduct().get("hc_"+sid);
        		if(product.getCharacter()==null||product.getSuccess()==null)
						downLoad2();
				else
					fillAdapter2();
			}
			else
			{
				downLoad2();
			}
        
		listViewLink.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Choosing a contact stores its mobile in LanveRoHelper, highlights the row
				// through setMobileid and passes the row's allowChange flag on to
				// listLinkManItemClick.
				LanveRoHelper.setMobile(listLinkMan.get(arg2).getMobile());
				myLinkAdapter.setMobileid(arg2);
				myLinkAdapter.notifyDataSetInvalidated();
				listLinkManItemClick(listLinkMan,arg2,product,myLinkAdapter,listLinkMan.get(arg2).isAllowChange(),CurrentConsumptiveMaterialBusiness.this);
			}
		});
		
		listViewAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Adds actionid to the same bundle that came in, so ActionDetail also receives
				// hcid and any extras put here earlier.
				bundle.putString("actionid", listAction.get(arg2).getId());
				intent.putExtras(bundle);
				intent.setClass(CurrentConsumptiveMaterialBusiness.this, ActionDetail.class);
				startActivity(intent);
			}
		});
		
		listViewCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The whole coupon list is handed over through LanveRoHelper, and couponindex
				// tells CouponDetail which entry was tapped.
				LanveRoHelper.setListCoupon(listCoupon);
				bundle.putInt("couponindex", arg2);
				bundle.putString("couponid", listCoupon.get(arg2).getId());
				intent.putExtras(bundle);
				intent.setClass(CurrentConsumptiveMaterialBusiness.this, CouponDetail.class);
				startActivity(intent);
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the seven detail arrows share one branch that switches on page,
		// and the seven collect and seven contact buttons each share one branch.
		switch(v.getId())
		{
		case R.id.btnback:
			finish();
			break;
		case R.id.btnmain:
			// Reuses the incoming intent, so Main is started with this screen's extras.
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
			switch(page)
			{
			case 1:
				// The character page passes 15 and the success page 16 to setDetailId;
				// NewInformation receives the raw text through the information extra.
				LanveRoHelper.setDetailId(15);
				bundle.putString("information", product.getCharacter());
				intent.putExtras(bundle);
				intent.setClass(CurrentConsumptiveMaterialBusiness.this, NewInformation.class);
				startActivity(intent);
				break;
			case 2:
				LanveRoHelper.setDetailId(16);    
				bundle.putString("information", product.getSuccess());
				intent.putExtras(bundle);
				intent.setClass(CurrentConsumptiveMaterialBusiness.this, NewInformation.class);
				startActivity(intent);
				break;
			case 3:
				// Photo detail opens only when at least one bitmap was loaded; otherwise the tap
				// does nothing.
				if(product.getBitmap()!=null && product.getBitmap().size()!=0)
				{
					LanveRoHelper.setCurrentProduct(product);
					intent.setClass(CurrentConsumptiveMaterialBusiness.this, ProductImageDetail.class);
					startActivity(intent);
				}
				break;
			case 4:
				// Pages 4 to 7 hand the whole product to the next screen through setCurrentProduct
				// rather than extras; pages 6 and 7 also send area hc.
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
				bundle.putString("area", "hc");
				intent.putExtras(bundle);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(CurrentConsumptiveMaterialBusiness.this, ActionList.class);
				startActivity(intent);
				break;
			case 7:
				bundle.putString("area", "hc");
				intent.putExtras(bundle);
				LanveRoHelper.setCurrentProduct(product);
				intent.setClass(getBaseContext(), CouponList.class);
				startActivity(intent);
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
			// Collecting takes two dialogs: the confirm dialog's yes button closes it and opens a
			// success dialog, whose text becomes isexist when the id is already collected.
			final CollectDialog collectdialog = new CollectDialog(this);
             collectdialog.show();
             collectdialog.yes.setOnClickListener(new View.OnClickListener() {
            	 
            	@Override
 				public void onClick(View v) {
            		collectdialog.dismiss();
            		final CollectSuccessDialog csd=new CollectSuccessDialog(CurrentConsumptiveMaterialBusiness.this);
            		csd.show();
            		csd.yes.setOnClickListener(new
            				View.OnClickListener() {
            				
            					@Override
            					public void onClick(View v) {
            								csd.dismiss();	
            							}
            				});
            		// Collections are keyed by hc_ plus the product id, the same form as the cache
            		// key, so collecting the same product twice adds no second entry.
            		if(LanveRoHelper.collectionIsExistOrNot("hc_"+product.getId()))
						csd.text.setText(getResources().getString(R.string.isexist));
					else{
					
					
						// A new entry records name, short name as company, price and
						// LanveRoHelper's date, then the whole list is passed to saveObject under
						// the name mycollection.
						MyCollections mc = new MyCollections();
						mc.setId("hc_"+product.getId());
						mc.setName(product.getName());
						mc.setDate(LanveRoHelper.getDate());
						mc.setCompany(product.getShortName());
						mc.setMoney(product.getPrice());
						LanveRoHelper.getListMc().add(mc);
						LanveRoHelper.saveObject(CurrentConsumptiveMaterialBusiness.this, LanveRoHelper.getListMc(),"mycollection");
					}
            		
        		}});
             collectdialog.no.setOnClickListener(new View.OnClickListener() {
            	 
           				@Override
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
			// With a card on file the contact request starts at once; otherwise addCard is opened
			// with id 1, the same id that getFillCardId answers by starting the LinkMeThread.
			if(LanveRoHelper.cardExistOrNot())
			{
				linkMeSuccess(CurrentConsumptiveMaterialBusiness.this);
				new LinkMeThread(product.getId(), "hc",  LanveRoHelper.getCard(), this, myBaseHandler).start();
		 	}
			else
			{
				addCard(CurrentConsumptiveMaterialBusiness.this,1,null);
			}
			break;
		}
		
	}
	
	/**
	 * Hides the left arrow on page 1 and the right arrow on page 7; any other number, out-of-range
	 * ones included, shows both.
	 */
	public void isVisibleOrNot(int page)
	{
		switch(page)
		{
		case 1: //第一页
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
	
	/**
	 * Renders character and success as HTML, then stores product in the cache so later visits to
	 * pages 1 and 2 load without a download; both texts must be non-null.
	 */
	private void fillAdapter2()
	{
    	textViewCharacter.setText(Html.fromHtml(product.getCharacter()));
    	textViewSuccess.setText(Html.fromHtml(product.getSuccess()));
    	System.out.println("放缓存2---->"+product.getId());
    	LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
	}
	
	/**
	 * Runs on the UI thread after MyActionThread: copies each result into product, binds the three
	 * lists and caches product. A null action or coupon result gives an empty list with its none
	 * label shown; a null contact list is stored as null in product and shown empty; a null
	 * company leaves the company labels unchanged.
	 */
	private void fillAdapter4()
	{
		if(actionInfo!=null)
		{
			listAction = actionInfo.getList();
			product.setListAction(listAction);
			// The page total and the item total go into separate product fields, so the action and
			// coupon lists can be paged later without another count request.
			product.setActionTotalCount(actionInfo.getTotalPage());
			product.setListActionCount(actionInfo.getTotalCount());
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
			listViewAction.setDivider(null);
			textViewActionNone.setVisibility(View.GONE);
		}
		else
		{
				textViewActionNone.setVisibility(View.VISIBLE);
			listAction = new ArrayList<Action>();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
		}
		if(company!=null)
		{
			product.setCompany(company);
			textViewCName.setText(product.getCompany().getName());
			textViewRemark.setText(Html.fromHtml("主营业务："+product.getCompany().getMainProduct()));
		}
		if(listLinkMan!=null)
		{
			product.setListLinkMan(listLinkMan);
			myLinkAdapter = new MyLinkAdapter(listLinkMan,CurrentConsumptiveMaterialBusiness.this);
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		}
		else
		{
			product.setListLinkMan(null);
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,CurrentConsumptiveMaterialBusiness.this);
			listViewLink.setAdapter(myLinkAdapter);
		}
		
		if(couponInfo!=null)
		{
			listCoupon = couponInfo.getList();
			product.setListCoupon(listCoupon);
			product.setCouponTotalCount(couponInfo.getTotalPage());
			product.setListCouponCount(couponInfo.getTotalCount());
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
			listViewCoupon.setDivider(null);
			textViewCouponNone.setVisibility(View.GONE);
		}
		else
		{
			textViewCouponNone.setVisibility(View.VISIBLE);
			listCoupon = new ArrayList<com.LanveRo.entity.Coupon>();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
		}
		System.out.println("放缓存4---->"+product.getId());
		LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
	}
	
	
	
	/**
	 * Precondition: the bitmap list is non-empty, which getMoveId checks first. Like message 5, it
	 * shows the last bitmap.
	 */
	private void updateAdapter3()
	{
		Bitmap bt = product.getBitmap().get(product.getBitmap().size()-1);
    	Drawable d = new BitmapDrawable(bt);
    	linearLayoutPhoto.setBackgroundDrawable(d);
	}
	
	/**
	 * Refills page 4 from the cached product without a network call, with the same null rules as
	 * fillAdapter4 but leaving product and the cache untouched.
	 */
	private void updateAdapter4()
	{
		if(product.getListAction()!=null)
		{
			listAction = product.getListAction();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
			listViewAction.setDivider(null);
			textViewActionNone.setVisibility(View.GONE);
		}
		else
		{
		
				textViewActionNone.setVisibility(View.VISIBLE);
			listAction = new ArrayList<Action>();
			myActionAdapter = new myActionAdapter();
			listViewAction.setAdapter(myActionAdapter);
		}
		if(product.getCompany()!=null)
		{
			textViewCName.setText(product.getCompany().getName());
			textViewRemark.setText(Html.fromHtml("主营业务："+product.getCompany().getMainProduct()));
		}
		if(product.getListLinkMan()!=null)
		{
			listLinkMan = product.getListLinkMan();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,CurrentConsumptiveMaterialBusiness.this);
			listViewLink.setAdapter(myLinkAdapter);
			listViewLink.setDivider(null);
		}
		else
		{
			listLinkMan = new ArrayList<LinkMan>();
			myLinkAdapter = new MyLinkAdapter(listLinkMan,CurrentConsumptiveMaterialBusiness.this);
			listViewLink.setAdapter(myLinkAdapter);
		}
		if(product.getListCoupon()!=null)
		{
			listCoupon = product.getListCoupon();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
			listViewCoupon.setDivider(null);
			textViewCouponNone.setVisibility(View.GONE);
		}
		else
		{
			textViewCouponNone.setVisibility(View.VISIBLE);
			listCoupon = new ArrayList<com.LanveRo.entity.Coupon>();
			mycouponadapter = new MyCouponAdapter();
			listViewCoupon.setAdapter(mycouponadapter);
		}
		
	}
	
	/**
	 * Each downLoad method stores a cancelable progress dialog in pd before starting its thread;
	 * that thread's message, success or failure, dismisses it.
	 */
	private void downLoad2()
	{
		pd = ProgressDialog.show(CurrentConsumptiveMaterialBusiness.this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
	   	pd.setCancelable(true);
	   	MyInfoThread myInfoThread = new MyInfoThread();
	   	myInfoThread.start();
	}
	
	private void downLoad3()
	{
		pd = ProgressDialog.show(CurrentConsumptiveMaterialBusiness.this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
	   	pd.setCancelable(true);
		MyUrlThread myUrlThread = new MyUrlThread();
		myUrlThread.start();
	}
	
	private void downLoad4()
	{
		pd = ProgressDialog.show(CurrentConsumptiveMaterialBusiness.this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
	   	pd.setCancelable(true);
	   	MyActionThread myActionThread = new MyActionThread();
		myActionThread.start();
	}
	
	
	@Override
	public void getMoveId(int id) {
		imageViewNum.setImageResource(pageIndicators[id]);
		page = id+1;
		isVisibleOrNot(page);
		switch(page)
		{
		case 1:
		case 2:
				// Re-reads the cache on each visit, so data stored by an earlier thread is picked
				// up; text is downloaded again only while character or success is still null.
				if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
				{
					System.out.println("拿缓存---->"+product.getId());
					product = LanveRoHelper.getProduct().get("hc_"+product.getId());
					if(product.getCharacter()==null||product.getSuccess()==null)
						downLoad2();
					else
						fillAdapter2();
				}
				else
				{
					downLoad2();
				}
			break;
		case 3:
			if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
			{
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get("hc_"+product.getId());
				// A null bitmap list means photos were never fetched, while an empty list means a
				// fetch ended with none, so the placeholder is shown without retrying.
				if(product.getBitmap()==null)
					downLoad3();
				else if(product.getBitmap().size()==0)
				{
					linearLayoutPhoto.setBackgroundResource(R.drawable.none);
				}
				else
				{
					System.out.println("走了更新");
					updateAdapter3();
				}
			}
			else
			{
				downLoad3();
			}
			break;
		case 4:
			if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
			{
				System.out.println("有缓存");
				product = LanveRoHelper.getProduct().get("hc_"+product.getId());
				// Only company is checked: once it is set, updateAdapter4 shows whatever lists the
				// cached product holds, empty ones included.
				if(product.getCompany()==null)
					downLoad4();
				else
				{
					System.out.println("走了更新");
					updateAdapter4();
				}
			}
			else
			{
				downLoad4();
			}
			break;
		}
	}
	
	@Override
	public void getLinkAdapterNotify() {
		myLinkAdapter.setMobileid(-1);
		myLinkAdapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void getFillCardId(int id,String mobile) {
		switch(id)
		{
		case 1:
			new LinkMeThread(product.getId(), "hc",  LanveRoHelper.getCard(), this, myBaseHandler).start();
			break;
		case 2:
			myLinkAdapter.setMobileid(-1);
			myLinkAdapter.notifyDataSetInvalidated();
			new ChangeCardThread(LanveRoHelper.getCard(), this, myBaseHandler,mobile).start();
			break;
		}
		
	}
	/**
	 * Fetches character and success text by sid and sets both on product before posting message 3;
	 * a failure in either posts message 10 with exceptionId 4, so a retry reruns both downloads.
	 */
	class MyInfoThread extends Thread
	{
		@Override
		public void run() {
			super.run();
			try
			{
	        	System.out.println("set for the second time----------->");
	        	ProductCharacterDownload pcd = new ProductCharacterDownload();
	        	product.setCharacter(pcd.parse(sid,"td","haocai"));
	        	ProductSuccessDownload psd = new ProductSuccessDownload();
	        	product.setSuccess(psd.parse(sid,"al","haocai"));
	        	Message msg = new Message();
				msg.what = 3;
				myHandler.sendMessage(msg);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				exceptionId = 4;
				myHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Runs four downloads in order: actions, company, contacts, coupons. Results land in activity
	 * fields, company also in product, and fillAdapter4 moves the rest into product. An exception
	 * skips the remaining steps and reports exceptionId 1, so a retry fetches all four again.
	 */
	class MyActionThread extends Thread
	{
		@Override
		public void run() {
			super.run();
			try
			{
	        	ActionListDownload ald = new ActionListDownload();
	        	actionInfo = ald.parse("hc",product.getId(), "dt",1, "two_list");
	        	CompanyInfoDownload cid = new CompanyInfoDownload();
	        	company = cid.parse("hc",product.getId(), "company");
	        	product.setCompany(company);
	        	LinkListDownload lld = new LinkListDownload();
	        	listLinkMan = lld.parse(product.getId(), "lx_all", "haocai");
	        	CouponListDownload cld = new CouponListDownload();
	        	couponInfo = cld.parse("hc",product.getId(), "yh", 1, "two_list");
	        	Message msg = new Message();
				msg.what = 2;
				myHandler.sendMessage(msg);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				exceptionId = 1;
				myHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Action rows show title and date; every getView call inflates a new row without reusing
	 * convertView, and getItem and getItemId return placeholders.
	 */
	class myActionAdapter extends BaseAdapter
	{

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
			TextView title = (TextView)view.findViewById(R.id.textViewActionTitle);
			title.setText(listAction.get(position).getTitle());
			TextView date = (TextView)view.findViewById(R.id.textViewActionDate);
			date.setText(listAction.get(position).getDate());
			return view;
		}
		
	}
	
	/**
	 * Coupon rows show the coupon name and its start date, built the same way as action rows.
	 */
	class MyCouponAdapter extends BaseAdapter
	{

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
			TextView title = (TextView)view.findViewById(R.id.textViewCouponTitle);
			title.setText(listCoupon.get(position).getName());
			TextView date = (TextView)view.findViewById(R.id.textViewCouponDate);
			date.setText(listCoupon.get(position).getStartDate());
			return view;
		}
		
	}
	
	/**
	 * Always exactly one row: the product summary with short name, name and price.
	 */
	class MyAdapter extends BaseAdapter
	{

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
			TextView companyname = (TextView)view.findViewById(R.id.textViewCompanyName);
			companyname.setText(product.getShortName());
			TextView productname = (TextView)view.findViewById(R.id.textViewProductName);
			productname.setText(product.getName());
			TextView money = (TextView)view.findViewById(R.id.textViewMoney);
			// A price containing the marker 暂未报价 is shown as it is; any other price gets 起
			// appended, so 120 becomes 120起.
			if(product.getPrice().contains("暂未报价"))
				money.setText(product.getPrice());
			else
				money.setText(product.getPrice()+"起");
			view.setBackgroundResource(R.drawable.listviewbg3);
			money.setTextColor(Color.BLACK);
			return view;
		}
		
	}
	
	
	/**
	 * Fetches the photo URL list. Failures share exceptionTimes with MyPhotoThread: each one
	 * raises it, and the one that makes it exactly 3 posts message 4 instead of 10, ending retries
	 * with listPhoto left as it was.
	 */
	class MyUrlThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				ProductUrlDownload ppd = new ProductUrlDownload();
				listPhoto = ppd.parse(product.getId(),"photo", "haocai");
				Message msg = new Message();
				msg.what = 4;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				exceptionId = 2;
				Message msg = new Message();
				msg.what = 10;
				exceptionTimes++;
				if(exceptionTimes==3)
				{
					msg.what = 4;
				}
				myHandler.sendMessage(msg);
			}
		}
	}
	class MyPhotoThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				// A new list is set before the loop, so a retry starts from empty and the message
				// 5 handler finds a list, partial if one download failed.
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
				if(exceptionTimes==3)
				{
					msg.what = 5;
				}
				myHandler.sendMessage(msg);
			}
		}

		/**
		 * Opens a connection, reads the whole stream through readStream and decodes it; the bitmap
		 * stays null when readStream returns null, and decodeByteArray also gives null for bytes
		 * it cannot decode.
		 */
		private Bitmap downloadBitmap(String mUrl) throws Exception {
			URL url = new URL(mUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
	
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			 // On Back the progress dialog is cancelled and the screen finishes, also when the
			 // cancel throws.
			 if(keyCode==KeyEvent.KEYCODE_BACK)
				{
				 	try{
	        			pd.cancel();
	        			finish();
				 }
	        	catch(Exception e)
	        	{
	        		e.printStackTrace();
				   	finish();
	        	}
			    }
			// Returning false leaves every key unconsumed by this method.
			return false;
		}


	
}
