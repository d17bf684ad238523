/*
 * Robolectric tests that drive the Research and CurrentResearch screens through the Support
 * helpers against the stub server, then read back the screens and the process-wide LanveRoHelper
 * state. Each test starts from Support.reset(), so browse history, collections, card and current
 * product never carry over between tests. The tests cover these behaviours: a category list paged
 * by a "more" button, radio tabs that reload the list, panes that follow the tapped row, pane
 * arrows that start PriceKDetail or NewInformation, a retry after failed details, texting the
 * saved card, and reopening a collected entry in CurrentResearch.
 */
package com.PribeTra;

import static com.PribeTra.Support.click;
import static com.PribeTra.Support.collect;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.press;
import static com.PribeTra.Support.rowText;
import static com.PribeTra.Support.saveCard;
import static com.PribeTra.Support.startModule;
import static com.PribeTra.Support.started;
import static com.PribeTra.Support.swipes;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.LanveRo.dialog.InviteFriendDialog;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.Product;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import stub.StubServer;

/** Research / CurrentResearch: survey tabs, panes, SMS contact, reopening a collected item. */
@RunWith(RobolectricTestRunner.class)
public class ResearchTest {

	/**
	 * LanveRoHelper keeps its lists and card in static state, so the reset must run before every
	 * test, not once per class.
	 */
	@Before
	public void setUp() {
		Support.reset();
	}

	@Test
	public void tabsListTheirOwnCategoryAndMoreAppends() {
		// startModule passes an Intent with an empty Bundle, as Main does, and settles until no
		// app thread is left, so the first page is already in the adapter.
		Research r = startModule(Research.class);
		ListView lv = (ListView) r.findViewById(R.id.listView1);
		assertEquals("共计22条", text(r, R.id.textViewTotalCount));
		// The first page holds 20 of the 22 entries, and the footer button fetches the rest.
		assertEquals(20, r.myAdapter.getCount());
		assertEquals("调研样品442-1", rowText(lv, 0, R.id.textView2));
		assertEquals("4037", rowText(lv, 0, R.id.money));

		// Once the second page brings the count to 22, nothing is left to load, so the button is
		// hidden.
		press(r.button);
		assertEquals(22, r.myAdapter.getCount());
		assertEquals("调研样品442-22", rowText(lv, 21, R.id.textView2));
		assertEquals(View.GONE, r.button.getVisibility());

		// Each tab click reloads both the total and the rows for that tab's category.
		click(r, R.id.radioResearch2);
		assertEquals("共计3条", text(r, R.id.textViewTotalCount));
		assertEquals(3, r.myAdapter.getCount());
		assertEquals("调研样品443-1", rowText(lv, 0, R.id.textView2));
		click(r, R.id.radioResearch3);
		assertEquals("共计2条", text(r, R.id.textViewTotalCount));
		assertEquals("调研样品444-2", rowText(lv, 1, R.id.textView2));
		// Going back to the first tab shows all 22 rows again, not only a first page of 20.
		click(r, R.id.radioResearch1);
		assertEquals("共计22条", text(r, R.id.textViewTotalCount));
		assertEquals(22, r.myAdapter.getCount());

		// A tap is recorded in the browse history with the tab's category as its type.
		click(r, R.id.radioResearch3);
		// The history entry id is "dy_" plus the product id, and its type is 444, the number that
		// the third tab's sample names also carry.
		tapRow(lv, 1);
		assertEquals("dy_5027", LanveRoHelper.getListCb().get(0).getId());
		assertEquals(444, LanveRoHelper.getListCb().get(0).getType());
	}

	@Test
	public void panesFollowTheTappedRowAndTheirArrowsOpenTheDetails() {
		Research r = startModule(Research.class);
		ListView lv = (ListView) r.findViewById(R.id.listView1);
		assertTrue(text(r, R.id.textViewAnalysis).contains("样品产区分析甲"));
		tapRow(lv, 2);
		assertTrue(text(r, R.id.textViewAnalysis).contains("样品产区分析丙"));
		assertEquals("样品指数3", text(r, R.id.textViewParam));

		// After "more" the panes stay on the tapped row.
		press(r.button);
		assertEquals("5003", r.product.getId());
		assertTrue(text(r, R.id.textViewAnalysis).contains("样品产区分析丙"));

		// Support.next starts the activity that the arrow asked for, with its intent, so the
		// detail screen's own texts can be read.
		click(r, R.id.imageViewToDetail1);
		NewInformation info = Support.next(r, NewInformation.class);
		assertEquals("星河分析", text(info, R.id.textViewTitle));
		assertTrue(text(info, R.id.textViewNewInformation).contains("样品产区分析丙"));

		// One swipe moves the page view to the second pane, whose arrow sends bid 1 and leaves the
		// product with six K values and month labels in LanveRoHelper for PriceKDetail.
		swipes(r, 1);
		click(r, R.id.imageViewToDetail2);
		assertEquals(1, started(r, PriceKDetail.class).getIntExtra("bid", 0));
		Product shown = LanveRoHelper.getCurrentProduct();
		assertEquals("5003", shown.getId());
		assertEquals(6, shown.getFloatK().length);
		assertEquals(3934f, shown.getFloatK()[0], 0);
		assertEquals("7月", shown.getMonth()[0]);

		// On the third pane only the left arrow is visible; its detail arrow passes the index text
		// as "information" and sets detail id 17.
		swipes(r, 1);
		assertEquals(View.VISIBLE, r.findViewById(R.id.directionleft).getVisibility());
		assertEquals(View.INVISIBLE, r.findViewById(R.id.directionrigth).getVisibility());
		click(r, R.id.imageViewToDetail3);
		assertEquals("样品指数3", started(r, NewInformation.class).getStringExtra("information"));
		assertEquals(17, LanveRoHelper.getDetailId());
	}

