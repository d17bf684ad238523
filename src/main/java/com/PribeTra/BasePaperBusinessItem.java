/*
 * Shows one paper category as a tappable product list beside a seven-panel swipe area whose panels
 * give details for the selected product, loading all data from the network on worker threads.
 * Worker threads write their results into activity fields or onto the product, then post a
 * numbered message to myHandler, which updates the views on the main thread and dismisses the wait
 * dialog. Products are cached in the helper's shared map under "yz_" plus the product id. Each
 * panel checks the cached copy's fields to choose between drawing at once and starting a download.
 * A row tap and getMoveId both pick that work from the current page, and dialogs let the user
 * call, save or collect contacts and products.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.LanveRo.download.ListFirstDownload;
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

/**
 * Implementing OnMoveToListener lets the ScrollLayout report panel changes through getMoveId.
 * Implementing OnClickListener lets one onClick serve all the fixed buttons and arrows bound in
 * onCreate.
 */
public class BasePaperBusinessItem extends MenuActivity implements OnClickListener,OnMoveToListener{
/**
 * pos is the highlighted row of lv and starts at 0 to match the first product picked in message 1.
 * mobileid is the highlighted contact row, or -1 for none. page is the 1-based panel shown, which
 * getMoveId sets to the panel index plus one.
 */
int pos=0,mobileid=-1,page = 1;
ImageView imageViewToDetail1,imageViewToDetail2,imageViewToDetail3,imageViewToDetail4,imageViewToDetail5,imageViewToDetail6,imageViewToDetail7,imageViewRight,imageViewTop,imageViewBottom,imageViewLeft,imageViewNum;
KLineView kLineView;
ListView lv,listViewAction,listViewLink,listViewCoupon;
TextView textViewAnalysis,textViewWeight,textViewLevel,textViewNp,textViewHy,textViewCName,
  textViewTitle,textViewCount,textViewRemark,textViewActionNone,textViewCouponNone,textViewBold1,textViewBold2,textViewBold3,textViewBold4,textViewBold5,textViewBold6,textViewBold7;
Context context;
/**
 * Backing list for MyAdapter. Message 1 replaces it with the first page and message 6 extends it,
 * so its size is the count shown in textViewCount.
 */
List<Product> list = new ArrayList<Product>();
/**
 * product is the selected product. Once looked up it is the same instance stored in the helper's
 * cache, so setters called on it also change the cached entry. productTemp holds the parameter
 * result that MyAreaThread copies from.
 */
Product product,productTemp;
Company company;
Bundle extras;
Intent intent;
Button buttonMain,buttonBack,buttonAddcollection2,buttonAddcollection3,buttonAddcollection4,buttonAddcollection5,buttonAddcollection6,buttonAddcollection7,
buttonLinkMe2,buttonLinkMe3,buttonLinkMe4,buttonLinkMe5,buttonLinkMe6,buttonLinkMe7,button;
ScrollView scrollViewCharacter,scrollViewSuccessCase,scrollViewPicture,scrollViewInfo;
ScrollLayout myScrollLayout;
/**
 * Holds one drawable per panel, indexed by the 0-based panel id that getMoveId receives, so that
 * id must be 0 to 6.
 */
Integer[] pageIndicators = { R.drawable.number1,
  R.drawable.number2, R.drawable.number3,
  R.drawable.number4, R.drawable.number5,
  R.drawable.number6, R.drawable.number7,};
String mobile;
/**
 * Next list page to request. It is raised only after a page arrives (messages 1 and 6), so a
 * failed load asks for the same page again.
 */
int pageList = 1;
/**
 * These fields hold the results of MyActionThread. They are written on its thread and read by
 * fillAdapter4 when message 2 arrives. listAction, listLinkMan and listCoupon also back the three
 * small adapters below.
 */
ActionInfo actionInfo ;
List<Action> listAction;
CouponInfo couponInfo ;
List<com.LanveRo.entity.Coupon> listCoupon ;
List<LinkMan> listLinkMan;
List<String> listPhoto;
/**
 * The adapters read the activity list fields directly, so each adapter is recreated whenever its
 * list field is replaced.
 */
myActionAdapter myActionAdapter;
MyCouponAdapter mycouponadapter;
myLinkAdapter myLinkAdapter;
MyAdapter myAdapter;
ProductInfo productInfo;
/**
 * Titles indexed by the "basepaperid" extra in onCreate, so that extra must be 0 to 5. The same
 * extra is passed along when recording browse history and collections.
 */
String[] myTitle = {"箱板纸", "瓦楞纸", "白面牛卡","涂布白板", "进口纸张","废   纸" };

@Override
protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 setContentView(R.layout.basepaperbusinessitem);
 
 // The launching intent and its extras are reused for every activity started from here. Each later
 // screen therefore receives "basepaperid" plus any keys earlier taps added, such as "actionid" or
 // "couponindex".
 intent = getIntent();
 extras = intent.getExtras();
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
 textViewCount = (TextView) findViewById(R.id.textViewTotalCount);
 textViewHy = (TextView) findViewById(R.id.textViewHy);
 textViewNp = (TextView) findViewById(R.id.textViewNp);
 textViewLevel = (TextView) findViewById(R.id.textViewLevel);
 textViewWeight = (TextView) findViewById(R.id.textViewWeight);
 textViewAnalysis = (TextView) findViewById(R.id.textViewAnalysis);
 textViewCName = (TextView) findViewById(R.id.textViewCName);
 myScrollLayout = (ScrollLayout) findViewById(R.id.viewScrollLayout);
 kLineView = (KLineView) findViewById(R.id.imageViewK);

