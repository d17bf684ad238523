/*
 * Shows one news article and steps through the shared article list with Last and Next buttons,
 * tracking the current position in index and the current item id in sid. For each id,
 * isDownloadOrNot either takes the article from the LanveRoHelper.getNews() cache or starts a
 * MyThread download, and the thread posts itself to myHandler. On success, myHandler fills the
 * views, caches the article and appends a saved browse-history entry; on failure it offers a retry
 * that uses exceptionId to restart the download. A collect button adds the shown article to the
 * saved collections unless its id is already there.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.download.ProductNewsDetailDownload;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.ProductNews;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class IndustryNewsDetail extends MenuActivity implements View.OnClickListener{
	TextView textViewTitle,textViewItemTitle,textViewFrom,textViewContent,textViewDate,textViewClick;
	Button buttonBack,buttonCollection,buttonLast,buttonNext;
	Intent intent;
	Bundle b;
	/**
	 * Position of the shown article in LanveRoHelper.getListProductNews(); Last and Next keep it
	 * between 0 and size-1.
	 */
	int index=0;
    int max=0;
	ProductNews pn;
	/**
	 * Id of the article the screen should show now; it changes on Last or Next even while an
	 * earlier download is still running.
	 */
	String sid;
	/**
	 * The Handler is created when the activity is constructed, so its messages run on that thread.
	 * Message 1 carries the finished MyThread, and message 10 reports a failed download.
	 */
	Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {   
     	   super.handleMessage(msg);
     	   switch (msg.what) {
     	   case 1:
     		  // A late result for an item the user has stepped away from is dropped.
     		  if(!((MyThread)msg.obj).sid.equals(sid))
     			  break;
     		  pn=((MyThread)msg.obj).pn;
     		  // parse may yield null; then nothing is shown, cached or recorded, but the progress
     		  // dialog is still closed.
     		  if(pn!=null){
     			 fillAdapter();
     			 // Caching by sid means a later visit to this article through Last or Next fills
     			 // the views at once without downloading.
     			 LanveRoHelper.getNews().put(sid, pn);
     			 CurrentBrowse cb=new CurrentBrowse();
     			 // History ids are "news_" plus the article id, so sid "12" becomes "news_12".
     			 // Only downloads add an entry, so cached revisits add none.
     			 cb.setId("news_"+sid);
     			 cb.setName(pn.getTitle());
     			 cb.setDate(LanveRoHelper.getDate());
     			 LanveRoHelper.getListCb().add(cb);
     		     // The whole history list is written again under the key "currentbrowse" after
     		     // each addition.
     		     LanveRoHelper.saveObject(IndustryNewsDetail.this, LanveRoHelper.getListCb(), "currentbrowse");
     		  }
     		  pd.dismiss();
     	      break;
     	   case 10:
     		  pd.dismiss();
              new AlertDialog.Builder(IndustryNewsDetail.this)
              .setTitle(IndustryNewsDetail.this.getResources().getString(R.string.waittitle))
              .setMessage("网络异常,请重试").setPositiveButton("确认", new DialogInterface.OnClickListener()  
              {  
          	  public void onClick(DialogInterface dialog, int which)  
          	    {
          		  // The retry shows a new progress dialog before deciding whether to restart the
          		  // download.
          		  pd = ProgressDialog.show(IndustryNewsDetail.this,  
          				  IndustryNewsDetail.this.getResources().getString(R.string.waittitle), IndustryNewsDetail.this.getResources().getString(R.string.waitmsg));  
                      pd.setCancelable(true);
                      // exceptionId is set in MyThread's catch block; only value 1 starts a new
                      // download, and any other value leaves the cancelable dialog showing.
                      switch(exceptionId){
                        case 1:
                    	  MyThread myThread = new MyThread();
            		      myThread.start();
            		      break;
                      }          		  
          	    } }).create().show();
     	       break;	
     	   }
     }
};
    /**
     * Loads the item of the sid it was started with into its own pn and posts itself with message
     * 1; the screen's pn is set only when that message is handled.
     */
    class MyThread extends Thread{
	 /**
	  * This initializer runs when the thread object is built, so it keeps the id requested at that
	  * moment, which myHandler compares with the current sid.
	  */
	 String sid=IndustryNewsDetail.this.sid;
	 ProductNews pn;
	 @Override
	 public void run() {
		 super.run();
		 try{
		     ProductNewsDetailDownload pndd=new ProductNewsDetailDownload();
		     pn=pndd.parse(sid, "news", "data_all");
		     Message msg=new Message();
		     msg.what=1;
		     // The thread sends itself so the handler can read both the parsed article and the id
		     // it was fetched for.
		     msg.obj=this;
		     myHandler.sendMessage(msg);
		 }
		 catch(Exception e){
			 e.printStackTrace();
			 Message msg=new Message();
			 msg.what=10;
			 // exceptionId is written before the message is sent, so the handler's retry sees the
			 // value.
			 exceptionId=1;
			 myHandler.sendMessage(msg);
		 }
	 }	 
 }
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industryencyclopaediadetail);
		intent = getIntent();
		b = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
        textViewTitle=(TextView)findViewById(R.id.textViewTitle);
        textViewItemTitle=(TextView)findViewById(R.id.textViewItemTitle);
        textViewFrom=(TextView)findViewById(R.id.textViewFrom);
        textViewContent=(TextView)findViewById(R.id.textViewContent);
        textViewDate=(TextView)findViewById(R.id.textViewDate);
        textViewClick=(TextView)findViewById(R.id.textViewClick);
        buttonBack=(Button)findViewById(R.id.btnback);
        buttonLast=(Button)findViewById(R.id.buttonLast);
        buttonNext=(Button)findViewById(R.id.buttonNext);
        buttonLast.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        buttonCollection=(Button)findViewById(R.id.buttonAddCollection);
        buttonCollection.setOnClickListener(this);
        // Three category codes select fixed headings; any other value leaves the heading from the
        // layout.
        String newsName=b.getString("newsname");
        if(newsName.equals("437"))
        	textViewTitle.setText("人物访谈");
        else if(newsName.equals("436"))
        	textViewTitle.setText("产业观察");
        else if(newsName.equals("435"))
        	textViewTitle.setText("产业新闻");
        index=b.getInt("newsindex");
        sid=b.getString("newsid");
        // max is the last valid index, computed from the list size when the screen opens.
        max=LanveRoHelper.getListProductNews().size()-1;
        isDownloadOrNot(sid);
	}
   /**
    * On a cache hit the views are filled at once with no dialog. On a miss, a progress dialog is
    * shown and the result arrives later through myHandler.
    */
   private void isDownloadOrNot(String s){
	   if(LanveRoHelper.getNews().containsKey(s)){
		   pn=LanveRoHelper.getNews().get(s);
		   fillAdapter();
		}
		else{
			  pd = ProgressDialog.show(this, this.getResources().getString(R.string.waittitle), this.getResources().getString(R.string.waitmsg));  
		      pd.setCancelable(true);
		      MyThread myThread = new MyThread();
		      myThread.start();
		}
   }
    @Override
   public void onClick(View v) {
	   switch(v.getId()){
	      case R.id.btnback:
	    	  finish();
	    	  break;
	      case R.id.buttonAddCollection:
	    	  // The shown article is collected; before one has loaded there is nothing to collect.
	    	  if(pn==null)
	    		  break;
	    	  // The yes button shows a result dialog and either reports a duplicate or stores the
	    	  // article; the no button only closes the dialog.
	    	  final CollectDialog collectdialog = new CollectDialog(IndustryNewsDetail.this);
	  		  collectdialog.show();
	  		  collectdialog.yes.setOnClickListener(new android.view.View.OnClickListener()  
	  		  {  
	  		   @Override  
	  		   public void onClick(View v) {  
	  		    // if button is clicked, close the custom dialog  
	  		    collectdialog.dismiss();  
	  		    final CollectSuccessDialog csd=new CollectSuccessDialog(IndustryNewsDetail.this);
	  		    csd.show();
	  		    csd.yes.setOnClickListener(new android.view.View.OnClickListener(){
	  		        @Override
	  		        public void onClick(View v) {  
	  		        // if button is clicked, close the custom dialog  
	  		        csd.dismiss();  
	  		        }  
	  		    });
	  		     // The duplicate check uses "news_" plus pn's own id, the same form the collection
	  		     // entry is stored with.
	  		     if(LanveRoHelper.collectionIsExistOrNot("news_"+pn.getId())){
	  		    	 csd.text.setText(getResources().getString(R.string.isexist));	  		    	 
	  		     }
	  		     else{
	  		    	 MyCollections mc=new MyCollections();
	  		    	 mc.setId("news_"+pn.getId());
	  		    	 mc.setName(pn.getTitle());
	  		    	 mc.setDate(LanveRoHelper.getDate());
	  		    	 LanveRoHelper.getListMc().add(mc);
	  		         // The full collection list is saved under the key "mycollection" after each
	  		         // addition.
	  		         LanveRoHelper.saveObject(IndustryNewsDetail.this, LanveRoHelper.getListMc(), "mycollection");
	  		     }
	  		   }  
	  		  });  
	  		     
	  		  collectdialog.no.setOnClickListener(new android.view.View.OnClickListener(){
	  		        @Override
	  		        public void onClick(View v) {  
	  		        // if button is clicked, close the custom dialog  
	  		        collectdialog.dismiss();  
	  		        }  
	  		    });
		    break;
	      case R.id.buttonLast:
	    	  // At the first article an alert is shown instead of moving; otherwise index moves
	    	  // first and sid is taken from the new position.
	    	  if(index==0){
	    	     showAlertDialog(getString(R.string.firstpage));
	    	  }
	    	  else{
	    		 index--;
	             sid=LanveRoHelper.getListProductNews().get(index).getId();
	             isDownloadOrNot(sid);
	          }      		             
	      	 break;
	      case R.id.buttonNext:
	    	 // The bound is the list's current size: with 5 articles, index 4 is the last and
	    	 // shows the alert.
	    	 if(index==LanveRoHelper.getListProductNews().size()-1){
	    	     showAlertDialog(getString(R.string.lastpage));
	    	 }
	    	 else{
	    		 index++;
	             sid=LanveRoHelper.getListProductNews().get(index).getId();
	             isDownloadOrNot(sid);
	         }	    	 
	         break; 
	    }
   }      
	/**
	 * Needs a non-null pn; the content field is rendered as HTML, while the other fields are set
	 * as plain text.
	 */
	private void fillAdapter()
	{
	    textViewItemTitle.setText(pn.getTitle());   
	    textViewFrom.setText(pn.getFrom());
	    textViewContent.setText(Html.fromHtml(pn.getContent()));
	    textViewClick.setText(pn.getClick());
	    textViewDate.setText(pn.getDate());
	}
	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    // For Back the progress dialog is cancelled and the activity finishes; when pd was never
 	    // created, the catch finishes it.
 	    if (keyCode == KeyEvent.KEYCODE_BACK)
 	    	try {
				pd.cancel();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
 	    // false is returned for every key, including Back after the activity has finished.
 	    return false;
 	}
}
