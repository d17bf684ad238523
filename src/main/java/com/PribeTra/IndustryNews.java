/*
 * Shows a paged news list in four tabs, one per category, and each tab keeps its own cached list,
 * next page number, total count and has-more flag. Downloads run on MyThread, MyTypeThread and
 * MyMoreThread. Each captures category and page when it is created and posts a Message to
 * myHandler. The handler, on the main thread, drops stale replies, stores the tab's data, advances
 * its page and refreshes the adapter. Switching tabs reuses a cached list through getList, or
 * starts a tab download while that list is still null. A footer button fetches the next page, and
 * tapping a row hands the shown list and the row's position to IndustryNewsDetail.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.LanveRo.download.ProductNewsDownload;
import com.LanveRo.entity.ProductNews;
import com.LanveRo.entity.ProductNewsInfo;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class IndustryNews extends MenuActivity implements View.OnClickListener {

	ListView listView;
	Bundle bundle;
	Intent intent;
	ProductNews productNews;
	ProductNewsInfo productNewsInfo;
	Button backbtn;
	RadioGroup radioGroup;
	TextView textViewCount,textViewTitle;
	int pos = -1;
	ImageView top, bottom;
	/**
	 * Page number the next download for the shown tab asks for; it starts at 1 and is copied from
	 * the tab's pageListN when tabs change or a page arrives.
	 */
	int page = 1;
	/**
	 * The list the adapter shows; it is pointed at one of list1 to list4, or at a fresh empty
	 * list, so appending to a tab's list also changes the rows shown.
	 */
	List<ProductNews> list = new ArrayList<ProductNews>();
	/**
	 * Per-tab caches in radio button order; null means the tab has not loaded yet, which makes
	 * getList start a download instead of showing it.
	 */
	List<ProductNews> list1,list2,list3,list4;
	/**
	 * pageListN is the next page to fetch for each tab and pageCountN the total item count
	 * reported for it; pageCount is the value shown in the counter.
	 */
	int pageList1 = 1, pageList2 = 1,pageList3 = 1,pageList4 = 1, pageCount = 0, pageCount1 = 0, pageCount2 = 0,pageCount3 = 0,pageCount4 = 0;
	MyAdapter myAdapter;
	/**
	 * nextN tells whether the tab has pages beyond those loaded; it is cleared once the next page
	 * number passes the reported total page count.
	 */
	boolean next1 = true, next2 = true,next3 =true,next4 = true;
	Button button,buttonHelp;
	/**
	 * 888 selects the "all news" feed; the other tabs use categories 4, 5 and 6. Every download
	 * thread keeps the value it was started with, so set it before starting a thread.
	 */
	int category = 888;
	
	/**
	 * Indexed 0 to 3 in the same order as the four radio buttons and read only through
	 * changeTitle.
	 */
	private String[] titleArray = {"全部新闻","产业新闻","产业观察","人物访谈"};
	private int titleId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industrynews);
		intent = this.getIntent();
		bundle = this.intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		top = (ImageView) findViewById(R.id.directiontop);
		bottom = (ImageView) findViewById(R.id.directionbottom);
		listView = (ListView) findViewById(R.id.listView1);
		backbtn = (Button) findViewById(R.id.btnback);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		textViewCount = (TextView) findViewById(R.id.textViewTotalCount);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		buttonHelp = (Button)findViewById(R.id.buttonHelp);
		buttonHelp.setOnClickListener(this);
		backbtn.setOnClickListener(this);
		changeTitle(0);
		
		// Footer button for the next page; it is added to the list before any adapter is set, and
		// the adapter is only created later, in myHandler.
		button = new Button(this);
		button.setText("显示下20条");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 显示更多
				pd = ProgressDialog.show(IndustryNews.this, getResources()
						.getString(R.string.waittitle), getResources()
						.getString(R.string.waitmsg));
				pd.setCancelable(true);
				MyMoreThread myMoreThread = new MyMoreThread();
				myMoreThread.start();

			}
		});
		listView.addFooterView(button);

		// First load: category is 888 and page is 1 at this point, so MyThread fetches the first
		// page of all news and case 1 of myHandler builds the adapter.
		pd = ProgressDialog.show(IndustryNews.this, getResources().getString(
				R.string.waittitle), getResources().getString(R.string.waitmsg));
		pd.setCancelable(true);
		MyThread myThread = new MyThread();
		myThread.start();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 显示该记录的内容
				LanveRoHelper.setListProductNews(list);
				// The row's id, type and position go into the reused bundle, and the whole shown
				// list goes to LanveRoHelper first, so the index passed on refers to that same
				// list.
				bundle.putString("newsid", list.get(position).getId());
				bundle.putString("newsname", list.get(position).getType());
				bundle.putInt("newsindex", position);
				intent.putExtras(bundle);
				intent.setClass(IndustryNews.this, IndustryNewsDetail.class);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The arrows are hidden when the list is idle or flinging, and onScroll shows them
				// again on the next movement.
				if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
					top.setVisibility(View.INVISIBLE);
					bottom.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The arrows hint where more rows are. totalItemCount includes the footer button,
				// so with 20 news rows it is 21; a first visible row of 13 with 8 rows visible
				// gives 13 + 8 = 21, which shows only the top arrow.
				if (firstVisibleItem == 0) {
					top.setVisibility(View.INVISIBLE);
					bottom.setVisibility(View.VISIBLE);
				} else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
					top.setVisibility(View.VISIBLE);
					bottom.setVisibility(View.INVISIBLE);
				} else {
					top.setVisibility(View.VISIBLE);
					bottom.setVisibility(View.VISIBLE);
				}

			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case sets the title, category and page before calling getList, because a
				// thread started there copies them when it is created and myHandler checks its
				// reply against them.
				switch(checkedId){
					case R.id.radioNews1:
						changeTitle(0);
						category = 888;
						page = pageList1;
						list = list1;
						pageCount = pageCount1;
						getList(list1,next1);
						break;
					case R.id.radioNews2:
						changeTitle(1);
						category = 4;
						page = pageList2;
						pageCount = pageCount2;
						getList(list2,next2);
						break;
					case R.id.radioNews3:
						changeTitle(2);
						category = 5;
						page = pageList3;
						pageCount = pageCount3;
						getList(list3,next3);
						break;
					case R.id.radioNews4:
						changeTitle(3);
						category = 6;
						page = pageList4;
						pageCount = pageCount4;
						getList(list4,next4);
						break;
				}
				
			}
		});
	}
	
	/**
	 * index must be 0 to 3 to stay inside titleArray.
	 */
	private void changeTitle(int index) {
		titleId = index;
		textViewTitle.setText(titleArray[titleId]);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		   case R.id.btnback:
			   finish();
			   break;
		   case R.id.buttonHelp:
			   // Help opens NewInformation with detail id 6, reusing the same intent that also
			   // carries the extras bundle.
			   LanveRoHelper.setDetailId(6);
			   intent.setClass(getBaseContext(), NewInformation.class);
			   startActivity(intent);
			   break;
		}

	}
	
	private void getList(List<ProductNews>list,boolean next){
		if(list==null){
			pd = ProgressDialog.show(IndustryNews.this, getResources()
					.getString(R.string.waittitle), getResources()
					.getString(R.string.waitmsg));
			pd.setCancelable(true);
			// No "more" for this tab until its first page is in.
			button.setVisibility(View.GONE);
			MyTypeThread myTypeThread = new MyTypeThread();
			myTypeThread.start();
		}else{
			this.list = list;
			hasNext(next);
			myAdapter.notifyDataSetChanged();
			textViewCount.setText("共计" + pageCount + "条");
		}
	}
	
	/**
	 * Builds a new adapter over whatever the list field holds at that moment; it runs after a
	 * first page or a tab's page arrives.
	 */
	private void fillAdapter(){
		myAdapter = new MyAdapter();
		listView.setAdapter(myAdapter);
		listView.setDivider(null);
		listView.setFastScrollEnabled(true);
	}

	private void hasNext(boolean next) {
		if (next) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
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
		// Returning false lets the system still handle the key after the progress dialog is
		// cancelled and the activity finished; if cancelling fails, the catch finishes it.
		return false;
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public View getView(int position, View view, ViewGroup group) {

			// A new row is inflated on every call rather than reusing view, and rows alternate
			// between two backgrounds by even and odd position.
			view = getLayoutInflater().inflate(R.layout.newslayout, null);

			if (position % 2 == 0)
				view.setBackgroundResource(R.drawable.mobileclick1);
			else
				view.setBackgroundResource(R.drawable.mobileclick2);
			TextView textView1 = (TextView) view
					.findViewById(R.id.textViewActionTitle);
			textView1.setText(list.get(position).getTitle());
			textView1.setMaxEms(10);
			textView1.setTextSize(18);
			TextView textView2 = (TextView) view
					.findViewById(R.id.textViewActionDate);
			textView2.setText(list.get(position).getDate());
			textView2.setTextColor(Color.GRAY);
			return view;
		}

		@Override
		public long getItemId(int id) {
			// Row data is read straight from list in getView and onItemClick, not through getItem
			// or getItemId.
			return 0;
		}

		@Override
		public Object getItem(int id) {
			return null;
		}

		@Override
		public int getCount() {
			// Reads the list field at call time, so reassigning list and then calling
			// notifyDataSetChanged switches which tab is shown.
			return list.size();
		}
	}
	
	class MyMoreThread extends Thread {
		// The tab and page it was started for: the user may cancel and switch tabs while it runs.
		int category = IndustryNews.this.category, page = IndustryNews.this.page;
		@Override
		public void run() {
			super.run();
			// 下载并解析下一页数据
			try {
				ProductNewsDownload pnd = new ProductNewsDownload();
				// The thread sends its result and its tab with the message. All UI updates happen in
				// myHandler on the main thread, which is keyed by msg.what: 1 is the first load, 2
				// is a tab load, 3 is the next page and 10 is a failure.
				ProductNewsInfo productNewsInfo = pnd.parse("news", category, page,"data_list");
				Message msg = new Message();
				msg.what = 3;
				msg.arg1 = category;
				msg.arg2 = page;
				msg.obj = productNewsInfo;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				msg.arg1 = category;
				msg.arg2 = page;
				// exceptionId records which kind of thread failed, so the retry button in case 10
				// starts the same kind of thread again.
				exceptionId = 3;
				myHandler.sendMessage(msg);
			}
		}
	}

	class MyThread extends Thread {
		/**
		 * Copied at creation like in MyMoreThread, so the reply carries the category and page it
		 * was asked for.
		 */
		int category = IndustryNews.this.category, page = IndustryNews.this.page;
		@Override
		public void run() {
			super.run();
			// 下载并解析第一页数据
			try {
				ProductNewsDownload pnd = new ProductNewsDownload();
				ProductNewsInfo productNewsInfo = pnd.parse("news", category, page,"data_list");
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = category;
				msg.arg2 = page;
				msg.obj = productNewsInfo;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				msg.arg1 = category;
				msg.arg2 = page;
				exceptionId = 1;
				myHandler.sendMessage(msg);
			}
		}
	}

	class MyTypeThread extends Thread {
		int category = IndustryNews.this.category, page = IndustryNews.this.page;
		@Override
		public void run() {
			super.run();
			// 下载并解析所选分类的数据
			try {
				ProductNewsDownload pnd = new ProductNewsDownload();
				ProductNewsInfo productNewsInfo = pnd.parse("news", category, page,"data_list");
				Message msg = new Message();
				// All news (888) has its first page handled as the first load.
				msg.what = category == 888 ? 1 : 2;
				msg.arg1 = category;
				msg.arg2 = page;
				msg.obj = productNewsInfo;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 10;
				msg.arg1 = category;
				msg.arg2 = page;
				exceptionId = 2;
				myHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and is where
	 * downloaded data is applied to the lists, pages and views.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A result for a tab or page the screen no longer waits for (the user cancelled and
			// switched tabs, or it came twice) is dropped; that tab loads its page again.
			if (msg.arg1 != category || msg.arg2 != page)
				return;
			// A null result means the download returned no data; a thrown failure arrives as code
			// 10 instead.
			productNewsInfo = (ProductNewsInfo) msg.obj;
			switch (msg.what) {
			case 1:
				// No data for all news ends the screen: the dialog can't be cancelled, and its
				// button finishes the activity.
				if (productNewsInfo == null) {
					AlertDialog ad = new AlertDialog.Builder(IndustryNews.this)
							.setTitle(R.string.waittitle).setMessage(
									"该模块没有数据").setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).create();
					ad.setCancelable(false);
					try {
						ad.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 处理解析出来的数据
					list1 = productNewsInfo.getList();
					list = list1;
					pageCount1 = productNewsInfo.getTotalCount();
					pageCount = pageCount1;
					textViewCount.setText("共计" + productNewsInfo.getTotalCount()
							+ "条");
					// The page counter moves on only after a page is stored. Example: after page 1
					// with a total of 1 page, page becomes 2 > 1, so next1 is false and the footer
					// hides; with 3 pages it stays until page becomes 4.
					pageList1++;
					page = pageList1;
					if (page>productNewsInfo.getTotalPage()) {
						next1 = false;
						button.setVisibility(View.GONE);
					}
					// myAdapter exists only from here or case 2 on, and getList and case 3 depend
					// on it when they call notifyDataSetChanged.
					fillAdapter();
				}
				break;
			case 2:
				if (productNewsInfo == null) {
					//数据为空时清空ListView
					pd.dismiss();
					// An empty tab shows a fresh empty list while its cached list stays null, so
					// choosing the tab again downloads it again.
					list = new ArrayList<ProductNews>();
					myAdapter = new MyAdapter();
					listView.setAdapter(myAdapter);
					switch(category){
					   case 4:
						    pageCount2 = 0;
						    next2 = false;
							break;
					   case 5:
						    pageCount3 = 0;
						    next3 = false;
						    break;
					   case 6:
						    pageCount4 = 0;
						    next4 = false;	
						    break;
					}
					button.setVisibility(View.GONE);
					textViewCount.setText("共计"+0+"条");
				} else {
					// 处理解析出来的数据
					switch (category) {
					case 4:
						list2 = productNewsInfo.getList();
						list = list2;
						pageList2++;
						page = pageList2;
						pageCount2 = productNewsInfo.getTotalCount();
						pageCount = pageCount2;
						if (page>productNewsInfo.getTotalPage()) {
							next2 = false;
							button.setVisibility(View.GONE);
						}
						// hasNext shows the footer again while the flag is still true, since
						// getList hid it before the download.
						hasNext(next2);

						break;
					case 5:
						list3 = productNewsInfo.getList();
						list = list3;
						pageList3++;
						page = pageList3;
						pageCount3 = productNewsInfo.getTotalCount();
						pageCount = pageCount3;
						if (page>productNewsInfo.getTotalPage()) {
							next3 = false;
							button.setVisibility(View.GONE);
						}
						hasNext(next3);
						break;
					case 6:
						list4 = productNewsInfo.getList();
						list = list4;
						pageList4++;
						page = pageList4;
						pageCount4 = productNewsInfo.getTotalCount();
						pageCount = pageCount4;
						if (page>productNewsInfo.getTotalPage()) {
							next4 = false;
							button.setVisibility(View.GONE);
						}
						hasNext(next4);
						break;

					}
					// A new adapter: the first page of all news may never have been shown.
					fillAdapter();
					textViewCount.setText("共计" + pageCount + "条");
				}

				break;
			case 3:
				pd.dismiss();
				// The next page is appended to the tab's cached list, which list already points
				// to, so notifyDataSetChanged shows the added rows without a new adapter.
				if (productNewsInfo != null) {
					switch (category) {
					case 4:
						list2.addAll(productNewsInfo.getList());
						list = list2;
						pageList2++;
						page = pageList2;
						if (page>productNewsInfo.getTotalPage()) {
							next2 = false;
							button.setVisibility(View.GONE);
						}
						hasNext(next2);
						break;
					case 5:
						list3.addAll(productNewsInfo.getList());
						list = list3;
						pageList3++;
						page = pageList3;
						if (page>productNewsInfo.getTotalPage()) {
							next3 = false;
							button.setVisibility(View.GONE);
						}
						hasNext(next3);
						break;
					case 6:
						list4.addAll(productNewsInfo.getList());
						list = list4;
						pageList4++;
						page = pageList4;
						if (page>productNewsInfo.getTotalPage()) {
							next4 = false;
							button.setVisibility(View.GONE);
						}
						hasNext(next4);
						break;
					case 888:
						list1.addAll(productNewsInfo.getList());
						list = list1;
						pageList1++;
						page = pageList1;
						if (page>productNewsInfo.getTotalPage()) {
							next1 = false;
							button.setVisibility(View.GONE);
						}
						hasNext(next1);
						break;
					}
					myAdapter.notifyDataSetChanged();
				}
				break;
			case 10:
				// On failure the retry button opens a new progress dialog and restarts the thread
				// named by exceptionId; that thread copies category and page again when it is
				// created.
				pd.dismiss();
				new AlertDialog.Builder(IndustryNews.this).setTitle(
						getResources().getString(R.string.waittitle))
						.setMessage("网络异常,请重试").setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										pd = ProgressDialog
												.show(
														IndustryNews.this,
														getResources()
																.getString(
																		R.string.waittitle),
														getResources().getString(
																R.string.waitmsg));
										pd.setCancelable(true);
										switch (exceptionId) {
										case 1:
											MyThread myThread = new MyThread();
											myThread.start();
											break;
										case 2:
											MyTypeThread myTypeThread = new MyTypeThread();
											myTypeThread.start();
											break;
										case 3:
											MyMoreThread myMoreThread = new MyMoreThread();
											myMoreThread.start();
											break;
										}

									}
								}).create().show();
				break;
			default:
				break;
			}
			// Each reply that passes the stale check ends here by dismissing the progress dialog,
			// including those cases 2, 3 and 10 already dismissed.
			pd.dismiss();
		}
	};
}