 // Fake bold draws the section headings heavier through the text paint rather than through a bold
 // typeface.
 textViewBold1.getPaint().setFakeBoldText(true);
 textViewBold2.getPaint().setFakeBoldText(true);
 textViewBold3.getPaint().setFakeBoldText(true);
 textViewBold4.getPaint().setFakeBoldText(true);
 textViewBold5.getPaint().setFakeBoldText(true);
 textViewBold6.getPaint().setFakeBoldText(true);
 textViewBold7.getPaint().setFakeBoldText(true);
 
 buttonMain = (Button) findViewById(R.id.btnmain);
 buttonBack = (Button) findViewById(R.id.btnback);

 buttonAddcollection2 = (Button) findViewById(R.id.addcollection2);
 buttonAddcollection3 = (Button) findViewById(R.id.addcollection3);
 buttonAddcollection4 = (Button) findViewById(R.id.addcollection4);
 buttonAddcollection5 = (Button) findViewById(R.id.addcollection5);
 buttonAddcollection6 = (Button) findViewById(R.id.addcollection6);
 buttonAddcollection7 = (Button) findViewById(R.id.addcollection7);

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
 
 lv = (ListView)findViewById(R.id.listView1);
 listViewAction = (ListView) findViewById(R.id.listViewAction);
 listViewLink = (ListView) findViewById(R.id.listViewLink);
 listViewCoupon = (ListView) findViewById(R.id.listViewCoupon);
 
 scrollViewCharacter = (ScrollView) findViewById(R.id.scrollView1);
 scrollViewSuccessCase = (ScrollView) findViewById(R.id.scrollView2);
 scrollViewPicture = (ScrollView) findViewById(R.id.scrollView3);
 scrollViewInfo = (ScrollView) findViewById(R.id.scrollView5);
 
 // From here on, swiping the panels calls getMoveId with the new panel index.
 myScrollLayout.setOnMoveToListener(this);
 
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
 
 textViewTitle.setText(myTitle[extras.getInt("basepaperid")]);
 
 // Footer button under lv that fetches the next page. It hides itself while loading, and the
 // handler shows it again only when more pages remain or the load failed.
 button = new Button(BasePaperBusinessItem.this);
 button.setText("显示下20条");
 button.setOnClickListener(new OnClickListener() {
  
  public void onClick(View v) {
   // Hiding the footer first stops a second tap from requesting the same page twice while this
   // request runs.
   button.setVisibility(View.GONE);
   pd = ProgressDialog.show(BasePaperBusinessItem.this,getResources().getString(R.string.waittitle),getResources().getString(R.string.waitmsg));
   pd.setCancelable(true);
   MyMoreThread myMoreThread = new MyMoreThread();
   myMoreThread.start();
  }
 });
 lv.addFooterView(button);
 
 // Tapping a contact highlights its mobile number through mobileid and myLinkAdapter, then opens a
 // dialog to call or save that contact. The cancel and save buttons reset mobileid to -1 so the
 // highlight clears.
 listViewLink.setOnItemClickListener(new OnItemClickListener() {

  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,final long arg3) {
   mobileid = arg2;
   // Invalidating rebuilds the rows, so the tapped number is drawn highlighted before the dialog
   // shows.
   myLinkAdapter.notifyDataSetInvalidated();
   final TelDialog td = new TelDialog(BasePaperBusinessItem.this);
   td.show();
   td.setCancelable(false);
   td.call.setOnClickListener(new OnClickListener() {
    
    public void onClick(View v) {
     // Starts a direct phone call to the highlighted contact's mobile. mobileid is read at click
     // time, so it must still point at that row.
     Intent iit = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+listLinkMan.get(mobileid).getMobile()));
     startActivity(iit);
    }
   });
   
