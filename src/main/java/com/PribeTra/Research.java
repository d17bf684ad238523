/*
 * Shows a research screen with three product categories (ids 442, 443 and 444), a paged product
 * list, and the selected product's K-line chart, analysis and parameter text on a three-page
 * scroll layout. Each network fetch runs on its own worker thread. The thread stores its result in
 * pi or fills a Product, then posts a numbered message to myHandler, which changes views on the UI
 * thread. Each category keeps its own list, next-page counter, total count and more-pages flag in
 * parallel fields, and these are copied into list, pageList and pageCount when the radio selection
 * changes. Products are cached in a shared map keyed by "dy_" plus the id once their detail
 * download starts, so selecting one again skips the download.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.KLineDownload;
import com.LanveRo.download.ListResearchFirstDownload;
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

public class Research extends MenuActivity implements OnMoveToListener,View.OnClickListener{
	ImageView top;
	ImageView bottom;
	ImageView left;
	ImageView right;
	ImageView imageviewnum;
	ImageView imageviewk;
	ListView lv;
	MyAdapter myAdapter;
	/**
	 * The list the adapter shows. It is pointed at list1, list2, list3 or a fresh empty list
	 * rather than copied, so appending to a category list also changes what is displayed.
	 */
	List<Product> list = new ArrayList<Product>();
	Product product;
	Product productTemp;
	Button button;
	/**
	 * Index of the highlighted row. It resets to 0 on a category change, getView reads it to draw
	 * the highlight, and message 4 reads it to keep the same product selected after a page is
	 * appended.
	 */
	int pos=0;
	/**
	 * One-based page of the scroll layout (getMoveId sets it to id + 1); it picks which screen the
	 * detail images open.
	 */
	int page = 1;
	/**
	 * Next page number to request for the current category, mirrored per category in pageList1 to
	 * pageList3, which start at 1. After page 1 of 3 loads, the counter becomes 2; after page 3 it
	 * becomes 4, which exceeds 3, so the footer button hides.
	 */
	int pageList = 1;
	int pageList1 = 1;
	int pageList2 = 1;
	int pageList3 = 1;
	/**
	 * Total item count of the current category as shown in the counter label; pageCount1 to
	 * pageCount3 keep it per category.
	 */
	int pageCount = 0;
	int pageCount1 = 0;
	int pageCount2 = 0;
	int pageCount3 = 0;
	/**
	 * Per-category flag meaning more pages can be requested; it turns false after the last page or
	 * when a category returns no data.
	 */
	boolean next1=true;
	boolean next2=true;
	boolean next3=true;
	int first;
	/**
	 * Written by the list threads just before they post their message, and read by the handler
	 * cases 1, 3 and 4.
	 */
	ProductInfo pi;
	double tempX;
	String mobile;
	/**
	 * Null until that category's first page has loaded; getList treats null as "download first".
	 */
	List<Product> list1;
	List<Product> list2;
	List<Product> list3;
	Button btnaddcollection1;
	Button btnaddcollection2;
	Button btnlinkme1;
	Button btnlinkme2;
	Button buttonBack;
	Button buttonMain;
	ImageView imageViewToDetail1;
	ImageView imageViewToDetail2;
	ImageView imageViewToDetail3;
	ScrollLayout myScrollLayout;
	Intent intent;
	Bundle b;
	KLineView kLineView;
	TextView bold1;
	TextView bold2;
	TextView bold3;
	TextView textViewCount;
	
	TextView textViewParam;
	TextView textViewAnalysis;
	K_Data kdata;
	/**
	 * Current category id: it is sent with each list request and stored with browse and collection
	 * records.
	 */
	int category = 442;
	RadioGroup rg;
	 
	/**
	 * Indexed by the scroll layout's zero-based page id, 0 to 2.
	 */
	Integer[] pageIndicators = { R.drawable.researchbg1,
			                  R.drawable.researchbg2,
			                  R.drawable.researchbg3};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item3);
		
		intent = getIntent();
		b=intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		top = (ImageView)findViewById(R.id.directiontop);
		bottom = (ImageView)findViewById(R.id.directionbottom);
		left = (ImageView)findViewById(R.id.directionleft);
		right = (ImageView)findViewById(R.id.directionrigth);
		imageviewnum = (ImageView)findViewById(R.id.imageViewPage);
		lv = (ListView)findViewById(R.id.listView1);
		btnaddcollection1 = (Button)findViewById(R.id.addcollection5);
		btnaddcollection2 = (Button)findViewById(R.id.addcollection7);
		btnlinkme1 = (Button)findViewById(R.id.linkme5);
		btnlinkme2 = (Button)findViewById(R.id.linkme7);
		buttonBack = (Button)findViewById(R.id.btnback);
		buttonMain = (Button)findViewById(R.id.btnmain);
		myScrollLayout = (ScrollLayout)findViewById(R.id.viewScrollLayout);
		imageViewToDetail1 = (ImageView)findViewById(R.id.imageViewToDetail1);
		imageViewToDetail2 = (ImageView)findViewById(R.id.imageViewToDetail2);
		imageViewToDetail3 = (ImageView)findViewById(R.id.imageViewToDetail3);
		kLineView = (KLineView)findViewById(R.id.imageViewK);
		bold1 = (TextView)findViewById(R.id.textViewBold1);
		bold2 = (TextView)findViewById(R.id.textViewBold2);
		bold3 = (TextView)findViewById(R.id.textViewBold3);
		textViewCount = (TextView)findViewById(R.id.textViewTotalCount);
		textViewParam = (TextView)findViewById(R.id.textViewParam);
		textViewAnalysis = (TextView)findViewById(R.id.textViewAnalysis);
		rg=(RadioGroup)findViewById(R.id.radioGroup1);
		
		bold1.getPaint().setFakeBoldText(true);
		bold2.getPaint().setFakeBoldText(true);
		bold3.getPaint().setFakeBoldText(true);
		//产品列表
		button = new Button(this);
		button.setText("显示下20条");
		// The footer button fetches the next page of the current category on MyMoreThread; the
		// reply arrives as message 4.
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pd = ProgressDialog.show(Research.this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
				first = lv.getLastVisiblePosition();
				MyMoreThread mmt = new MyMoreThread();
				mmt.start();
			}
		});
		// Added before any adapter is set, which older Android versions require for footer views.
		lv.addFooterView(button);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Setting pos and invalidating the adapter makes getView move the highlight to the
				// tapped row.
				pos=position;
				myAdapter.notifyDataSetInvalidated();
				product = list.get(position);
				//添加 浏览 记录
				LanveRoHelper.addCurrentBrowse("dy_"+product.getId(),product.getName(),product.getShortName(),product.getPrice(),category,Research.this);
				// A cached product already carries its chart and text, so it is drawn at once;
				// otherwise the detail thread fetches them and message 2 draws them.
				if(!LanveRoHelper.getProduct().containsKey("dy_"+product.getId())){
					download();
				}else{
					product = LanveRoHelper.getProduct().get("dy_"+product.getId());
					fillAdapter();
				}
			}
		});
		
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				System.out.println(scrollState);
				// Any state but a touch-driven scroll hides both scroll arrows.
				if(scrollState!=SCROLL_STATE_TOUCH_SCROLL){
					top.setVisibility(View.INVISIBLE);
					bottom.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// At the top only the down arrow shows, at the end only the up arrow, and in
				// between both. With 21 rows (20 products plus the footer) and 8 visible, first
				// item 13 gives 13 + 8 = 21, which counts as the end.
				if(firstVisibleItem==0){
					top.setVisibility(View.INVISIBLE);
					bottom.setVisibility(View.VISIBLE);
				}else if(firstVisibleItem+visibleItemCount==totalItemCount){
					top.setVisibility(View.VISIBLE);
					bottom.setVisibility(View.INVISIBLE);
				}else{
					top.setVisibility(View.VISIBLE);
					bottom.setVisibility(View.VISIBLE);
				}
			}
		});
		
	rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The category's saved counters are copied into the shared ones before getList runs.
			// getList either shows the stored list or, when it is still null, downloads page
			// pageList via MyTypeThread, which answers with message 3.
			pos=0;
			switch (checkedId) {
			case R.id.radioResearch1:
				category = 442;
				pageList = pageList1;
				list = list1;
				pageCount = pageCount1;
				getList(list1,next1);
				break;
			case R.id.radioResearch2:
				category = 443;
				pageList = pageList2;
				pageCount = pageCount2;
				getList(list2,next2);
				break;
			case R.id.radioResearch3:
				category = 444;
				pageList = pageList3;
				pageCount = pageCount3;
				getList(list3,next3);
				break;
			default:
				break;
			}
			
		}
	});
		// All buttons and detail images share onClick(View), which dispatches on the view id.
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
        
        // First load: MyThread requests page 1 of category 442 and answers with message 1.
        pd = ProgressDialog.show(this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
        MyThread mt = new MyThread();
        mt.start();
	}

	

	/**
	 * Every network result comes back here so views are touched only on the UI thread. 1 is the
	 * first list load, 2 is a finished detail load for the product in msg.obj, 3 is the first page
	 * of a newly chosen category, 4 is an extra page, and 10 is any failure.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A null pi means the list download produced no result; the user can then only
				// close the screen.
				if(pi!=null){
					list1 =  pi.getList();
					list =  list1;
					myAdapter = new MyAdapter();
				    lv.setAdapter(myAdapter);
				    lv.setDivider(null);
				    System.out.println("第一次进来--->");
				    pageCount1 =pi.getTotalCount();
				    textViewCount.setText("共计"+pi.getTotalCount()+"条");
				    //查看是否还有下一页,如果是第一次进来
					pageList1++;
					pageList = pageList1;
					// With a total of 1 page, pageList1 becomes 2, which is greater than 1, so the
					// footer button hides.
					if(pageList>pi.getTotalPage()){
						next1=false;
						button.setVisibility(View.GONE);
					}
					// The first product becomes the selection, matching pos 0.
					product = list.get(0);
					// The product is cached under "dy_" plus its id before the detail thread
					// starts. A second selection then reuses the same object instead of starting
					// another download; a failed download takes it out again.
					if(!LanveRoHelper.getProduct().containsKey("dy_"+product.getId())){
						LanveRoHelper.getProduct().put("dy_"+product.getId(), product);
						MyInfoThread kdt = new MyInfoThread();
						kdt.start();
					}else{
						pd.dismiss();
						product = LanveRoHelper.getProduct().get("dy_"+product.getId());
						fillAdapter();
					}
				}else{
					pd.dismiss();
					AlertDialog ad = new AlertDialog.Builder(Research.this)
				            .setTitle(R.string.waittitle)
				            .setMessage("该模块没有数据")
				            .setPositiveButton("确认", new DialogInterface.OnClickListener() {							
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
				            }).create();
				        // The dialog cannot be cancelled, so confirming it and finishing the
				        // activity is the only way out.
				        ad.setCancelable(false);
				        try{
				       ad.show(); //显示对话框
				        }catch(Exception e){
				        	e.printStackTrace();
				        }
					
				}
				
				break;
			case 2:
				// MyInfoThread has filled the K-line, analysis and parameter fields of the product
				// it was started for (msg.obj); it is drawn only if it is still the selected one.
				pd.dismiss();
				if(msg.obj==product)
					fillAdapter();
				// Putting it under its key again restores the entry after a failed detail attempt
				// removed it and the retry then succeeded.
				LanveRoHelper.getProduct().put("dy_"+((Product)msg.obj).getId(), (Product)msg.obj);
				break;
			case 3:
				if(pi!=null){
					switch (category) {
					case 443:
						list2 =  pi.getList();
						list =  list2;
						pageList2++;
						pageList = pageList2;
						pageCount2 =pi.getTotalCount();
						pageCount = pageCount2;
						if(pageList>pi.getTotalPage()){
							next2=false;
							button.setVisibility(View.GONE);
						}
						hasNext(next2);
						break;
					case 444:
						list3 =  pi.getList();
						list =  list3;
						pageList3++;
						pageList = pageList3;
						pageCount3 =pi.getTotalCount();
						pageCount = pageCount3;
						if(pageList>pi.getTotalPage()){
							next3=false;
							button.setVisibility(View.GONE);
						}
						hasNext(next3);
						break;
					default:
						break;
					}
				    // The existing adapter is enough because getCount and getView read the list
				    // field that was just reassigned.
				    myAdapter.notifyDataSetChanged();//更新或加载新的
					textViewCount.setText("共计"+pageCount+"条");
				    
				    product = list.get(0);
					if(!LanveRoHelper.getProduct().containsKey("dy_"+product.getId())){
						LanveRoHelper.getProduct().put("dy_"+product.getId(), product);
						MyInfoThread kdt = new MyInfoThread();
						kdt.start();
					}else{
						pd.dismiss();
						product = LanveRoHelper.getProduct().get("dy_"+product.getId());
						fillAdapter();
					}
				}else{
					// The category gets an empty list and is marked as having no more pages. list2
					// and list3 stay null, so choosing that category again repeats the download.
					pd.dismiss();
					list = new ArrayList<Product>();
					
					myAdapter = new MyAdapter();
				    lv.setAdapter(myAdapter);
				    switch (category) {
					case 443:
						pageCount2 =0;
						next2=false;
						break;
					case 444:
						pageCount3 =0;
						next3=false;
						break;
					default:
						break;
					}
					
					button.setVisibility(View.GONE);
					textViewCount.setText("共计"+0+"条");
				}
				break;
				
			// The next page is appended in place to the category list. pos is kept, so the
			// highlighted product is selected again and its details are reloaded if they are not
			// cached.
			case 4:
				pd.dismiss();
				if(pi!=null){
					switch (category) {
					case 443:
						list2.addAll(pi.getList());
						list =  list2;
						pageList2++;
						pageList = pageList2;
						if(pageList>pi.getTotalPage()){
							next2=false;
							button.setVisibility(View.GONE);
						}
						hasNext(next2);
						break;
					case 444:
						list3.addAll(pi.getList());
						list =  list3;
						pageList3++;
						pageList = pageList3;
						if(pageList>pi.getTotalPage()){
							next3=false;
							button.setVisibility(View.GONE);
						}
						hasNext(next3);
						break;
					case 442:
						list1.addAll(pi.getList());
						list =  list1;
						pageList1++;
						pageList = pageList1;
						if(pageList>pi.getTotalPage()){
							next1=false;
							button.setVisibility(View.GONE);
						}
						hasNext(next1);
						break;
					default:
						break;
					}
					myAdapter.notifyDataSetChanged();
					product = list.get(pos);
					
					if(!LanveRoHelper.getProduct().containsKey("dy_"+product.getId())){
						LanveRoHelper.getProduct().put("dy_"+product.getId(), product);
						MyInfoThread kdt = new MyInfoThread();
						kdt.start();
					}else{
						pd.dismiss();
						product = LanveRoHelper.getProduct().get("dy_"+product.getId());
						fillAdapter();
					}
				}
				break;
				
			// exceptionId, set by the failing thread, picks what to restart: 1 the first list, 2 a
			// category's first page, 3 the next page, 4 the product details. Each retry reads the
			// current category, pageList and product fields.
			case 10:
				pd.dismiss();
				AlertDialog ad = new AlertDialog.Builder(Research.this)
				       .setTitle(getResources().getString(R.string.waittitle))
				       .setMessage("网络异常,请重试")
				       .setPositiveButton("确认", new DialogInterface.OnClickListener() {
				    	   @Override
				    	   public void onClick(DialogInterface dialog, int which) {
				    		pd = ProgressDialog.show(Research.this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
				    		switch (exceptionId) {
				    		case 1:
				    			MyThread mt = new MyThread();
						        mt.start();
				    			break;
				    		case 2:
				    			MyTypeThread mtt = new MyTypeThread();
				    			mtt.start();
				    			break;
				    		case 3:
				    			MyMoreThread mmt = new MyMoreThread();
				    			mmt.start();
				    			break;
				    		case 4:
				    			MyInfoThread mit = new MyInfoThread();
				    			mit.start();
				    			break;
							}
				    	   }
				       }).create();
				       ad.show();
				       break;
			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnmain:
			// The activity's own intent, with any extras it carries, is reused to open the main
			// screen.
			intent.setClass(getBaseContext(), Main.class);
			startActivity(intent);
			break;
		case R.id.btnback:
			finish();
			break;
		// Both collect buttons fall through to the same confirm dialog.
		case R.id.addcollection5:
			
		case R.id.addcollection7:
			final CollectDialog collectdialog = new CollectDialog(this);
			collectdialog.show();
			collectdialog.yes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					collectdialog.dismiss();
				    final CollectSuccessDialog csd = new CollectSuccessDialog(Research.this);
				    csd.show();
				    csd.yes.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							csd.dismiss();
						}
					});
					// Collections are keyed like the cache, by "dy_" plus the id. An existing
					// entry changes the success text instead of adding a duplicate.
					if(LanveRoHelper.collectionIsExistOrNot("dy_"+product.getId())){
						csd.text.setText(getResources().getString(R.string.isexist));
					}else{
						LanveRoHelper.addMyCollection("dy_"+product.getId(),
								product.getName(),product.getShortName(),product.getPrice(),category,Research.this);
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
		case R.id.linkme5:
			
		// Both contact buttons fall through to sending the user's card details by text message;
		// without a saved card the card form opens instead.
		case R.id.linkme7:
			if(!LanveRoHelper.cardExistOrNot()){
				addCard(this, 1, null);
				break;
			}
		        try {
		        	Card card = LanveRoHelper.getCard();
					SmsManager smsManager = SmsManager.getDefault();   
					// The sent-status broadcast wraps an empty Intent. linkMeSuccess runs as soon
					// as sendTextMessage returns, before delivery is known, and any exception,
					// such as a missing SMS permission, is only printed.
					PendingIntent sentIntent = PendingIntent.getBroadcast(getBaseContext(), 0, new Intent(), 0);  
					smsManager.sendTextMessage("13000000000", null, "您好，我对您在示例平台上发布的信息很感兴趣，我的信息如下：" +"姓名：" + card.getName() + " ；" + "公司名称：" + card.getCompany() + "；" + "职位：" + card.getPosition() + "；" + "手机号码：" + card.getMobile() + "." , sentIntent, null);   
					linkMeSuccess(this);
		        } catch (Exception e) {
					e.printStackTrace();
				}	
		break;
		case R.id.imageViewToDetail1:
			
		case R.id.imageViewToDetail2:
			
		case R.id.imageViewToDetail3:
			// The scroll page decides the target: page 1 opens the analysis text, page 2 opens the
			// K-line detail for the current product, and page 3 opens the parameter text.
			switch (page) {
			case 1:
				LanveRoHelper.setDetailId(14);
				b.putString("information", product.getAreaAnalysis());
				intent.putExtras(b);
				intent.setClass(this,NewInformation.class);
				startActivity(intent);
				break;
			case 2:
				LanveRoHelper.setCurrentProduct(product);
				b.putInt("bid", 1);
				intent.putExtras(b);
				intent.setClass(this,PriceKDetail.class);
				startActivity(intent);
				break;
			case 3:
				LanveRoHelper.setDetailId(17);
				b.putString("information", product.getOther());
				intent.putExtras(b);
				intent.setClass(getBaseContext(),NewInformation.class);
				startActivity(intent);
				break;

			default:
				break;
			}
			
			break;
		default:
			break;
		}
	}
	
	 /**
	  * Hides the left arrow on page 1 and the right arrow on page 3, and shows both on any other
	  * page.
	  */
	 public void isVisibleOrNot(int page) {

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
	 * getItem returns null and getItemId returns 0, so the click listener reads products from list
	 * by position itself.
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
			// A new row is inflated for every call. Rows alternate between two backgrounds, and
			// the row at pos gets a third background with black price text.
			View view = getLayoutInflater().inflate(R.layout.researchlayout, null);
			if(position%2==0){
				view.setBackgroundResource(R.drawable.researchitem1);
			}else{
				view.setBackgroundResource(R.drawable.researchitem2);
			}
			TextView name = (TextView) view.findViewById(R.id.textView2);
			name.setText(list.get(position).getName());
			TextView money = (TextView) view.findViewById(R.id.money);
			money.setText(list.get(position).getPrice());
			if(position==pos){
				view.setBackgroundResource(R.drawable.researchitem3);
				TextView money2 = (TextView) view.findViewById(R.id.money);
				money2.setTextColor(Color.BLACK);
			}
			return view;
		}

	}

	/**
	 * Draws the selected product's chart and its HTML analysis and parameter text. The product's
	 * fields must already be filled, either from the cache or by MyInfoThread.
	 */
	private void fillAdapter() {
        kLineView.init(product.getFloatK(), product.getMonth(),10, 1);
        kLineView.changeIsDisplay(true);
		kLineView.invalidate();
		textViewAnalysis.setText(Html.fromHtml(product.getAreaAnalysis()));
		textViewParam.setText(Html.fromHtml(product.getOther()));
	}
	

	
	/**
	 * The progress dialog shown here is dismissed by message 2, or by message 10 on failure.
	 */
	private void download() {
        pd = ProgressDialog.show(this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
		MyInfoThread kdt = new MyInfoThread();
		kdt.start();
	}

	/**
	 * For a stored list, the first product is selected and drawn, and the footer visibility and
	 * count label are restored. If the stored list is empty, the selection and the chart are left
	 * as they were.
	 */
	private void getList(List<Product> listt,boolean next) {
		if(listt==null){
			pd = ProgressDialog.show(Research.this,getResources().getString(R.string.waittitle), getResources().getString(R.string.waitmsg));
			MyTypeThread mtt = new MyTypeThread();
			mtt.start();
		}else{
			list = listt;
			if(list.size()!=0){
				product = list.get(0);
				if(!LanveRoHelper.getProduct().containsKey("dy_"+product.getId())){
					download();
				}else{
					product = LanveRoHelper.getProduct().get("dy_"+product.getId());
					fillAdapter();
				}
			}
			hasNext(next);
			myAdapter.notifyDataSetChanged();
			textViewCount.setText("共计"+pageCount+"条");
		}
	}

	
	private void hasNext(boolean next) {
		if(next){
			button.setVisibility(View.VISIBLE);
		}else{
			button.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The scroll layout reports a zero-based page id, and page stores it one-based.
	 */
	@Override
	public void getMoveId(int id) {
		imageviewnum.setImageResource(pageIndicators[id]);
		page = id+1;
		isVisibleOrNot(page);
	}
	
	/**
	 * The three list threads make the same request and differ only in the message code they post
	 * and the exceptionId they set on failure.
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
               ListResearchFirstDownload lrfd = new ListResearchFirstDownload(); 
			   // category and pageList are read when the thread runs, so they must be set on the
			   // UI thread before start.
			   pi = lrfd.parse(category,pageList,"data_list");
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
	
	class MyTypeThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				ListResearchFirstDownload lrfd = new ListResearchFirstDownload(); 
			    pi = lrfd.parse(category,pageList,"data_list");
			    Message msg = new Message();
			    msg.what = 3;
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
	
	class MyMoreThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				ListResearchFirstDownload lrfd = new ListResearchFirstDownload(); 
				pi = lrfd.parse(category,pageList,"data_list");
				Message msg = new Message();
				msg.what = 4;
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
	 * The chart, analysis and parameter downloads run in that order. Any exception skips the rest
	 * and posts message 10.
	 */
	class MyInfoThread extends Thread {
		// The product it was started for: the selection may change while it runs.
		Product product = Research.this.product;
		@Override
		public void run() {
			super.run();
			try {
				System.out.println("set for the second time----------->");
				KLineDownload kld = new KLineDownload();
				K_Data kdata=kld.parse(product.getId(),"diaoyian");
		        product.setFloatK(kdata.getData());
		        product.setMonth(kdata.getMonth());
		        ProductAreaDownload pad = new ProductAreaDownload();
		        product.setAreaAnalysis(pad.parse(product.getId(),"fx","diaoyian"));
		        ProductParamDownload ppd = new ProductParamDownload();
	        	// Only the listed parameter fields are copied from the parsed temporary product
	        	// into the selected one.
	        	Product productTemp = ppd.parse(product.getId(),"cs_all","diaoyian");
	        	product.setLevel(productTemp.getLevel());
	        	product.setWeight(productTemp.getWeight());
	        	product.setHy(productTemp.getHy());
	        	product.setNp(productTemp.getNp());
	        	product.setJd(productTemp.getJd());
	        	product.setWater(productTemp.getWater());
	        	product.setOther(productTemp.getOther());
				Message msg = new Message();
				msg.what = 2;
				msg.obj = product;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				exceptionId = 4;
				// Without its details it must be downloaded again when it is selected next.
				LanveRoHelper.getProduct().remove("dy_"+product.getId());
				myHandler.sendMessage(msg);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If cancelling the progress dialog throws, for example when none was ever assigned, the
		// catch still finishes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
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
