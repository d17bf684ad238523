package com.PribeTra;

import static com.PribeTra.Support.click;
import static com.PribeTra.Support.collectTwice;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.notice;
import static com.PribeTra.Support.press;
import static com.PribeTra.Support.rowText;
import static com.PribeTra.Support.rows;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Industry news: the four tabs, an article with Last/Next, collecting, history, reopening. */
@RunWith(RobolectricTestRunner.class)
public class IndustryNewsTest {

	@Before
	public void setUp() {
		Support.reset();
	}


	/** Each tab lists its own category, "显示下20条" appends; help is page 6. */
	@Test
	public void tabsListTheirCategoriesAndMoreAppends() {
		// Grid cell 4 is IndustryNews, matching the module order in MainTest. The tab counts add
		// up to the total: 22 + 2 + 3 = 27.
		IndustryNews news = fromMain(4, IndustryNews.class);
		ListView lv = news.findViewById(R.id.listView1);
		assertEquals("全部新闻", text(news, R.id.textViewTitle));
		assertEquals("共计27条", text(news, R.id.textViewTotalCount));
		// A page holds 20 rows, so 27 items show 20 until "more" is pressed.
		assertEquals(20, rows(lv));
		press(news.button);
		// "More" appends the remaining 7 rows rather than replacing the first 20. Row 26 is the
		// last of the 27.
		assertEquals(27, rows(lv));
		assertEquals("样品人物访谈3", rowText(lv, 26, R.id.textViewActionTitle));
		// The button hides once every item of the tab is listed.
		assertEquals(View.GONE, news.button.getVisibility());

		click(news, R.id.radioNews2);
		assertEquals("产业新闻", text(news, R.id.textViewTitle));
		assertEquals("共计22条", text(news, R.id.textViewTotalCount));
		assertEquals("样品产业新闻1", rowText(lv, 0, R.id.textViewActionTitle));
		assertEquals("2024-11-28", rowText(lv, 0, R.id.textViewActionDate));
		// 22 is more than one page of 20, so "more" is offered again after the switch.
		assertEquals(View.VISIBLE, news.button.getVisibility());
		click(news, R.id.radioNews3);
		assertEquals("共计2条", text(news, R.id.textViewTotalCount));
		assertEquals("样品产业观察2", rowText(lv, 1, R.id.textViewActionTitle));
		// 2 items fit in one page, so no "more" is shown.
		assertEquals(View.GONE, news.button.getVisibility());
		click(news, R.id.radioNews4);
		assertEquals("人物访谈", text(news, R.id.textViewTitle));
		assertEquals(3, rows(lv));
		assertEquals("样品人物访谈1", rowText(lv, 0, R.id.textViewActionTitle));
		click(news, R.id.radioNews1);
		// Coming back to 全部新闻 shows all 27 rows again, not only the first page.
		assertEquals(27, rows(lv));
		assertEquals("共计27条", text(news, R.id.textViewTotalCount));

		assertEquals("产业新闻帮助中心", text(helpPage(news), R.id.textViewTitle));
		// Back closes the screen; the app's message loop goes on running.
		news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(news.isFinishing());
		Support.settle();
	}

	/** Pages that arrive after the user cancelled the wait and switched tabs stay with their own tab. */
	@Test
	public void pagesArrivingAfterATabSwitchStayWithTheirTab() throws Exception {
		// Built by hand instead of through fromMain, so the first page's download is still running
		// when the test takes over.
		IndustryNews news = Robolectric.buildActivity(IndustryNews.class, new Intent().putExtras(new Bundle())).create().start().resume().get();
		ListView lv = news.findViewById(R.id.listView1);
		// The first page of 全部新闻 is on its way when 产业新闻 is picked.
		while (Support.busy())
			Thread.sleep(10);
		// Cancelling the wait dialog must not drop the request. Its result still has to land on
		// 全部新闻, not on the tab picked next.
		news.pd.cancel();
		news.findViewById(R.id.radioNews2).performClick();
		while (Support.busy())
			Thread.sleep(10);
		// The late 全部新闻 page is handled only here, after 产业新闻 is shown. The count must stay 22.
		Support.settle();
		assertEquals("共计22条", text(news, R.id.textViewTotalCount));
		click(news, R.id.radioNews1);
		assertEquals("共计27条", text(news, R.id.textViewTotalCount));
		// The next page of 全部新闻 is on its way when 产业观察 is picked.
		news.button.performClick();
		// The "more" request keeps running after its wait dialog is cancelled.
		news.pd.cancel();
		while (Support.busy())
			Thread.sleep(10);
		news.findViewById(R.id.radioNews3).performClick();
		// No "more" while 产业观察's first page loads.
		assertEquals(View.GONE, news.button.getVisibility());
		Support.settle();
		// Only 产业观察's 2 rows, with no stale 全部新闻 page added to them.
		assertEquals(2, rows(lv));
		click(news, R.id.radioNews1);
		// The late page did not count as loaded for 全部新闻. "More" still appends exactly up to row
		// 26.
		press(news.button);
		assertEquals("样品人物访谈3", rowText(lv, 26, R.id.textViewActionTitle));
	}