   td.addlink.setOnClickListener(new OnClickListener() {
    
    public void onClick(View v) {
     td.dismiss();
     // Prefills the add-contact form from the product's company name, or an empty string when no
     // company is loaded, and from the tapped contact.
     final AddLinkDialog ald = new AddLinkDialog(BasePaperBusinessItem.this,R.style.CustomDialogStyle);
     ald.show();
     ald.etname.setText(product.getCompany() == null ? "" : product.getCompany().getName());
     ald.etlinkman.setText(listLinkMan.get(mobileid).getName());
     ald.etmobile.setText(listLinkMan.get(mobileid).getMobile());
     ald.etposition.setText(listLinkMan.get(mobileid).getPosition());
     ald.setCancelable(false);
     
     ald.yes.setOnClickListener(new OnClickListener() {
      
      public void onClick(View v) {
       // Each empty field shows its own error label and adds one to error, so all four labels
       // update on a single tap. Saving happens only when error is still 0.
       int error=0;
       if (ald.etname.getText().toString().trim().length()==0) {
        ald.nameerror.setVisibility(View.VISIBLE);
        error++;
       }
       else {
        ald.nameerror.setVisibility(View.GONE);
       }
       if (ald.etlinkman.getText().toString().trim().length()==0) {
        ald.linkmanerror.setVisibility(View.VISIBLE);
        error++;
       }
       else {
        ald.linkmanerror.setVisibility(View.GONE);
       }
       if (ald.etmobile.getText().toString().trim().length()==0) {
        ald.mobileerror.setVisibility(View.VISIBLE);
        error++;
       }
       else {
        ald.mobileerror.setVisibility(View.GONE);
       }
       if (ald.etposition.getText().toString().trim().length()==0) {
        ald.positionerror.setVisibility(View.VISIBLE);
        error++;
       }
       else {
        ald.positionerror.setVisibility(View.GONE);
       }
       if (error == 0) {
        final String company,name,mobile,position;
        company = ald.etname.getText().toString().trim();
        name = ald.etlinkman.getText().toString().trim();
        mobile = ald.etmobile.getText().toString().trim();
        position = ald.etposition.getText().toString().trim();
        // Looks for an address-book entry with the same name and company. A result of 0 or more is
        // that entry's index; a negative result means no match.
        final int same = LanveRoHelper.linkIsExistOrNot(name,company);
        if (same>=0) {
         
         ald.dismiss();
         final CopyLinkDialog cld = new CopyLinkDialog(BasePaperBusinessItem.this,R.style.CustomDialogStyle);
         cld.show();
         // Yes overwrites the matching entry at index same with the form values, then writes the
         // whole list back under "addressbook".
         cld.yes.setOnClickListener(new OnClickListener() {
          
          public void onClick(View v) {
           cld.dismiss();
           mobileid = -1;
           myLinkAdapter.notifyDataSetInvalidated();
           LanveRoHelper.getListM().get(same).setName(name);
           LanveRoHelper.getListM().get(same).setCompanyName(company);
           LanveRoHelper.getListM().get(same).setMobile(mobile);
           LanveRoHelper.getListM().get(same).setPosition(position);
           LanveRoHelper.delAddressBook(BasePaperBusinessItem.this,"addressbook",LanveRoHelper.getListM());
          }
         });
         
         // No keeps the old entry and stores the form as an additional contact, both persistently
         // and in the in-memory list.
         cld.no.setOnClickListener(new OnClickListener() {
          
          public void onClick(View v) {
           cld.dismiss();
           mobileid = -1;
           myLinkAdapter.notifyDataSetInvalidated();
           LinkMan lm = new LinkMan();
           lm.setCompanyName(company);
           lm.setName(name);
           lm.setMobile(mobile);
           lm.setPosition(position);
           LanveRoHelper.addNewLinkMan(BasePaperBusinessItem.this, lm);
           LanveRoHelper.getListM().add(lm);
          }
         });
        }
        else {
         // With no duplicate found, the contact is saved directly without asking.
         ald.dismiss();
         mobileid = -1;
         myLinkAdapter.notifyDataSetInvalidated();
         LinkMan lm = new LinkMan();
         lm.setCompanyName(company);
         lm.setName(name);
         lm.setMobile(mobile);
         lm.setPosition(position);
         LanveRoHelper.addNewLinkMan(BasePaperBusinessItem.this, lm);
         LanveRoHelper.getListM().add(lm);
        }
       }
      }
     });
     
     ald.no.setOnClickListener(new OnClickListener() {
      
      public void onClick(View v) {
       ald.dismiss();
       mobileid = -1;
       myLinkAdapter.notifyDataSetInvalidated();
      }
     });
    }
   });
   // Cancel only closes the dialog and clears the number highlight.
   td.cancel.setOnClickListener(new OnClickListener() {
    
    public void onClick(View v) {
     td.dismiss();
     mobileid = -1;
     myLinkAdapter.notifyDataSetInvalidated();
    }
   });
  }
 });
 
 // Selecting a product highlights it and records it in the browse history. It then fills the panel
 // being shown: cached data is drawn at once, otherwise the matching download starts.
 lv.setOnItemClickListener(new OnItemClickListener() {

  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
    long arg3) {
   pos = arg2;
   myAdapter.notifyDataSetInvalidated();
   // The row position indexes list directly, which matches because lv has no header views.
   product = list.get(pos);
   // Browse history uses the same key as the cache, "yz_" plus the id, stored together with the
   // category index.
   LanveRoHelper.addCurrentBrowse("yz_"+product.getId(), product.getName(), product.getShortName(), product.getPrice(), extras.getInt("basepaperid"), BasePaperBusinessItem.this);
   switch (page) {
   case 1:
    // Swaps to the cached instance before checking it, so the download threads and the handler
    // then work on the object the cache holds.
    if (LanveRoHelper.getProduct().containsKey("yz_"+product.getId())) {
     System.out.println("拿缓存---->"+product.getId());
    product = LanveRoHelper.getProduct().get("yz_"+product.getId());
    // Panel 1 treats a null floatK or month list as "K-line not loaded yet".
    if (product.getFloatK() == null || product.getMonth() == null) {
     downLoad();
    }
    else {
     fillAdapter();
    }
   }
    else {
     downLoad();
    }
    break;
   // Panels 2 and 3 share one download: MyAreaThread fetches both the analysis text and the
   // parameter fields. A set analysis is taken to mean both are loaded.
   case 2:
   case 3:
    if (LanveRoHelper.getProduct().containsKey("yz_"+product.getId())) {
     System.out.println("拿缓存---->"+product.getId());
    product = LanveRoHelper.getProduct().get("yz_"+product.getId());
    if (product.getAreaAnalysis() == null) {
     downLoad2();
    }
    else {
     fillAdapter2();
    }
   }
    else {
     downLoad2();
    }
    break;
   // Panels 4 to 7 share MyActionThread's data. A cached product with no company counts as not
   // loaded, so a product whose company request returned null is fetched again on each visit.
   case 4:
    case 5:
   case 6:
   case 7:
    if (LanveRoHelper.getProduct().containsKey("yz_"+product.getId())) {
     product = LanveRoHelper.getProduct().get("yz_"+product.getId());
     if (product.getCompany()==null) {
      downLoad4();
     }
     else {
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
 
 // Opens the detail screen for the tapped activity item, passing its id in the shared extras.
 listViewAction.setOnItemClickListener(new OnItemClickListener() {

  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
   extras.putString("actionid", listAction.get(arg2).getId());
   intent.putExtras(extras);
   intent.setClass(BasePaperBusinessItem.this, ActionDetail.class);
   startActivity(intent);
  }
 });
 
 listViewCoupon.setOnItemClickListener(new OnItemClickListener() {

  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
   // The whole coupon list goes through the helper, together with the tapped index and id in the
   // extras.
   LanveRoHelper.setListCoupon(listCoupon);
   extras.putInt("couponindex", arg2);
   extras.putString("couponid", listCoupon.get(arg2).getId());
   intent.putExtras(extras);
   intent.setClass(BasePaperBusinessItem.this, CouponDetail.class);
   startActivity(intent);
  }
 });
 
 // Shows up and down arrows as a hint that more rows lie above or below the visible ones.
 lv.setOnScrollListener(new OnScrollListener() {

  public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
// 触屏滚动
      break;
    default:
     // 停止滚动或惯性滑动时隐藏方向箭头
     imageViewTop.setVisibility(View.INVISIBLE);
     imageViewBottom.setVisibility(View.INVISIBLE);
            break;
    }
  }

  /*
   * firstVisibleItem：当前能看见的第一个列表项ID（从0开始）
   * visibleItemCount：当前能看见的列表项个数（小半个也算） totalItemCount：列表项共数
   */
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // Example with 25 items and 8 visible: first item 0 shows only the down arrow; first item 17
    // gives 17 + 8 = 25 and shows only the up arrow; first item 5 shows both.
    if(firstVisibleItem == 0) {// 屏幕首个可视item为第一个item
     imageViewTop.setVisibility(View.INVISIBLE);
     imageViewBottom.setVisibility(View.VISIBLE);
    } else if(firstVisibleItem + visibleItemCount
        == totalItemCount) {// 最后一个可视item为最后一个item
     imageViewTop.setVisibility(View.VISIBLE);
     imageViewBottom.setVisibility(View.INVISIBLE);
    } else {
     imageViewTop.setVisibility(View.VISIBLE);
     imageViewBottom.setVisibility(View.VISIBLE);
    }
  }
 });
 
 // 首次进入
 pd = ProgressDialog.show(BasePaperBusinessItem.this,
   getResources().getString(R.string.waittitle), getResources()
     .getString(R.string.waitmsg));
 pd.setCancelable(true);
 // First page load. Message 1 later selects the first product and loads panel 1 for it.
 MyThread myThread = new MyThread();
 myThread.start();
}