	/** The first product's details fail and the retry is dismissed: chosen again, they load. */
	@Test
	public void detailsThatFailedLoadWhenTheProductIsChosenAgain() throws Exception {
		// The activity is built by hand rather than with startModule, so the list download can
		// finish without settle running its posted results.
		Research r = Robolectric.buildActivity(Research.class, new Intent().putExtras(new Bundle())).create().start().resume().get();
		while (Support.busy())
			Thread.sleep(10);
		// The list is in; the network is gone when the details are fetched.
		System.setProperty("server", "http://127.0.0.1:1/");
		Support.settle();
		StubServer.start();
		// The latest alert is the retry prompt, and cancelling it dismisses it without a retry.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ListView lv = (ListView) r.findViewById(R.id.listView1);
		tapRow(lv, 1);
		// Row 1 is tapped first, so that row 0 is chosen again rather than left as the current
		// row.
		tapRow(lv, 0);
		assertTrue(text(r, R.id.textViewAnalysis).contains("样品产区分析甲"));
	}

	@Test
	public void contactMeTextsTheSavedCard() {
		Research r = startModule(Research.class);
		// The shadow records sent texts; a null last message means nothing was sent.
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Without a card the card form opens; nothing is sent.
		click(r, R.id.linkme5);
		assertTrue(dialog() instanceof InviteFriendDialog);
		assertNull(sms.getLastSentTextMessageParams());

		// With a card saved, linkme7 texts 13000000000, and the message holds the card's name,
		// company, position and mobile; the assertion message is the text, so a failure shows it.
		saveCard();
		click(r, R.id.linkme7);
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		assertEquals("13000000000", sent.getDestinationAddress());
		for (String s : new String[] { "张样品", "样品公司", "销售", "13900000000" })
			assertTrue(sent.getText(), sent.getText().contains(s));
	}

	@Test
	public void collectedItemReopensInCurrentResearchWithItsTab() {
		Research r = startModule(Research.class);
		click(r, R.id.radioResearch2);
		// The second collect of the same row is refused with the isexist string, and only one
		// entry, dy_5023, is kept.
		collect(r, R.id.addcollection5);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.isexist), collect(r, R.id.addcollection5));
		assertEquals(1, LanveRoHelper.getListMc().size());
		MyCollections mc = LanveRoHelper.getListMc().get(0);
		assertEquals("dy_5023", mc.getId());

		// As MyCollection opens a "dy" entry.
		LanveRoHelper.getCurrentProduct().setName(mc.getName());
		LanveRoHelper.getCurrentProduct().setPrice(mc.getMoney());
		Intent intent = new Intent().putExtra("typeid", mc.getType()).putExtra("dyid", "5023");
		LanveRoHelper.clean();
		CurrentResearch cr = Support.start(CurrentResearch.class, intent);
		// CurrentResearch selects the tab that matches typeid and lists that category's rows and
		// analysis.
		assertEquals(R.id.radioResearch2, ((RadioGroup) cr.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
		ListView lv = (ListView) cr.findViewById(R.id.listView1);
		assertEquals("调研样品443-1", rowText(lv, 0, R.id.textView2));
		assertEquals("4851", rowText(lv, 0, R.id.money));
		assertTrue(text(cr, R.id.textViewAnalysis).contains("样品产区分析戊"));

		click(cr, R.id.imageViewToDetail1);
		NewInformation info = Support.next(cr, NewInformation.class);
		assertTrue(text(info, R.id.textViewNewInformation).contains("样品产区分析戊"));

		// The reset left no card, so the first press opens the card form; after saveCard the same
		// button sends the text.
		click(cr, R.id.linkme7);
		assertTrue(dialog() instanceof InviteFriendDialog);
		saveCard();
		click(cr, R.id.linkme7);
		String sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
		assertTrue(sent, sent.contains("张样品") && sent.contains("样品公司"));
	}
}
