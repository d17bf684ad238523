/*
 * Shows one research entry: a K-line chart, an area analysis and a parameter text, on three pages
 * of a ScrollLayout. onCreate builds a Product from the "dyid" and "typeid" extras and from
 * LanveRoHelper.getCurrentProduct(). It then takes a cached copy from LanveRoHelper.getProduct()
 * under "dy_"+id, or starts MyInfoThread to download one. The thread reports through myHandler,
 * which fills the views and caches the product on the UI thread. getMoveId keeps page up to date,
 * and onClick uses page to choose the detail screen; onClick also handles collecting the entry and
 * sending contact details by SMS.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.KLineDownload;
import com.LanveRo.download.ProductAreaDownload;
import com.LanveRo.download.ProductParamDownload;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.K_Data;
import com.LanveRo.entity.Product;
import com.LanveRo.entity.ProductInfo;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.KLineView;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.helper.ScrollLayout;
import com.LanveRo.interfa.OnMoveToListener;

import java.util.ArrayList;
import java.util.List;

public class CurrentResearch extends MenuActivity implements  OnMoveToListener,View.OnClickListener {
	
	/**
	 * The incoming intent and its extras bundle are reused for every navigation; keys are added to
	 * the same bundle, so each next screen gets the original extras plus whatever has been put
	 * since.
	 */
	Intent intent;
	Bundle intentExtras;
	
	/**
	 * Holds the "dyid" extra, which becomes the product id and the base of the cache and
	 * collection key "dy_"+id.
	 */
	String sid;
	String mobile;
	/**
	 * Read from the "typeid" extra; it selects the checked radio button and is stored with a
	 * collection entry.
	 */
	int typeid;
	
	ImageView top,bottom,left,right,imageviewk,imageviewnum;
	ListView lv;
	Button btnaddcollection1,btnaddcollection2,btnlinkme1,btnlinkme2,buttonBack,buttonMain,button;
	ScrollLayout myScrollLayout;
	ImageView imageViewToDetail1,imageViewToDetail2,imageViewToDetail3;
	
	KLineView kLineView;
	TextView bold1,bold2,bold3,textViewTitle,textViewCount;
	TextView textViewParam;
	TextView textViewAnalysis;
	
	RadioGroup rg;
	
	List<Product> listAll=new ArrayList<Product>();
	List<Product> list=new ArrayList<Product>();
	
	MyAdapter myAdapter;
	
	K_Data kdata;
	
	double tempX;
	int pos=0;
	/**
	 * 1-based number of the visible page (1..3), set only by getMoveId; onClick uses it to pick
	 * the detail destination.
	 */
	int page=1;
	/**
	 * Indexed by the 0-based id from ScrollLayout, so a page number n uses entry n-1.
	 */
	Integer[] pageIndicators={R.drawable.researchbg1,R.drawable.researchbg2,R.drawable.researchbg3};
	
	/**
	 * Replaced by the cached instance on a cache hit; otherwise MyInfoThread fills this same
	 * object in place.
	 */
	Product product;
	/**
	 * Receives the parameter download; only the fields copied in MyInfoThread reach product.
	 */
	Product productTemp;
	ProductInfo pi;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item3);
        
        intent=getIntent();
		intentExtras=intent.getExtras();
        
        MyApplication.getInstance().addActivity(this);
        
        top=(ImageView)findViewById(R.id.directiontop);
        bottom=(ImageView)findViewById(R.id.directionbottom);
        left=(ImageView)findViewById(R.id.directionleft);
        right=(ImageView)findViewById(R.id.directionrigth);
        imageviewnum=(ImageView)findViewById(R.id.imageViewPage);
        lv=(ListView)findViewById(R.id.listView1);
        btnaddcollection1=(Button)findViewById(R.id.addcollection5);
        btnaddcollection2=(Button)findViewById(R.id.addcollection7);
        btnlinkme1=(Button)findViewById(R.id.linkme5);
        btnlinkme2=(Button)findViewById(R.id.linkme7);
        buttonBack=(Button)findViewById(R.id.btnback);
        buttonMain=(Button)findViewById(R.id.btnmain);
       
        myScrollLayout=(ScrollLayout)findViewById(R.id.viewScrollLayout);
        imageViewToDetail1=(ImageView)findViewById(R.id.imageViewToDetail1);
        imageViewToDetail2=(ImageView)findViewById(R.id.imageViewToDetail2);
        imageViewToDetail3=(ImageView)findViewById(R.id.imageViewToDetail3);
        kLineView=(KLineView)findViewById(R.id.imageViewK);
        bold1=(TextView)findViewById(R.id.textViewBold1);
        bold2=(TextView)findViewById(R.id.textViewBold2);
        bold3=(TextView)findViewById(R.id.textViewBold3);
        textViewTitle=(TextView)findViewById(R.id.textViewTitle);
        textViewCount=(TextView)findViewById(R.id.textViewTotalCount);
        textViewParam=(TextView)findViewById(R.id.textViewParam);
        textViewAnalysis=(TextView)findViewById(R.id.textViewAnalysis);
        rg=(RadioGroup)findViewById(R.id.radioGroup1);
        
        
        bold1.getPaint().setFakeBoldText(true);
        bold2.getPaint().setFakeBoldText(true);
        bold3.getPaint().setFakeBoldText(true);
        
        textViewTitle.setText("远帆调研");
        textViewCount.setVisibility(View.GONE);
        
        // getInt yields 0 when "typeid" is missing, and 0 matches no case in the switch below.
        sid=intentExtras.getString("dyid");
        typeid=intentExtras.getInt("typeid");
        
         // A typeid outside 442..444 leaves the radio group with no checked button.
         switch (typeid) {
         case 442:
        	 rg.check(R.id.radioResearch1);
			break;
         case 443:
        	 rg.check(R.id.radioResearch2);
			break;
         case 444:
        	 rg.check(R.id.radioResearch3);
			break;

		}
        
        // Name, short name and price are copied from the helper's current product, so that product
        // must be set before this screen opens; the id comes from the extra instead.
        product=new Product();
        product.setId(sid);
        product.setName(LanveRoHelper.getCurrentProduct().getName());
        product.setShortName(LanveRoHelper.getCurrentProduct().getShortName());
        product.setPrice(LanveRoHelper.getCurrentProduct().getPrice());
        System.out.println(product.getPrice());
       
        myAdapter=new MyAdapter();
		lv.setAdapter(myAdapter);
		
		// With id "57" the key is "dy_57". On a hit no network call is made and pd is never
		// assigned here, which onKeyDown allows for.
		if(!LanveRoHelper.getProduct().containsKey("dy_"+product.getId())){
		  download();
		}
		else{
			// The cached object already carries the chart data and texts from an earlier
			// successful download.
			product=LanveRoHelper.getProduct().get("dy_"+product.getId());
		    fillAdapter();
		}
        
        btnaddcollection1.setOnClickListener(this);
        btnaddcollection2.setOnClickListener(this);
        btnlinkme1.setOnClickListener(this);
        btnlinkme2.setOnClickListener(this);
        imageViewToDetail1.setOnClickListener(this);
        imageViewToDetail2.setOnClickListener(this);
        imageViewToDetail3.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        buttonMain.setOnClickListener(this);
        myScrollLayout.setOnMoveToListener(this);
	}
    
	public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.btnmain:
			// Main is started with the reused intent, so it receives this screen's extras.
			intent.setClass(getBaseContext(), Main.class);
			startActivity(intent);
			break;
		case R.id.addcollection5:
		case R.id.addcollection7:
			// Confirming in CollectDialog always opens CollectSuccessDialog; the key check only
			// decides whether the entry is added or the dialog text is replaced.
			final CollectDialog collectdialog=new CollectDialog(CurrentResearch.this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					collectdialog.dismiss();
					final CollectSuccessDialog csd= new CollectSuccessDialog(CurrentResearch.this);
					csd.show();
					
					csd.yes.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					
					// A duplicate key adds nothing and shows the isexist message instead.
					if(LanveRoHelper.collectionIsExistOrNot("dy_"+product.getId()))
					{
						csd.text.setText(getResources().getString(R.string.isexist));
					}
					else{
										
				    // Saved under the same "dy_" key that the duplicate check tests, together with
				    // typeid.
				    LanveRoHelper.addMyCollection("dy_"+product.getId(),
				    		product.getName(),
				    		product.getShortName(),
				    		product.getPrice(),
				    		typeid,
							CurrentResearch.this);
					
					}
				}
			});
			
			collectdialog.no.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					collectdialog.dismiss();
				}
			});
			break;
		    
		case R.id.linkme5:
		case R.id.linkme7:
			// Without a saved card the card form opens; linkMeSuccess runs only once the message
			// has been handed to the SMS service.
			if(!LanveRoHelper.cardExistOrNot()){
				addCard(CurrentResearch.this, 1, null);
				break;
			}
			try 
			{
				Card card=LanveRoHelper.getCard();
				SmsManager smsManager = SmsManager.getDefault(); 
				// The broadcast wraps an empty intent. linkMeSuccess runs only if sendTextMessage
				// returns without throwing; any exception is only printed.
				PendingIntent sentIntent = PendingIntent.getBroadcast(getBaseContext(), 0, new Intent(), 0); 			
				smsManager.sendTextMessage("13900000000", null, "您好，我对您在远帆商讯上发布的信息很感兴趣，我的信息如下："+
			"姓名："+card.getName()+" "+
			"；公司名称："+card.getCompany()+
			"；职位："+card.getPosition()+
			"；手机号码："+card.getMobile()+".", sentIntent, null); 
				linkMeSuccess(CurrentResearch.this);
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
				
		case R.id.imageViewToDetail2:
		case R.id.imageViewToDetail1:
		case R.id.imageViewToDetail3:
			// Page 1 opens NewInformation with the area analysis (detail id 14); page 2 makes
			// product current and opens PriceKDetail with bid 1; page 3 opens NewInformation with
			// the "other" text (detail id 17).
			switch (page) {
			case 1:	
				LanveRoHelper.setDetailId(14);
				intentExtras.putString("information", product.getAreaAnalysis());
				intent.putExtras(intentExtras);
				intent.setClass(this, NewInformation.class);
				startActivity(intent);
				break;
			case 2:
				LanveRoHelper.setCurrentProduct(product);
				intentExtras.putInt("bid", 1);
				intent.putExtras(intentExtras);
				intent.setClass(this, PriceKDetail.class);
				startActivity(intent);
				break;
		    case 3:
				LanveRoHelper.setDetailId(17);
				intentExtras.putString("information", product.getOther());
				intent.putExtras(intentExtras);
				intent.setClass(getBaseContext(), NewInformation.class);
				startActivity(intent);
				break;
		    }
			break;
		}
	}
       
    /**
     * Hides the left arrow on the first page and the right arrow on the third; any other number,
     * such as 2, shows both.
     */
    public void isVisibleOrNot(int page){
	    
	    switch (page) {
		case 1:
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.VISIBLE);
			break;
	    case 3:
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.INVISIBLE);
			break;
		default:
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			break;
		}
    }
	
	
	/**
	 * Always reports one row, whatever the product holds.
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
		
		// A new row is inflated on every call, and convertView is ignored.
		View view=getLayoutInflater().inflate(R.layout.researchlayout, null);
		
		TextView name=(TextView)view.findViewById(R.id.textView2);
		name.setText(product.getName());
		
		TextView money=(TextView)view.findViewById(R.id.money);
		money.setText(product.getPrice());
		money.setTextColor(Color.BLACK);
		
		view.setBackgroundResource(R.drawable.researchitem3);
		
		return view;
		}
	}
	
	/**
	 * Must run on the UI thread after product has floatK, month, areaAnalysis and other set; it is
	 * reached only from a cache hit or from handler message 2.
	 */
	private void fillAdapter(){
    	kLineView.init(product.getFloatK(), product.getMonth(), 10, 1);
		kLineView.changeIsDisplay(true);
		kLineView.invalidate();
		
		textViewAnalysis.setText(Html.fromHtml(product.getAreaAnalysis()));
		textViewParam.setText(Html.fromHtml(product.getOther()));
    }
    /**
     * The wait dialog is shown before the thread starts, so both handler branches can dismiss it.
     */
    private void download(){
		pd = ProgressDialog.show(this,  
		getResources().getString(R.string.waittitle),  
		getResources().getString(R.string.waitmsg)); 
        pd.setCancelable(true);
        
	    MyInfoThread myKThread = new MyInfoThread();
	    myKThread.start();	    
    }

	
	/**
	 * Created on the main thread, so both messages are handled where views may be touched; what 2
	 * means success and what 10 means failure.
	 */
	Handler myHandler = new Handler()
	   {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what)
				{
				case 2:
					pd.dismiss();
					fillAdapter();
					// Caching happens only after a full success, so a failed load is tried again
					// the next time the screen opens.
					LanveRoHelper.getProduct().put("dy_"+product.getId(), product);
					break;
				case 10:
					pd.dismiss();
					ad = new AlertDialog.Builder(CurrentResearch.this).setTitle(getResources().getString(R.string.waittitle)).setMessage("网络异常,请重试").setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Confirming the error alert reopens the wait dialog; a new MyInfoThread
						// is started only when exceptionId is 1, the value MyInfoThread's failure
						// path sets.
						pd = ProgressDialog.show(CurrentResearch.this, getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
						pd.setCancelable(true);
						// retry the download that failed
						switch(exceptionId){
					         case 1:
					        	 MyInfoThread myInfoThread=new MyInfoThread();
					             myInfoThread.start();
									break;
						}
					}
				    }).create();
				   
				     // A failure to show the alert is only printed.
				     try {
					        ad.show();
			         	} catch (Exception e1) {
					       e1.printStackTrace();
				        }
		 		break;
			}
		}
  };
	

	@Override
	public void getMoveId(int id) {
		// id is the 0-based page index from ScrollLayout and must be 0..2 to index pageIndicators.
		imageviewnum.setImageResource(pageIndicators[id]);
		// For example id 2 gives page 3, shows researchbg3 and hides the right arrow.
		page=id+1;
		isVisibleOrNot(page);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	
      		// The wait dialog is cancelled and the screen finishes; when pd is null because the
      		// cache was hit, the catch finishes it.
      		try{
    			pd.cancel();
    			finish();
    		}catch(Exception e)
    		{
    			e.printStackTrace();
    			finish();
    		}
        	
        }
        // Every key, including back after finishing, is reported as not handled.
        return false;
	}
	
	/**
	 * Runs three downloads in order (chart data, area analysis, parameters), all with "diaoyian",
	 * and writes the results into the shared product. An exception at any step skips the remaining
	 * steps, sets exceptionId to 1 and sends message 10; a full run sends message 2.
	 */
	class MyInfoThread extends Thread{
		
	    @Override
		public void run(){
			super.run();
			try{
				System.out.println("set for the second time----------->");
				KLineDownload kld=new KLineDownload();
				kdata=kld.parse(product.getId(), "diaoyian");
				product.setFloatK(kdata.getData());
				product.setMonth(kdata.getMonth());
				
				ProductAreaDownload pad=new ProductAreaDownload();
				product.setAreaAnalysis(pad.parse(product.getId(), "fx","diaoyian"));
				
				ProductParamDownload ppd=new ProductParamDownload();
				// Only level, weight, hy, np, dl, jd, water and other are copied from the
				// parameter result.
				productTemp=ppd.parse(product.getId(), "cs_all","diaoyian");
				product.setLevel(productTemp.getLevel());
				product.setWeight(productTemp.getWeight());
				product.setHy(productTemp.getHy());
				product.setNp(productTemp.getNp());
				product.setDl(productTemp.getDl());
				product.setJd(productTemp.getJd());
				product.setWater(productTemp.getWater());
				product.setOther(productTemp.getOther());

				Message msg=new Message();
				msg.what=2;
				myHandler.sendMessage(msg);
				}
			catch(Exception e)
			{
				e.printStackTrace();
				Message msg=new Message();
				msg.what=10;
				exceptionId=1;
				myHandler.sendMessage(msg);
			   }
		}
}
	
}
