/*
 * Shows one consumables category as a paged product list next to a seven-screen ScrollLayout that
 * gives details of the selected product: text on screens 1–2, a photo on screen 3, and actions,
 * company, contacts and coupons on screens 4–7. Worker threads download into shared fields and
 * post a Message code to myHandler. The handler updates views on the main thread and stores
 * finished products in the LanveRoHelper.getProduct() map under "hc_" plus the id. Row taps and
 * swipes check that map first and download only what the current screen lacks. A failure posts
 * code 10 with exceptionId set, so the retry dialog restarts the matching thread.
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

public class ConsumptiveMaterialBusinessItem extends MenuActivity implements OnMoveToListener,
View.OnClickListener,OnLinkAdapterNotifyListener,OnFillCardListener
{
	/**
	 * i and bundle are the launching Intent and its extras, reused for every outgoing
	 * startActivity. Extras put for one target, such as "actionid" or "couponindex", therefore
	 * stay in the bundle and the intent for later targets.
	 */
	Intent i;
	Bundle bundle;
	ScrollLayout sl;
	ListView lv;
	ImageView rigth,bottom,left,top;
	Button btnBack,btnMain,addcollection_1,addcollection_2,addcollection_3,addcollection_4,addcollection_5,addcollection_6,addcollection7,linkme1,linkme2,linkme3,linkme4,linkme5,linkme6,linkme7;
	TextView textViewTitle,textViewCharacter,textViewSuccess,textViewRemark,total,textViewCName,bold_1,bold_2,bold_3,bold_4,bold_5,bold_6,bold7;
	ImageView todetail1,todetail2,todetail3,todetail4,todetail5,todetail6,todetail7;
	LinearLayout viewPhoto;
	/**
	 * pos is the highlighted row in lv. page is the visible detail screen, 1 to 7, one more than
	 * the ScrollLayout index. first is the last visible row saved before a "more" load, so the
	 * list can scroll back there.
	 */
	int pos=0,page=1,first;
	/**
	 * getMoveId indexes this with the ScrollLayout index 0..6, so it must keep seven entries in
	 * screen order.
	 */
	Integer[] pageIndicators={R.drawable.number1,R.drawable.number2,R.drawable.number3,R.drawable.number4,R.drawable.number5,R.drawable.number6,R.drawable.number7};
	Button button;
	/**
	 * onCreate indexes this with the "consumptivematerialid" extra. It has 16 entries, so an id
	 * outside 0..15 throws ArrayIndexOutOfBoundsException.
	 */
	String[] myTitle={"PET油墨","PVC油墨","OPP油墨","醇溶油墨","水性油墨","溶剂油墨","表印油墨","复合胶水","溶剂","无苯油墨","水性胶","离型剂","胶带","拉链条","自封条","PP胶"};
	//二级大分类
	ProductInfo pi;
	/**
	 * list holds every product row loaded so far and backs MyAdapter. pi, the latest parsed page,
	 * is written by MyThread or MyMoreThread and read by myHandler for codes 1 and 6.
	 */
	List<Product> list=new ArrayList<Product>();
	MyAdapter myAdapter;
	/**
	 * MyUrlThread fills this with the photo URLs. It is null when that thread did not get a list.
	 */
	List<String> listPhoto;
	/**
	 * The next page number to request. It starts at 1 and rises after each page arrives. The
	 * footer button hides once it passes the server's total page count.
	 */
	int pageList=1;
	//该类别下的产品列表
    ListView listViewAction;
	List<Action> listAction;
	/**
	 * actioninfo, company, listLinkMan and ci are all assigned by MyActionThread on a worker
	 * thread and read in fillAdapter4 only after its code 2 message.
	 */
	ActionInfo actioninfo;
	myActionAdapter myactionadapter;
	TextView textViewActionNone;
	//这个是活动列表
	
	List<LinkMan> listLinkMan;
	MyLinkAdapter myLinkAdapter;
    ListView listViewLink;
    //这个是联系人列表
    
	TextView textViewCouponNone;
	ListView listViewCoupon;
	CouponInfo ci;
	List<Coupon> listCoupon;
	MyCouponAdapter mycouponadapter;
	//这个是优惠券列表
    
	Company company;
	
    /**
     * The product whose details the screens show. It is null until the first list page arrives. It
     * is swapped for the cached copy whenever the map holds one, so later downloads fill the
     * shared cached object.
     */
    Product product;
    
    ImageView imageViewNum;
    
    String mobile;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipmentbusinessitem);
        i=getIntent();
        bundle=i.getExtras();
        MyApplication.getInstance().addActivity(this);
        
        // Hands this activity to the inherited link and fill-card hooks; it implements
        // getLinkAdapterNotify and getFillCardId for them.
        this.setLinkListener(this);
        this.setFillCardListener(this);
        
        textViewActionNone=(TextView) findViewById(R.id.textViewActionNone);
        textViewCouponNone=(TextView) findViewById(R.id.textViewCouponNone);
        textViewTitle=(TextView) findViewById(R.id.textViewTitle);
        textViewCharacter=(TextView)findViewById(R.id.textViewCharacter);
        textViewSuccess=(TextView)findViewById(R.id.textViewSuccess);
        textViewRemark=(TextView)findViewById(R.id.textViewRemark);
        total=(TextView)findViewById(R.id.textViewTotalCount);
        textViewCName=(TextView)findViewById(R.id.textViewCName);
        
        bold_1=(TextView)findViewById(R.id.textViewBold1);
        bold_2=(TextView)findViewById(R.id.textViewBold2);
        bold_3=(TextView)findViewById(R.id.textViewBold3);
        bold_4=(TextView)findViewById(R.id.textViewBold4);
        bold_5=(TextView)findViewById(R.id.textViewBold5);
        bold_6=(TextView)findViewById(R.id.textViewBold6);
        bold7=(TextView)findViewById(R.id.textViewBold7);
        viewPhoto=(LinearLayout)findViewById(R.id.linearLayoutPhoto);
        sl=(ScrollLayout)findViewById(R.id.viewScrollLayout);
        // Fake bold makes the paint draw these heading labels bold without needing a bold font
        // face.
        bold_1.getPaint().setFakeBoldText(true);
        bold_2.getPaint().setFakeBoldText(true);
        bold_3.getPaint().setFakeBoldText(true);
        bold_4.getPaint().setFakeBoldText(true);
        bold_5.getPaint().setFakeBoldText(true);
        bold_6.getPaint().setFakeBoldText(true);
        bold7.getPaint().setFakeBoldText(true);
        btnMain=(Button) findViewById(R.id.btnmain);
        btnBack=(Button) findViewById(R.id.btnback);
        addcollection_1=(Button) findViewById(R.id.addcollection1);
        addcollection_2=(Button) findViewById(R.id.addcollection2);
        addcollection_3=(Button) findViewById(R.id.addcollection3);
        addcollection_4=(Button) findViewById(R.id.addcollection4);
        addcollection_5=(Button) findViewById(R.id.addcollection5);
        addcollection_6=(Button) findViewById(R.id.addcollection6);
        addcollection7=(Button) findViewById(R.id.addcollection7);
       
        linkme1=(Button) findViewById(R.id.linkme1);
        linkme2=(Button) findViewById(R.id.linkme2);
        linkme3=(Button) findViewById(R.id.linkme3);
        linkme4=(Button) findViewById(R.id.linkme4);
        linkme5=(Button) findViewById(R.id.linkme5);
        linkme6=(Button) findViewById(R.id.linkme6);
        linkme7=(Button) findViewById(R.id.linkme7);
        
        todetail1=(ImageView) findViewById(R.id.todetail1);
        todetail2=(ImageView) findViewById(R.id.todetail2);
        todetail3=(ImageView) findViewById(R.id.todetail3);
        todetail4=(ImageView) findViewById(R.id.todetail4);
        todetail5=(ImageView) findViewById(R.id.todetail5);
        todetail6=(ImageView) findViewById(R.id.todetail6);
        todetail7=(ImageView) findViewById(R.id.todetail7);
        top=(ImageView) findViewById(R.id.directiontop);
        bottom=(ImageView) findViewById(R.id.directionbottom);
        left=(ImageView) findViewById(R.id.directionleft);
        rigth=(ImageView) findViewById(R.id.directionrigth);
        imageViewNum=(ImageView) findViewById(R.id.imageViewPage);
        lv=(ListView) findViewById(R.id.listView1);
        listViewAction=(ListView) findViewById(R.id.listViewAction);
        listViewLink=(ListView) findViewById(R.id.listViewLink);
        listViewCoupon=(ListView) findViewById(R.id.listViewCoupon);
        
        btnMain.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        addcollection_1.setOnClickListener(this);
        addcollection_2.setOnClickListener(this);
        addcollection_3.setOnClickListener(this);
        addcollection_4.setOnClickListener(this);
        addcollection_5.setOnClickListener(this);
        addcollection_6.setOnClickListener(this);
        addcollection7.setOnClickListener(this);
        
        linkme1.setOnClickListener(this);
        linkme2.setOnClickListener(this);
        linkme3.setOnClickListener(this);
        linkme4.setOnClickListener(this);
        linkme5.setOnClickListener(this);
        linkme6.setOnClickListener(this);
        linkme7.setOnClickListener(this);
        todetail1.setOnClickListener(this);
        todetail2.setOnClickListener(this);
        todetail3.setOnClickListener(this);
        todetail4.setOnClickListener(this);
        todetail5.setOnClickListener(this);
        todetail6.setOnClickListener(this);
        todetail7.setOnClickListener(this);
        sl.setOnMoveToListener(this);
        textViewTitle.setText(myTitle[bundle.getInt("consumptivematerialid")]);
        // The footer button loads the next page. It hides itself while the load runs, and
        // myHandler case 6 shows it again only if more pages remain.
        button=new Button(this);
	    button.setText("显示下20条");
	    button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				button.setVisibility(View.GONE);
				showProgressDialog();
				first=lv.getLastVisiblePosition();
				MyMoreThread myMoreThread=new MyMoreThread();
				myMoreThread.start();
			}
		});
        // The footer is added before any adapter is set; older ListView versions require that
        // order for footers. The adapter is set later, in myHandler case 1.
        lv.addFooterView(button);
	    listViewLink.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
				// Records the tapped contact's mobile and marks that row in MyLinkAdapter. It then
				// passes the list, the index, the current product and the contact's isAllowChange
				// flag to the inherited listLinkManItemClick.
				LanveRoHelper.setMobile(listLinkMan.get(arg2).getMobile());
				myLinkAdapter.setMobileid(arg2);
				myLinkAdapter.notifyDataSetInvalidated();
				listLinkManItemClick(listLinkMan, arg2, product,myLinkAdapter,listLinkMan.get(arg2).isAllowChange(), ConsumptiveMaterialBusinessItem.this);
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
			// Invalidating redraws every row, so MyAdapter moves the highlight to the new pos.
			pos=arg2;
			myAdapter.notifyDataSetInvalidated();
			product=list.get(pos);
			
			// Every tap adds the product to the browse history before any detail is loaded.
			LanveRoHelper.addCurrentBrowse("hc_"+product.getId(), product.getName(), product.getDis()+" "+product.getShortName(), product.getPrice(), 0, ConsumptiveMaterialBusinessItem.this);
			
			// What counts as a usable cache entry depends on the screen. Screens 1–2 need both
			// character and success text. Screen 3 needs a bitmap list, where null means not
			// fetched and empty means no photo. Screens 4–7 need a company. Otherwise the matching
			// download starts. Example: a product cached only through screen 3 has bitmaps but no
			// company, so tapping it on screen 5 runs downLoad4.
			switch (page) 
			{
			case 1:
			case 2:
				 if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
				 {
					 System.out.println("拿缓存---->"+product.getId());
					 product=LanveRoHelper.getProduct().get("hc_"+product.getId());
					 if(product.getCharacter() !=null && product.getSuccess()!=null)
					   fillAdapter2();
					 else
					 {
					  downLoad2();
					 }
				 }
				 else {
					downLoad2();
				}
				break;
            case 3: 
            	if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
				 {
					 System.out.println("有缓存");
					 product=LanveRoHelper.getProduct().get("hc_"+product.getId());
					 if(product.getBitmap()==null)
					   downLoad3();
					 else 
					 {
						// An empty list means the photo lookup already ended without photos, so
						// the placeholder is shown without another download.
						if(product.getBitmap().size()==0)
						   viewPhoto.setBackgroundResource(R.drawable.none);
						else {
							System.out.println("走了更新");
							updateAdapter3();	
						}
					 }
				 }
				 else {
					downLoad3();
				}
		        break;
			case 4:
			case 5:
			case 6:
			case 7:
				  if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
				 {
					  product=LanveRoHelper.getProduct().get("hc_"+product.getId());
		              // The company marks that the screen 4–7 data is present. If the company
		              // download returned null, the product is downloaded again on each visit.
		              if(product.getCompany()==null)
					   downLoad4();
					  else 
					  {
						 System.out.println("走到了");
						 updateAdapter4();
					  }
				 }
				 else {
					 downLoad4();
				 }
		    break;
			}	
		}
		});
       
        
		listViewAction.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
				bundle.putString("actionid",listAction.get(arg2).getId());
				i.putExtras(bundle);
				i.setClass(ConsumptiveMaterialBusinessItem.this, ActionDetail.class);
				startActivity(i);
			}
		});
        
        listViewCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
				LanveRoHelper.setListCoupon(listCoupon);
				bundle.putInt("couponindex", arg2);
				bundle.putString("couponid", listCoupon.get(arg2).getId());
				i.putExtras(bundle);
				i.setClass(ConsumptiveMaterialBusinessItem.this, CouponDetail.class);
				
				startActivity(i);
			}
		});
        
        lv.setOnScrollListener(new AbsListView.OnScrollListener() 
 		{

 			@Override
 			public void onScroll(AbsListView view, int firstVisibleItem,
 					int visibleItemCount, int totalItemCount) 
 			{
 				// The arrows show which way the list can still scroll: at the top only the down
 				// arrow shows, and at the end only the up arrow. Example: 30 items including the
 				// footer, with 10 visible from item 20, gives 20+10==30, so the bottom arrow
 				// hides.
 				if(firstVisibleItem==0)
 				  {
 					 top.setVisibility(View.INVISIBLE);
 					 bottom.setVisibility(View.VISIBLE);
 				  }
 			else if(firstVisibleItem+visibleItemCount==totalItemCount)
 			      {
 				    top.setVisibility(View.VISIBLE);
 					bottom.setVisibility(View.INVISIBLE);
 			      }
 				 else 
 				  {
 					top.setVisibility(View.VISIBLE);
 					bottom.setVisibility(View.VISIBLE);
 				  }
 			}
 			@Override
 			public void onScrollStateChanged(AbsListView view, int scrollState) 
 			{
 				// Entering fling or idle hides both arrows. The next onScroll callback shows them
 				// again.
 				if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
 				 {
 					top.setVisibility(View.INVISIBLE);
 					bottom.setVisibility(View.INVISIBLE);
 				 }
 			}
 		});
        // The first page loads at once. myHandler case 1 closes the dialog.
        showProgressDialog();
        MyThread myThread=new MyThread();
        myThread.start();
    }
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.btnback:
			finish();
			break;
	    case R.id.btnmain:
	    	i.setClass(getBaseContext(), Main.class);
	    	startActivity(i);
	    	break;
		case R.id.todetail2:
		case R.id.todetail3:
		case R.id.todetail4:
		case R.id.todetail5:
		case R.id.todetail6:
		case R.id.todetail7:
		case R.id.todetail1:
			// No product is selected until the first list page has arrived.
			if(product==null)
				break;
			// Each screen opens its own detail activity for the current product. Screens 1 and 2
			// pass the character or success HTML under "information", with detail ids 15 and 16.
			// Screen 3 opens the image viewer only when bitmaps exist. Screens 4 and 5 pass the
			// product through LanveRoHelper. Screens 6 and 7 do the same and also put area "hc".
			switch (page) 
			{
			case 1:
				LanveRoHelper.setDetailId(15);
				bundle.putString("information", product.getCharacter());
				i.putExtras(bundle);
				i.setClass(ConsumptiveMaterialBusinessItem.this, NewInformation.class);
				startActivity(i);
				break;
	        case 2:
	        	LanveRoHelper.setDetailId(16);
	        	bundle.putString("information", product.getSuccess());
				i.putExtras(bundle);
				i.setClass(ConsumptiveMaterialBusinessItem.this, NewInformation.class);
				startActivity(i);
		        break;
	        case 3:
	        	if(product.getBitmap()!=null && product.getBitmap().size()!=0){
						
						LanveRoHelper.setCurrentProduct(product);
						i.setClass(ConsumptiveMaterialBusinessItem.this, ProductImageDetail.class);
						startActivity(i);
						
					}
	        	break;
			case 4:
				LanveRoHelper.setCurrentProduct(product);
	        	i.setClass(getBaseContext(), ProductIntroduceDetail.class);
	        	startActivity(i);
				break;
			case 5:
				LanveRoHelper.setCurrentProduct(product);
				i.setClass(getBaseContext(), LinkList.class);
				startActivity(i);
				break;
			case 6:
				bundle.putString("area", "hc");
				i.putExtras(bundle);
				LanveRoHelper.setCurrentProduct(product);
				i.setClass(ConsumptiveMaterialBusinessItem.this, ActionList.class);
				startActivity(i);
				break;
			case 7:
				bundle.putString("area", "hc");
				i.putExtras(bundle);
				LanveRoHelper.setCurrentProduct(product);
				i.setClass(getBaseContext(), CouponList.class);
				startActivity(i);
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
		if(product==null)
			break;
		// Confirming closes this dialog and opens the success dialog. The product is then either
		// added to the collection under "hc_" plus its id, or, if already there, the success text
		// is swapped for the already-exists message.
		final CollectDialog collectdialog=new CollectDialog(this);
		collectdialog.show();
		collectdialog.yes.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				collectdialog.dismiss();
				final CollectSuccessDialog csd=new CollectSuccessDialog(ConsumptiveMaterialBusinessItem.this);
				csd.show();
				csd.yes.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						csd.dismiss();
					}
				});
				// Checks the same "hc_" key that addMyCollection writes, so repeated taps do not
				// add duplicates.
				if(LanveRoHelper.collectionIsExistOrNot("hc_"+product.getId()))
				{
					csd.text.setText(getResources().getString(R.string.isexist));
				}
				else 
				{
					LanveRoHelper.addMyCollection("hc_"+product.getId(), product.getName(), product.getDis()+" "+product.getShortName(), product.getPrice(), 0, ConsumptiveMaterialBusinessItem.this);
				}
			}
		});
		collectdialog.no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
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
		if(product==null)
			break;
		// With a stored card, the request is sent at once on a LinkMeThread. Without one, the
		// inherited addCard flow runs with id 1, the same id that case 1 of getFillCardId handles.
		if(LanveRoHelper.cardExistOrNot())
		 {
			 linkMeSuccess(ConsumptiveMaterialBusinessItem.this);
			 LinkMeThread linkme=new LinkMeThread(product.getId(),"hc",LanveRoHelper.getCard(),ConsumptiveMaterialBusinessItem.this,myBaseHandler);
			 linkme.start();
		}
		 else 
		  {
			 this.addCard(this, 1,null);
		  }
		 break;
	  }
		
	}
	
	/**
	 * Page 1 has no left arrow and page 7 has no right arrow, matching the seven screens in
	 * pageIndicators.
	 */
	public void isVisibleOrNot(int page)
	{
		switch (page) 
		{
		case 1:
		   left.setVisibility(View.INVISIBLE);
           rigth.setVisibility(View.VISIBLE);
           break;
		case 7:
			left.setVisibility(View.VISIBLE);
	        rigth.setVisibility(View.INVISIBLE);
	        break;
		default:
			left.setVisibility(View.VISIBLE);
	        rigth.setVisibility(View.VISIBLE);
		  break;
		}
	}
	
	//加载特点
	private void fillAdapter2()
    {
	   // Both fields hold HTML, rendered by Html.fromHtml. The product is then cached, so later
	   // taps on screens 1–2 skip the download.
	   textViewCharacter.setText(Html.fromHtml(product.getCharacter()));
	   textViewSuccess.setText(Html.fromHtml(product.getSuccess()));
	   System.out.println("放缓存2---->"+product.getId());
	   LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
    }
	
	/**
	 * Builds screens 4–7 from the fields MyActionThread filled, copying each result onto the
	 * product before caching it. A null result still gets a fresh empty list and adapter, so no
	 * list view keeps the previous product's rows. The "none" labels show when actions or coupons
	 * are missing. The action and coupon page totals and counts are stored on the product too.
	 */
	private void fillAdapter4()
   {
	   if(actioninfo!=null)
	      {
	    	  listAction=actioninfo.getList();
	    	  product.setListAction(listAction);
	    	  product.setActionTotalCount(actioninfo.getTotalPage());
	    	  product.setListActionCount(actioninfo.getTotalCount());
		      myactionadapter=new myActionAdapter();
		      listViewAction.setAdapter(myactionadapter);
		      listViewAction.setDivider(null);
		      textViewActionNone.setVisibility(View.GONE);
	      }
	   else 
	    {
	    	textViewActionNone.setVisibility(View.VISIBLE);
		    listAction=new ArrayList<Action>();
			myactionadapter=new myActionAdapter();
			listViewAction.setAdapter(myactionadapter);
		}
	   // With a null company, the name and business views keep their previous text. The product
	   // also stays without a company, so the next visit downloads again.
	   if(company!=null)
	   {
		   product.setCompany(company);
		   textViewCName.setText(product.getCompany().getName());
		   textViewRemark.setText(Html.fromHtml("主营业务："+product.getCompany().getMainProduct()));
	   }
	   if(listLinkMan!=null)
	   {
		  product.setListLinkMan(listLinkMan);
		  myLinkAdapter=new MyLinkAdapter(listLinkMan,this);
		  listViewLink.setAdapter(myLinkAdapter); 
		  listViewLink.setDivider(null);
	   }
	   else 
	   {
		// Storing null, not the empty list made next, is what updateAdapter4 later reads as having
		// no contacts.
		product.setListLinkMan(null);
		listLinkMan=new ArrayList<LinkMan>();
		myLinkAdapter=new MyLinkAdapter(listLinkMan,this);
		listViewLink.setAdapter(myLinkAdapter);
	   }
	   if(ci!=null)
	   {
		 listCoupon=ci.getList();
		 product.setListCoupon(listCoupon);
		 product.setCouponTotalCount(ci.getTotalPage());
		 product.setListCouponCount(ci.getTotalCount());
		 mycouponadapter=new MyCouponAdapter();
		 listViewCoupon.setAdapter(mycouponadapter);
		 listViewCoupon.setDivider(null);
		 textViewCouponNone.setVisibility(View.GONE);
	   }
	   else 
	     {
	    	 textViewCouponNone.setVisibility(View.VISIBLE);
	    	 listCoupon=new ArrayList<Coupon>();
			 mycouponadapter=new MyCouponAdapter();
			 listViewCoupon.setAdapter(mycouponadapter);
	     }
		   
		  
		   System.out.println("放缓存4---->"+product.getId());
		   LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
   }
	
	/**
	 * Shows only the last bitmap, as the background of the photo area. Both callers reach this
	 * only when the list is non-empty.
	 */
	private void updateAdapter3()
   {
	   Bitmap bt=product.getBitmap().get(product.getBitmap().size()-1);
       Drawable d=new BitmapDrawable(bt);
       viewPhoto.setBackgroundDrawable(d);
   }
	
	/**
	 * Rebuilds screens 4–7 from the cached product without any network call. It applies the same
	 * null handling as fillAdapter4 but reads from the product's stored lists and company.
	 */
	private void updateAdapter4()
    {
    	if(product.getListAction()!=null)
    	{
    		listAction=product.getListAction();
    		myactionadapter=new myActionAdapter();
    		listViewAction.setAdapter(myactionadapter);
    		listViewAction.setDivider(null);
    		textViewActionNone.setVisibility(View.GONE);
    	  }
		else 
		{
			textViewActionNone.setVisibility(View.VISIBLE);
			listAction=new ArrayList<Action>();
		    myactionadapter=new myActionAdapter();
		    listViewAction.setAdapter(myactionadapter);
		}
		if(product.getCompany()!=null)
		{
			textViewCName.setText(product.getCompany().getName());
			textViewRemark.setText(Html.fromHtml("主营业务："+product.getCompany().getMainProduct()));
		}
	   if(product.getListLinkMan()!=null)
	   {
		  listLinkMan=product.getListLinkMan();
		  myLinkAdapter=new MyLinkAdapter(listLinkMan,this);
		  listViewLink.setAdapter(myLinkAdapter); 
		  listViewLink.setDivider(null);
	   }
	   else 
	   {
		listLinkMan=new ArrayList<LinkMan>();
		myLinkAdapter=new MyLinkAdapter(listLinkMan,this);
		listViewLink.setAdapter(myLinkAdapter);
	   }
	   if(product.getListCoupon()!=null)
	   {
		 listCoupon=product.getListCoupon();
		 mycouponadapter=new MyCouponAdapter();
		 listViewCoupon.setAdapter(mycouponadapter);
		 listViewCoupon.setDivider(null);
		 textViewCouponNone.setVisibility(View.GONE);
	   }
	   else 
	     {
	    	 textViewCouponNone.setVisibility(View.VISIBLE);
	    	 listCoupon=new ArrayList<Coupon>();
			 mycouponadapter=new MyCouponAdapter();
			 listViewCoupon.setAdapter(mycouponadapter);
	     }
    }
	
	/**
	 * Each downLoad method opens the progress dialog and starts one thread. The handler closes the
	 * dialog on that thread's success code or on code 10.
	 */
	private void downLoad2()
	{
		showProgressDialog();
		MyInfoThread myInfoThread=new MyInfoThread();
		myInfoThread.start();
	}
	
	private void downLoad3()
	{
		showProgressDialog();
		MyUrlThread myUrlThread=new MyUrlThread();
		myUrlThread.start();
	}
	
	private void downLoad4()
	{
		showProgressDialog();
		MyActionThread myActionThread=new MyActionThread();
		myActionThread.start();
	}

	/**
	 * ScrollLayout calls this with the new screen index 0..6. Example: id 2 shows
	 * pageIndicators[2], sets page to 3 and runs the photo branch. The cache checks match the list
	 * tap, except screens 5–7 have no case here, so swiping to them keeps what the screen 4 load
	 * filled in.
	 */
	@Override
	public void getMoveId(int id) 
	{	
		imageViewNum.setImageResource(pageIndicators[id]);
		page=id+1;
		isVisibleOrNot(page);
		// No product is selected until the first list page has arrived.
		if(product==null)
			return;
		
		switch (page) 
        {
		case 1:
		case 2:
			 if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
			 {
				 System.out.println("拿缓存---->"+product.getId());
				 product=LanveRoHelper.getProduct().get("hc_"+product.getId());
				 if(product.getCharacter() !=null && product.getSuccess()!=null)
				   fillAdapter2();
				 else
				 {
				  downLoad2();
				 }
			 }
			 else {
				downLoad2();
			}
			break;
         case 3: 
        	if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
			 {
				 System.out.println("有缓存");
				 product=LanveRoHelper.getProduct().get("hc_"+product.getId());
				 if(product.getBitmap()==null)
				   downLoad3();
				 else 
				 {
					if(product.getBitmap().size()==0)
					   viewPhoto.setBackgroundResource(R.drawable.none);
					else {
						System.out.println("走了更新");
						updateAdapter3();	
					}
				 }
			 }
			 else {
				downLoad3();
			}
	        break;
		case 4:
			 if(LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
			 {
				 System.out.println("有缓存");
				 product=LanveRoHelper.getProduct().get("hc_"+product.getId());
	             if(product.getCompany()==null)
				   downLoad4();
				 else 
				 {
					System.out.println("走了更新");
					updateAdapter4();	
				 }
			 }
			 else {
				 downLoad4();
		}
	    break;
		}	
	}
	
	@Override
	public void getLinkAdapterNotify()
	{
		// A mobileid of -1 clears the highlight from every contact row.
		myLinkAdapter.setMobileid(-1);
		myLinkAdapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void getFillCardId(int id, String mobile)
	{
		// id 1 sends the contact request for the current product with the stored card. id 2 clears
		// the contact highlight and sends a card change for the given mobile. Other ids do
		// nothing.
		switch (id)
		{
		case 1:
			new LinkMeThread(product.getId(),"hc",LanveRoHelper.getCard(),this,myBaseHandler).start();
			break;
		case 2:
			myLinkAdapter.setMobileid(-1);
			myLinkAdapter.notifyDataSetInvalidated();
			new ChangeCardThread(LanveRoHelper.getCard(),this,myBaseHandler,mobile).start();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back cancels the progress dialog and finishes the screen, also when the cancel
		// throws. Returning false still lets the default back handling run.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			try
			{
				pd.cancel();
				finish();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				finish();
			}
		}
		return false;
	}
	
	 /**
	  * Downloads the character ("td") and success ("al") texts onto the current product and posts
	  * code 3. A failure posts 10 with exceptionId 6, which the retry dialog maps back to this
	  * thread. It reads product when run() executes, not when the thread was created.
	  */
	 class MyInfoThread extends Thread
	    {
	    	public void run() 
	    	{
	    		super.run();
	    		try 
	    		{
	    			System.out.println("set for the second time----------->");
					ProductCharacterDownload pcd_2=new ProductCharacterDownload();
					product.setCharacter(pcd_2.parse(product.getId(),"td","haocai"));
					ProductSuccessDownload psd_2=new ProductSuccessDownload();
					product.setSuccess(psd_2.parse(product.getId(), "al", "haocai"));
					Message msg=new Message();
					msg.what=3;
					myHandler.sendMessage(msg);
				} 
	    		catch (Exception e) 
	    		{
					e.printStackTrace();
					Message msg=new Message();
					msg.what=10;
					exceptionId=6;
					myHandler.sendMessage(msg);
				}
	    	}
	    }
	 
	 /**
	  * Requests page pageList of the category list and posts code 6, which appends rows. It makes
	  * the same download as MyThread, but a failure sets exceptionId 2, so a retry appends instead
	  * of replacing.
	  */
	 class MyMoreThread extends Thread
	 {
	    @Override
		public void run()
		 {
			super.run();
			try 
			{
				ListFirstDownload lfd=new ListFirstDownload();
				pi=lfd.parse("hc", LanveRoHelper.getCategory(), pageList, "data_list");
				Message msg=new Message();
				msg.what=6;
				myHandler.sendMessage(msg);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Message msg=new Message();
				msg.what=10;
				exceptionId=2;
				myHandler.sendMessage(msg);
			}
		 }
	 }
	
	/**
	 * Loads the first list page for LanveRoHelper.getCategory() and posts code 1. A failure sets
	 * exceptionId 1.
	 */
	class MyThread extends Thread
    {
	    
		public void run() 
		{
			super.run();
			try 
			{
				ListFirstDownload lfd=new ListFirstDownload();
				pi=lfd.parse("hc", LanveRoHelper.getCategory(), pageList, "data_list");
				Message msg=new Message();
				msg.what=1;
				myHandler.sendMessage(msg);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Message msg=new Message();
				msg.what=10;
				exceptionId=1;
				myHandler.sendMessage(msg);
			}
		}
    }
	
	/**
	 * Fetches the product's photo URLs and posts code 4, and the handler then starts MyPhotoThread
	 * for them.
	 */
	class MyUrlThread extends Thread
    {
		@Override
		public void run()
		{
			super.run();
			// An earlier product's photo list must not stand in for this one's after failures.
			listPhoto=null;
			try 
			{	
				ProductUrlDownload ppd=new ProductUrlDownload();
				listPhoto=ppd.parse(product.getId(), "photo", "haocai");
				Message msg=new Message();
				msg.what=4;
				myHandler.sendMessage(msg);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				exceptionId=4;
				Message msg=new Message();
				msg.what=10;
				// exceptionTimes is shared with MyPhotoThread and is not reset in this class. Only
				// the failure that brings it to exactly 3 is posted as code 4 instead of 10. With
				// listPhoto still null, the handler then caches an empty bitmap list and shows the
				// placeholder instead of the retry dialog.
				exceptionTimes++;
				if(exceptionTimes==3)
					msg.what=4;
				myHandler.sendMessage(msg);
			}
		}
    }
	
	/**
	 * Sets a fresh bitmap list on the product, then downloads each photo URL in order into it. A
	 * failure part-way leaves the bitmaps fetched so far in place, and a retry starts the list
	 * over.
	 */
	class MyPhotoThread extends Thread
    {
		@Override
		public void run()
		{
			super.run();
			try
			{
				product.setBitmap(new ArrayList<Bitmap>());
				for (int i = 0; i < product.getPhoto().size(); i++) 
				   {
					 String url=product.getPhoto().get(i);
				     Bitmap bit=downloadBitmap(url);
				     product.getBitmap().add(bit);
				   }
				    Message msg=new Message();
				    msg.what=5;
				    myHandler.sendMessage(msg);
				    return;
			   } 
			     catch (Exception e) 
			     {
 				e.printStackTrace();
 				exceptionId=5;
 				Message msg=new Message();
 				msg.what=10;
				exceptionTimes++;
				// On the failure that brings the shared counter to 3, code 5 is posted with
				// whatever bitmaps the list already holds.
				if(exceptionTimes==3)
					msg.what=5;
 				myHandler.sendMessage(msg);
			    }
		}
		/**
		 * Opens the URL, reads the whole stream through LanveRoHelper.readStream and decodes the
		 * bytes with BitmapFactory. It returns null when no data comes back or the bytes do not
		 * decode.
		 */
		private Bitmap downloadBitmap(String mUrl) throws Exception
	    {
	        URL url = new URL(mUrl);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        InputStream is = connection.getInputStream();
	        Bitmap bitmap = null;
	        byte[] data=null;
	        data = LanveRoHelper.readStream(is);
	        if (data!=null) 
	        	bitmap=BitmapFactory.decodeByteArray(data, 0, data.length);
	        is.close();
	        return bitmap;
	    }
	 }
	
	/**
	 * Created as a field of the activity, so its messages are handled on the main thread. Codes: 1
	 * first page, 6 next page, 2 screen 4–7 data, 3 texts, 4 photo URLs, 5 bitmaps, 10 any
	 * failure.
	 */
	Handler myHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
	    	{
			case 1:
				if(pi!=null)
				{
					list=pi.getList();
					myAdapter=new MyAdapter();
					lv.setAdapter(myAdapter);
					lv.setDivider(null);
					System.out.println("第一次进来--->");
					total.setText("共计"+pi.getTotalCount()+"条");
					// Example: after page 1 arrives, pageList becomes 2. With a getTotalPage() of
					// 1 the button hides; with 3 it stays.
					pageList++;
					if(pageList>pi.getTotalPage())
						button.setVisibility(View.GONE);
					else 
						button.setVisibility(View.VISIBLE);
					// The first row becomes the shown product, matching the initial pos of 0.
					product=list.get(0);
					
					System.out.println("放缓存---->"+product.getId());
					if(!LanveRoHelper.getProduct().containsKey("hc_"+product.getId()))
					{
						LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
					}else{
						product=LanveRoHelper.getProduct().get("hc_"+product.getId());
					}
					// The character and success fields are rendered straight from the list entry
					// or cached copy. A cached copy may lack them (cached through photos or page
					// 4); they are downloaded then, and case 3 shows them.
					if(product.getCharacter()==null||product.getSuccess()==null)
						new MyInfoThread().start();
					else {
					textViewCharacter.setText(Html.fromHtml(product.getCharacter()));
				   textViewSuccess.setText(Html.fromHtml(product.getSuccess()));
					}
				}
				
				
				else 
				{
					// With no list data, the dialog cannot be cancelled and its button finishes
					// the activity. An exception from show() is printed and ignored.
					AlertDialog ad=new AlertDialog.Builder(ConsumptiveMaterialBusinessItem.this).setTitle(R.string.waittitle).setMessage("该模块没有数据").setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).create();
					ad.setCancelable(false);
					try 
					{
						ad.show();
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				dissmissProgressDialog();
				break;
            case 6:
		        // The new rows are appended, and setSelection returns to the row saved when the
		        // footer button was pressed.
		        list.addAll(pi.getList());
		        myAdapter.notifyDataSetChanged();
		        lv.setSelection(first);
		        pageList++;
		        if(pageList>pi.getTotalPage())
					button.setVisibility(View.GONE);
				else 
					button.setVisibility(View.VISIBLE);
				dissmissProgressDialog();
		        break;
            case 2:
        	   fillAdapter4();
        	   dissmissProgressDialog();
			   break;
            case 3:
            	fillAdapter2();
            	dissmissProgressDialog();
            	break;
            case 4:
	    	   // A null list comes from no URLs being returned or from the third failure. An empty
	    	   // bitmap list is cached, so later visits show the placeholder without asking again.
	    	   if(listPhoto==null)
	    	    {
	    		   product.setBitmap(new ArrayList<Bitmap>());
	    		   viewPhoto.setBackgroundResource(R.drawable.none);
					LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
					dissmissProgressDialog();
	    	    }
			   else 
			    {
				  product.setPhoto(listPhoto);
				  MyPhotoThread myPhotoThread=new MyPhotoThread();
				  myPhotoThread.start();
			    }
			   break;
	       case 5:
	    	   dissmissProgressDialog();
	    	   // The last downloaded bitmap is shown, so with several photo URLs only the final
	    	   // one becomes the background. An empty list (the third failure came before any
	    	   // photo) shows the placeholder. A URL whose bytes do not decode still adds a null
	    	   // bitmap.
	    	   if(product.getBitmap().size()==0)
	    		   viewPhoto.setBackgroundResource(R.drawable.none);
	    	   else {
	    	   Bitmap bt=product.getBitmap().get(product.getBitmap().size()-1);
	           Drawable d=new BitmapDrawable(bt);
	           viewPhoto.setBackgroundDrawable(d);
	    	   }
	           LanveRoHelper.getProduct().put("hc_"+product.getId(), product);
			   break;
	       case 10:
	    	   dissmissProgressDialog();
				// Pressing confirm reopens the progress dialog and restarts the thread named by
				// exceptionId: 1 first page, 2 next page, 3 screen 4–7 data, 4 photo URLs, 5
				// bitmaps, 6 texts. Other values only leave the progress dialog showing.
				ad=new AlertDialog.Builder(ConsumptiveMaterialBusinessItem.this).setTitle(getResources().getString(R.string.waittitle)).setMessage("网络异常,请重试").setPositiveButton("确认",new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						showProgressDialog();
						switch (exceptionId)
						{
						case 1:
							MyThread myThread=new MyThread();
							myThread.start();
							break;
                        case 2:
                        	MyMoreThread myMoreThread=new MyMoreThread();
                  	        myMoreThread.start();
                        	break;
						case 3:
							MyActionThread myActionThread=new MyActionThread();
							myActionThread.start();
							break;
						case 4:
							MyUrlThread myUrlThread=new MyUrlThread();
							myUrlThread.start();
							break;
						case 5:
							MyPhotoThread myPhotoThread=new MyPhotoThread();
							myPhotoThread.start();
							break;
						case 6:
							MyInfoThread myInfoThread=new MyInfoThread();
							myInfoThread.start();
							break;
						default:
							break;
						}

					}
				}).create();
				
				try 
		        {
					ad.show();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};	
	/**
	 * Makes four downloads in turn, requesting page 1 for the paged ones: actions, company,
	 * contacts and coupons. It then posts code 2. If any of them fails it posts 10 with
	 * exceptionId 3, and a retry repeats all four.
	 */
	class MyActionThread extends Thread
	{
		@Override
		public void run()
		{
			super.run();
			try 
			{
				ActionListDownload ald=new ActionListDownload();
				actioninfo=ald.parse("hc",product.getId(),"dt", 1,"two_list");
				CompanyInfoDownload cid=new CompanyInfoDownload();
				company=cid.parse("hc", product.getId(), "company");
				LinkListDownload llt=new LinkListDownload();
				listLinkMan=llt.parse(product.getId(), "lx_all", "haocai");
			    CouponListDownload cld=new CouponListDownload();
				ci=cld.parse("hc", product.getId(), "yh", 1, "two_list");
				Message msg=new Message();
				msg.what=2;
				myHandler.sendMessage(msg);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Message msg=new Message();
				msg.what=10;
				exceptionId=3;
				myHandler.sendMessage(msg);
			}
		}
    }
		
	/**
	 * Inflates a new row on every call and does not reuse convertView. getItem returns null and
	 * getItemId returns 0, so click handlers look rows up in listAction by position.
	 */
	class myActionAdapter extends BaseAdapter
	{
		// 每个ITEM 所显示的View, position 是素材的序号，从0 开始
				@Override
				public View getView(int position, View convertView, ViewGroup parent) 
				{
					View view=getLayoutInflater().inflate(R.layout.actionlayout, null);
					TextView tv=(TextView) view.findViewById(R.id.textViewActionTitle);
					tv.setText(listAction.get(position).getTitle());
					TextView dt=(TextView) view.findViewById(R.id.textViewActionDate);
					dt.setText(listAction.get(position).getDate());
					return view;
					
				}
				@Override
				public long getItemId(int position) 
				{
					return 0;
				}
				// item的数目
				@Override
				public int getCount() 
				{
					return listAction.size();
				}
				// 素材
				@Override
				public Object getItem(int position) 
				{
					return null;
				}
	}
	
	/**
	 * Same pattern for coupons: each row shows the coupon's name and start date, read from
	 * listCoupon by position.
	 */
	class MyCouponAdapter extends BaseAdapter
	{
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view=getLayoutInflater().inflate(R.layout.couponlayout, null);
			TextView tv=(TextView) view.findViewById(R.id.textViewCouponTitle);
			tv.setText(listCoupon.get(position).getName());
			TextView td=(TextView) view.findViewById(R.id.textViewCouponDate);
			td.setText(listCoupon.get(position).getStartDate());
			return view;
		}
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		@Override
		public Object getItem(int position)
		{
			return null;
		}
		@Override
		public int getCount()
		{
			return listCoupon.size();
		}
	}
	
	/**
	 * Rows alternate two backgrounds by even or odd position. The row at pos gets a third
	 * background and black price text.
	 */
	class MyAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view=getLayoutInflater().inflate(R.layout.itemlayout, null);
			if((position%2)==0)
			  view.setBackgroundResource(R.drawable.listviewbg1);
			else 
				view.setBackgroundResource(R.drawable.listviewbg2);
				
            TextView tv=(TextView) view.findViewById(R.id.textViewCompanyName);
            tv.setText(list.get(position).getDis()+" "+list.get(position).getShortName());
            TextView price = (TextView) view.findViewById(R.id.textViewProductName);
     	    price.setText(list.get(position).getName());
     	    TextView href = (TextView) view.findViewById(R.id.textViewMoney);
     	    // A price containing this phrase is shown as it is; any other price gets the suffix
     	    // appended.
     	    if(list.get(position).getPrice().contains("暂未报价"))
     	    	 href.setText(list.get(position).getPrice());
				else 
				    href.setText(list.get(position).getPrice()+"起");
     	    
     	   // Example: with pos 3, row 3 is drawn with the selection background whatever its
     	   // parity.
     	   if(position==pos)
		  {		
				view.setBackgroundResource(R.drawable.listviewbg3);
				href.setTextColor(Color.BLACK);
		  }
				return view;
		}   
	}
}