	/** An article that arrives after the user stepped on stays with its id; collect takes the one shown. */
	@Test
	public void lateArticleIsNotTakenForTheNextOne() throws Exception {
		IndustryNews news = fromMain(4, IndustryNews.class);
		click(news, R.id.radioNews2);
		tapRow((ListView) news.findViewById(R.id.listView1), 0);
		IndustryNewsDetail detail = Support.next(news, IndustryNewsDetail.class);
		// An article that arrives late must not replace the one shown after stepping on. Collect
		// must take the shown id.
		Support.lateNext(detail, "news_6001", "样品产业新闻3", "news_6003");
	}

	/** An article shows its fields, steps Last/Next with notices at the ends, is recorded and collected. */
	@Test
	public void articleStepsThroughTheTabAndCollects() {
		IndustryNews news = fromMain(4, IndustryNews.class);
		ListView lv = news.findViewById(R.id.listView1);
		click(news, R.id.radioNews2);
		tapRow(lv, 0);
		IndustryNewsDetail detail = Support.next(news, IndustryNewsDetail.class);
		assertEquals("产业新闻", text(detail, R.id.textViewTitle));
		assertEquals("样品产业新闻1", text(detail, R.id.textViewItemTitle));
		assertEquals("样品来源甲", text(detail, R.id.textViewFrom));
		assertEquals("2024-11-28", text(detail, R.id.textViewDate));
		assertEquals("100", text(detail, R.id.textViewClick));
		assertTrue(text(detail, R.id.textViewContent).contains("样品段落二。"));
		// On the first row, Last shows a notice and stays put.
		assertEquals("已经是第一条了", notice(detail, R.id.buttonLast));
		click(detail, R.id.buttonNext);
		assertEquals("样品产业新闻2", text(detail, R.id.textViewItemTitle));
		// Each article shown is recorded once, in viewing order, so index 1 is the one reached by
		// Next.
		assertEquals(2, LanveRoHelper.getListCb().size());
		assertEquals("news_6002", LanveRoHelper.getListCb().get(1).getId());
		assertEquals("样品产业新闻2", LanveRoHelper.getListCb().get(1).getName());

		collectTwice(detail, R.id.buttonAddCollection, "news_6002");
		// Collecting the same article twice leaves a single entry.
		assertEquals(1, LanveRoHelper.getListMc().size());

		// Row 19 is the last row of the first page. Next stops there even though the tab has 22
		// items, because only listed rows are stepped through.
		tapRow(lv, 19);
		detail = Support.next(news, IndustryNewsDetail.class);
		assertEquals("样品产业新闻20", text(detail, R.id.textViewItemTitle));
		assertEquals("已经是最后一条了", notice(detail, R.id.buttonNext));
	}

	/** An observation article and an interview article each show their own tab's title. */
	@Test
	public void observationAndInterviewArticlesShowTheirTitles() {
		IndustryNews news = fromMain(4, IndustryNews.class);
		ListView lv = news.findViewById(R.id.listView1);
		click(news, R.id.radioNews3);
		tapRow(lv, 0);
		assertEquals("产业观察", text(Support.next(news, IndustryNewsDetail.class), R.id.textViewTitle));
		click(news, R.id.radioNews4);
		tapRow(lv, 0);
		assertEquals("人物访谈", text(Support.next(news, IndustryNewsDetail.class), R.id.textViewTitle));
	}

	/** A collected article (key news_<id>) reopens in CurrentIndustryNews, downloaded afresh. */
	@Test
	public void collectedArticleReopensInCurrentIndustryNews() {
		CurrentIndustryNews current = Support.start(CurrentIndustryNews.class, new Intent().putExtra("newsid", "6025"));
		// A reopened article has no Last/Next bar.
		assertEquals(View.GONE, current.findViewById(R.id.relativeLayoutChange).getVisibility());
		assertEquals("样品人物访谈1", text(current, R.id.textViewItemTitle));
		assertEquals("样品来源甲", text(current, R.id.textViewFrom));
		assertTrue(text(current, R.id.textViewContent).contains("样品人物访谈1正文"));
		collectTwice(current, R.id.buttonAddCollection, "news_6025");
		// An article the server no longer has shows nothing to collect.
		current = Support.start(CurrentIndustryNews.class, new Intent().putExtra("newsid", "6999"));
		click(current, R.id.buttonAddCollection);
		// The unknown id adds nothing, so only the earlier news_6025 entry remains.
		assertEquals(1, LanveRoHelper.getListMc().size());
	}
}