/**
 * Handles the back and home buttons, the seven detail arrows, and the collect and contact buttons.
 * The target of a detail arrow depends on the panel shown.
 */
public void onClick(View v) {
 switch (v.getId()) {
 case R.id.btnback:
  finish();
  break;
 case R.id.btnmain:
  // Opens Main with the same reused intent and its extras.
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
  // No product is selected until the first list page has arrived.
  if (product == null) {
   break;
  }
  // Each panel opens its full-screen counterpart. Most hand the product over through the helper's
  // current product rather than through the intent.
  switch (page) {
  case 1:
   LanveRoHelper.setCurrentProduct(product);
   extras.putInt("bid", 2);
   intent.putExtras(extras);
   intent.setClass(this, PriceKDetail.class);
   startActivity(intent);
   break;
  case 2:
   // Panel 2 passes the analysis HTML as the "information" extra and sets a fixed detail id on the
   // helper.
   LanveRoHelper.setDetailId(14);
   extras.putString("information", product.getAreaAnalysis());
   intent.putExtras(extras);
   intent.setClass(this, NewInformation.class);
   startActivity(intent);
  break;
  case 3:
   LanveRoHelper.setCurrentProduct(product);
   intent.setClass(this, ProductParamDetail.class);
   startActivity(intent);
   break;
  case 4:
   // Panels 4 and 7 also pass "yz" as the "area" extra, the same area code the downloads here use.
   extras.putString("area", "yz");
   intent.putExtras(extras);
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
   extras.putString("area", "yz");
   intent.putExtras(extras);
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
  if (product == null) {
   break;
  }
  // Confirming shows the success dialog. If the product is already collected under its "yz_" key,
  // that dialog's text is replaced with the already-exists message and nothing is added.
  final CollectDialog collectdialog = new CollectDialog(this);
  collectdialog.show();
  collectdialog.yes.setOnClickListener(new OnClickListener(){
 
   public void onClick(View v) {
    collectdialog.dismiss();
    final CollectSuccessDialog csd = new CollectSuccessDialog(BasePaperBusinessItem.this);
    csd.show();
    csd.yes.setOnClickListener(new OnClickListener(){
     
     public void onClick(View v) {
      csd.dismiss();
     }
     });
    if (LanveRoHelper.collectionIsExistOrNot("yz_"+product.getId())) {
     csd.text.setText(getResources().getString(R.string.isexist));
    }
    else {
     LanveRoHelper.addMyCollection("yz_"+product.getId(), product.getName(), product.getShortName(), product.getPrice(), extras.getInt("basepaperid"), BasePaperBusinessItem.this);
    }
   }
  });
  
  collectdialog.no.setOnClickListener(new OnClickListener(){
 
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
  // Asks for a mobile number. Only input of exactly 11 characters after trimming is accepted;
  // anything else shows the error label and keeps the dialog open.
  final LinkDialog ld = new LinkDialog(this,R.style.CustomDialogStyle);
   ld.show();
   ld.setCancelable(false);
   ld.no.setOnClickListener(new OnClickListener(){
  
    public void onClick(View v) {
     ld.dismiss();
    }
   });
   ld.yes.setOnClickListener(new OnClickListener(){
    
    public void onClick(View v) {
     if (ld.edittextmobile.getText().toString().trim().length()!=11) {
      ld.error.setVisibility(View.VISIBLE);
     }
     else {
      ld.dismiss();
      // The accepted number is kept in the mobile field, and a confirmation dialog is shown.
      mobile = ld.edittextmobile.getText().toString().trim();
      final LinkSuccessDialog lsd = new LinkSuccessDialog(BasePaperBusinessItem.this);
      lsd.show();
      lsd.yes.setOnClickListener(new OnClickListener() {
       
       public void onClick(View v) {
        lsd.dismiss();
       }
      });
     }
    }
   });
  break;
 }
}

/**
 * Hides the left arrow on the first panel and the right arrow on the last. For example, page 4
 * shows both arrows. The argument is 1-based, like the page field.
 */
public void isVisibleOrNot(int page){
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

/**
 * Shows the K-line panel: hands the product's values and months to KLineView, turns display on and
 * forces a redraw.
 */
private void fillAdapter() {
  kLineView.init(product.getFloatK(), product.getMonth(), 10, 1);
  kLineView.changeIsDisplay(true);
  kLineView.invalidate();
 }

 /**
  * Shows the area analysis as HTML and four parameter fields on panels 2 and 3, then re-puts the
  * product into the cache under its key.
  */
 private void fillAdapter2() {
  textViewAnalysis.setText(Html.fromHtml(product.getAreaAnalysis()));
  textViewWeight.setText(product.getWeight());
  textViewLevel.setText(product.getLevel());
  textViewHy.setText(product.getHy());
  textViewNp.setText(product.getNp());
  LanveRoHelper.getProduct().put("yz_"+product.getId(), product);
 }

 /**
  * Runs on message 2. It moves MyActionThread's results into the product and into the panel 4
  * adapters, then caches the product so updateAdapter4 can redraw it later without a download.
  */
 private void fillAdapter4() {
  if (actionInfo != null) {
   listAction = actionInfo.getList();
   product.setListAction(listAction);
   product.setActionTotalCount(actionInfo.getTotalPage());
   product.setListActionCount(actionInfo.getTotalCount());
   myActionAdapter = new myActionAdapter();
   listViewAction.setAdapter(myActionAdapter);
   listViewAction.setDivider(null);
   textViewActionNone.setVisibility(View.GONE);
  }
  else {
   // A null result gets an empty list and a fresh adapter, so the list shows the "none" label
   // instead of the previous product's rows.
   textViewActionNone.setVisibility(View.VISIBLE);
   listAction = new ArrayList<Action>();
   myActionAdapter = new myActionAdapter();
   listViewAction.setAdapter(myActionAdapter);
  }
  
  // The company is stored on the product only when one arrived. Its absence is what the panel 4 to
  // 7 paths read as not loaded.
  if (company!=null) {
   product.setCompany(company);
   textViewCName.setText(product.getCompany().getName());
   textViewRemark.setText(Html.fromHtml("主营业务："+product.getCompany().getMainProduct()));
  }
  
  if (listLinkMan != null) {
   product.setListLinkMan(listLinkMan);
   myLinkAdapter = new myLinkAdapter();
   listViewLink.setAdapter(myLinkAdapter);
   listViewLink.setDivider(null);
  }
  else {
   // Clears any earlier contact list on the product so the cached entry holds none from before.
   product.setListLinkMan(null);
   listLinkMan = new ArrayList<LinkMan>();
   myLinkAdapter = new myLinkAdapter();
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
  }
  else {
   textViewCouponNone.setVisibility(View.VISIBLE);
   listCoupon = new ArrayList<com.LanveRo.entity.Coupon>();
   mycouponadapter = new MyCouponAdapter();
   listViewCoupon.setAdapter(mycouponadapter);
  }
  System.out.println("放缓存4---->"+product.getId());
  LanveRoHelper.getProduct().put("yz_"+product.getId(), product);
 }
 
 /**
  * Redraws panels 4 to 7 from the lists already stored on a cached product, the same way
  * fillAdapter4 does. It neither re-caches the product nor reads the activity-level download
  * results.
  */
 private void updateAdapter4(){
  if (product.getListAction() != null) {
   listAction = product.getListAction();
   myActionAdapter = new myActionAdapter();
   listViewAction.setAdapter(myActionAdapter);
   listViewAction.setDivider(null);
   textViewActionNone.setVisibility(View.GONE);
  }
  else {
   textViewActionNone.setVisibility(View.VISIBLE);
   listAction = new ArrayList<Action>();
   myActionAdapter = new myActionAdapter();
   listViewAction.setAdapter(myActionAdapter);
  }
  
  if (product.getCompany() != null) {
   textViewCName.setText(product.getCompany().getName());
   textViewRemark.setText(Html.fromHtml("主营业务："+product.getCompany().getMainProduct()));
  }
  
  if (product.getListLinkMan() != null) {
   listLinkMan = product.getListLinkMan();
   myLinkAdapter = new myLinkAdapter();
   listViewLink.setAdapter(myLinkAdapter);
   listViewLink.setDivider(null);
  }
  else {
   listLinkMan = new ArrayList<LinkMan>();
   myLinkAdapter = new myLinkAdapter();
   listViewLink.setAdapter(myLinkAdapter);
  }
  
  if (product.getListCoupon()!= null) {
   listCoupon = product.getListCoupon();
   mycouponadapter = new MyCouponAdapter();
   listViewCoupon.setAdapter(mycouponadapter);
   listViewCoupon.setDivider(null);
   textViewCouponNone.setVisibility(View.GONE);
  }
  else {
   textViewCouponNone.setVisibility(View.VISIBLE);
   listCoupon = new ArrayList<com.LanveRo.entity.Coupon>();
   mycouponadapter = new MyCouponAdapter();
   listViewCoupon.setAdapter(mycouponadapter);
  }
 }

 /**
  * Each downLoad variant shows a cancellable wait dialog and starts one worker. The worker
  * captures product when it is constructed, so product must already point at the row to load
  * before this is called.
  */
 private void downLoad(){
  pd = ProgressDialog.show(BasePaperBusinessItem.this,
    getResources().getString(R.string.waittitle), getResources()
      .getString(R.string.waitmsg));
  pd.setCancelable(true);
  MyKThread myKThread = new MyKThread();
  myKThread.start();
 }
 
 /**
  * Starts MyAreaThread for panels 2 and 3 behind the same cancellable wait dialog.
  */
 private void downLoad2(){
  pd = ProgressDialog.show(BasePaperBusinessItem.this,
    getResources().getString(R.string.waittitle), getResources()
      .getString(R.string.waitmsg));
  pd.setCancelable(true);
  MyAreaThread myAreaThread = new MyAreaThread();
  myAreaThread.start();
 }
 
 /**
  * Starts MyActionThread for panels 4 to 7. That thread makes four requests before it reports.
  */
 private void downLoad4(){
  pd = ProgressDialog.show(BasePaperBusinessItem.this,
    getResources().getString(R.string.waittitle), getResources()
      .getString(R.string.waitmsg));
  pd.setCancelable(true);
  MyActionThread myActionThread = new MyActionThread(); 
  myActionThread.start();
 }

/**
 * Called by ScrollLayout with the 0-based panel index. It updates the indicator and arrows, then
 * loads the new panel for the current product the same way a row tap does. For example, id 0 gives
 * page 1 and draws or downloads the K-line.
 */
public void getMoveId(int id) {
 imageViewNum.setImageResource(pageIndicators[id]);
 page = id+1;
 isVisibleOrNot(page);
 // No product is selected until the first list page has arrived.
 if (product == null) {
  return;
 }
 switch (page) {
 case 1:
  if (LanveRoHelper.getProduct().containsKey("yz_"+product.getId())) {
   System.out.println("拿缓存---->"+product.getId());
   product = LanveRoHelper.getProduct().get("yz_"+product.getId());
   if (product.getFloatK() == null || product.getMonth() == null) {
    downLoad();
   }
   else {
    fillAdapter();
   }
  }
  else {
   downLoad();
  }
  break;
 case 2:
 case 3:
  if (LanveRoHelper.getProduct().containsKey("yz_"+product.getId())) {
   System.out.println("拿缓存---->"+product.getId());
   product = LanveRoHelper.getProduct().get("yz_"+product.getId());
   if (product.getAreaAnalysis() == null) {
    downLoad2();
   }
   else {
    fillAdapter2();
   }
  }
  else {
   downLoad2();
  }
  break;
 // Only panel 4 is loaded on arrival here. Panels 5 to 7 show whatever the last panel 4 load put
 // in their views.
 case 4:
  if (LanveRoHelper.getProduct().containsKey("yz_"+product.getId())) {
   System.out.println("有缓存");
   product = LanveRoHelper.getProduct().get("yz_"+product.getId());
   if (product.getCompany()==null) {
    downLoad4();
   }
   else {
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
 
 /**
  * Back cancels the wait dialog and finishes the screen. Returning false still lets the
  * system handle the key. When pd is null the exception path calls finish() explicitly.
  */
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
 
 /**
  * Runs on the main thread. The worker threads never touch views; they post here instead. msg.what
  * 1 and 6 carry list pages, 2, 3 and 7 carry panel data, and 10 means a failure.
  */
 Handler myHandler = new Handler() {
  public void handleMessage(Message msg) {
   super.handleMessage(msg);
   switch (msg.what) {
   case 1:// 第一次进来
    pd.dismiss();
    if (productInfo != null) {
     // Replaces the initial empty list with the first page.
     list = productInfo.getList();

     myAdapter = new MyAdapter();
     lv.setAdapter(myAdapter);
     lv.setDivider(null);
     System.out.println("第一次进来--->");
     // The count is the number of rows loaded so far.
     textViewCount.setText("共计" + list.size() + "条");
     pageList++;
     
     // Example with 3 pages: pageList becomes 2 here and the footer shows. After the third page
     // loads it reaches 4, which exceeds 3, so the footer hides.
     if (pageList>productInfo.getTotalPage()) {
      button.setVisibility(View.GONE);
   }
     else {
      button.setVisibility(View.VISIBLE);
   }
     
     // Takes the first product as the selection, matching pos 0. If that product was viewed
     // before, its cached copy is reused, so data loaded earlier is not fetched again.
     product = list.get(0);
     if (!LanveRoHelper.getProduct().containsKey("yz_"+product.getId())) {
      LanveRoHelper.getProduct().put("yz_"+product.getId(), product);
     }
     else {
      product = LanveRoHelper.getProduct().get("yz_"+product.getId());
     }
     
     if (product.getFloatK() == null || product.getMonth() == null) {
      downLoad();
     }
     else {
      fillAdapter();
     }
    } else {
     // With no list at all, a non-cancellable alert appears whose confirm button closes the
     // screen.
     AlertDialog ad = new AlertDialog.Builder(BasePaperBusinessItem.this)
       .setTitle(R.string.waittitle).setMessage("该模块没有数据")
       .setPositiveButton("确认", new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog,
          int which) {
         finish();
        }
       }).create();
     ad.setCancelable(false);
     ad.show();
    }
    break;
   case 2:
    // A download for a product the user has left (after cancelling its dialog) is dropped; the
    // same holds for messages 3 and 7.
    if (msg.obj != product) {
     break;
    }
    fillAdapter4();
    pd.dismiss();
    break;
   case 3:
    if (msg.obj != product) {
     break;
    }
    fillAdapter2();
    pd.dismiss();
    break;
   case 6:
    // Appends the next page to the rows already shown and applies the same footer rule as message
    // 1.
    list.addAll(productInfo.getList());
    myAdapter.notifyDataSetChanged();
    textViewCount.setText("共计" + list.size() + "条");
    pageList++;
    if (pageList>productInfo.getTotalPage()) {
     button.setVisibility(View.GONE);
    }
    else {
     button.setVisibility(View.VISIBLE);
    }
    pd.dismiss();
    break;
   case 7:
    if (msg.obj != product) {
     break;
    }
    // After the K-line is drawn, the product is put back into the cache so panel 1 can be redrawn
    // later without a download.
    fillAdapter();
    LanveRoHelper.getProduct().put("yz_"+product.getId(), product);
    pd.dismiss();
    break;
   case 10:
    pd.dismiss();
    // A failed "next 20" load (arg1 6) shows its footer again for a retry.
    if (msg.arg1 == 6) {
     button.setVisibility(View.VISIBLE);
    }
    // Failures from every worker end here with a generic network alert. The panels keep whatever
    // they showed before.
    new AlertDialog.Builder(BasePaperBusinessItem.this).setTitle(getResources().getString(R.string.waittitle)).setMessage("网络异常,请重试").setPositiveButton("确认", null).create().show();
    break;
   }
  }
 };
 
 /**
  * Loads the first list page for the helper's current category. The result is left in productInfo
  * for message 1 to read.
  */
 class MyThread extends Thread {
  public void run() {
   super.run();
   try {
    ListFirstDownload lfd = new ListFirstDownload();
    productInfo = lfd.parse("yz", LanveRoHelper.getCategory(), pageList, "data_list");
    Message msg = new Message();
    msg.what = 1;
    myHandler.sendMessage(msg);
   } catch (Exception e) {
    e.printStackTrace();
    Message msg = new Message();
    msg.what = 10;
    myHandler.sendMessage(msg);
   }

  }
 }

 /**
  * Makes the same request as MyThread, but pageList has already advanced, so it fetches the next
  * page for message 6. A failure is tagged with arg1 6.
  */
 class MyMoreThread extends Thread {
  public void run() {
   super.run();
   try {
    ListFirstDownload lfd = new ListFirstDownload();
    productInfo = lfd.parse("yz", LanveRoHelper.getCategory(),pageList, "data_list");
    Message msg = new Message();
    msg.what = 6;
    myHandler.sendMessage(msg);
   } catch (Exception e) {
    e.printStackTrace();
    Message msg = new Message();
    msg.what = 10;
    msg.arg1 = 6;
    myHandler.sendMessage(msg);
   }
  }
 }
 
 /**
  * Builds the product list rows: short name, name and price on alternating backgrounds. The
  * selected row gets a third background and black price text. A fresh row view is inflated for
  * every position.
  */
 class MyAdapter extends BaseAdapter {

  public int getCount() {
   return list.size();
  }

  /**
   * Items and ids are not provided; the click listener reads list by position instead.
   */
  public Object getItem(int position) {
   return null;
  }

  public long getItemId(int position) {
   return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
   View view = getLayoutInflater().inflate(R.layout.itemlayout, null);

    // Even positions get the first background and odd ones the second, so rows 0, 2 and 4 share
    // one look.
    if (position % 2 != 0) {
     view.setBackgroundResource(R.drawable.listviewbg2);
    } else {
     view.setBackgroundResource(R.drawable.listviewbg1);
    }
   TextView companyname = (TextView) view
     .findViewById(R.id.textViewCompanyName);
   companyname.setText(list.get(position).getShortName());
   TextView productname = (TextView) view
     .findViewById(R.id.textViewProductName);
   productname.setText(list.get(position).getName());
   TextView money = (TextView) view.findViewById(R.id.textViewMoney);
   money.setText(list.get(position).getPrice());
   // Row taps set pos and then call notifyDataSetInvalidated, which redraws the rows so only the
   // newly selected row keeps this look.
   if (position == pos) {
    view.setBackgroundResource(R.drawable.listviewbg3);
    money.setTextColor(Color.BLACK);
   }

   return view;
  }

 }
 
 /**
  * Loads the K-line values and months of the current product. Any exception becomes message 10.
  */
 class MyKThread extends Thread {
  // The product this download is for; the activity's "product" moves on when the user cancels the
  // wait and taps another row. The same holds in MyAreaThread and MyActionThread.
  Product product = BasePaperBusinessItem.this.product;
  public void run() {
   super.run();
   try {
    // The result is stored on the captured product itself. When the product was already cached,
    // that object is the cached instance, so the data stays with it even if the handler drops the
    // message.
    K_Data k = new KLineDownload().parse(product.getId(), "yuangzhi");
    product.setFloatK(k.getData());
    product.setMonth(k.getMonth());
    Message msg = new Message();
    msg.what = 7;
    // msg.obj carries the product this run loaded. The handler compares it by identity with the
    // current selection.
    msg.obj = product;
    myHandler.sendMessage(msg);
   } catch (Exception e) {
    e.printStackTrace();
    Message msg = new Message();
    msg.what = 10;
    myHandler.sendMessage(msg);
   }
  }
 }
 
 /**
  * Fetches the area analysis and then the full parameter set for the captured product. It copies
  * seven parameter fields onto the product before posting message 3.
  */
 class MyAreaThread extends Thread {
  Product product = BasePaperBusinessItem.this.product;

  public void run() {
   super.run();
   try {
    System.out.println("set for the second time----------->");
    ProductAreaDownload pad = new ProductAreaDownload();
    product.setAreaAnalysis(pad.parse(product.getId(), "fx","yuangzhi"));
    ProductParamDownload ppd = new ProductParamDownload();
    // productTemp is an activity field that is written here off the main thread and read only in
    // this method.
    productTemp = ppd.parse(product.getId(),"cs_all","yuangzhi");
    product.setLevel(productTemp.getLevel());
    product.setWeight(productTemp.getWeight());
    product.setHy(productTemp.getHy());
    product.setNp(productTemp.getNp());
    product.setJd(productTemp.getJd());
    product.setWater(productTemp.getWater());
    product.setOther(productTemp.getOther());
    Message msg = new Message();
    msg.what = 3;
    msg.obj = product;
    myHandler.sendMessage(msg);
   } catch (Exception e) {
    e.printStackTrace();
    Message msg = new Message();
    msg.what = 10;
    myHandler.sendMessage(msg);
   }
  }
  
 }
 
 /**
  * Makes the action, company, contact and coupon requests in turn. Any failure skips the remaining
  * requests and posts message 10; only full success posts message 2 carrying the captured product.
  */
 class MyActionThread extends Thread {
  Product product = BasePaperBusinessItem.this.product;
  public void run() {
   super.run();
   try {
    ActionListDownload ald = new ActionListDownload();
    // Results go into activity fields rather than onto the product, and fillAdapter4 moves them
    // over on the main thread. Only page 1 of actions and of coupons is requested here.
    actionInfo = ald.parse("yz",product.getId(), "dt", 1, "two_list");
    CompanyInfoDownload cid = new CompanyInfoDownload();
    company = cid.parse("yz", product.getId(), "company");
    LinkListDownload lld = new LinkListDownload();
    listLinkMan = lld.parse(product.getId(), "lx_all", "yuangzhi");
    CouponListDownload cld = new CouponListDownload();
    couponInfo = cld.parse("yz", product.getId(), "yh", 1,"two_list");
    Message msg = new Message();
    msg.what = 2;
    msg.obj = product;
    myHandler.sendMessage(msg);
   } catch (Exception e) {
    e.printStackTrace();
    Message msg = new Message();
    msg.what = 10;
    myHandler.sendMessage(msg);
   }
  }
 }
 
 /**
  * Builds the activity list rows: the title and date of each item in listAction.
  */
 class myActionAdapter extends BaseAdapter{

  public int getCount() {
   return listAction.size();
  }

  public Object getItem(int position) {
   return null;
  }

  public long getItemId(int position) {
   return 0;
  }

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
  * Builds the coupon list rows: the name and start date of each item in listCoupon.
  */
 class MyCouponAdapter extends BaseAdapter{

  public int getCount() {
   return listCoupon.size();
  }

  public Object getItem(int position) {
   return null;
  }

  public long getItemId(int position) {
   return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
   View view = getLayoutInflater().inflate(R.layout.couponlayout, null);
   TextView title = (TextView) view.findViewById(R.id.textViewCouponTitle);
   title.setText(listCoupon.get(position).getName());
   TextView date = (TextView) view.findViewById(R.id.textViewCouponDate);
   date.setText(listCoupon.get(position).getStartDate());
   return view;
  }
 }
 
 /**
  * Builds the contact list rows. The mobile number is underlined through HTML and turned orange
  * for the row at mobileid.
  */
 class myLinkAdapter extends BaseAdapter {

  public int getCount() {
   return listLinkMan.size();
  }

  public Object getItem(int arg0) {
   return null;
  }

  public long getItemId(int arg0) {
   return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
   View view = getLayoutInflater().inflate(R.layout.linklayout, null);
   TextView name = (TextView) view.findViewById(R.id.textViewName);
   name.setText(listLinkMan.get(position).getName());
   TextView posi = (TextView)view.findViewById(R.id.textViewPosition);
   posi.setText(listLinkMan.get(position).getPosition());
   TextView textViewMobile = (TextView) view.findViewById(R.id.textViewMobile);
   // After a reset to -1 no row matches, so the next redraw after notifyDataSetInvalidated removes
   // the color.
   if (mobileid == position) {
    textViewMobile.setTextColor(Color.rgb(255, 150, 0));
   }
   textViewMobile.setText(Html.fromHtml("<u>"+listLinkMan.get(position).getMobile()+"</u>"));
   return view;
  }
 }
}
