/*
 * Robolectric tests of the business-service module. They cover the provider list opened from main
 * icon 3 with its paging, six swipeable pages each with a detail arrow, and contact-me requests
 * recorded by StubServer. They also collect a provider and reopen it as CurrentBusinessService,
 * exchange cards on a contact row and check failed downloads. Shared state lives in
 * LanveRoHelper's static lists and current product, and each test resets it first.
 */
package com.PribeTra;

import static com.PribeTra.EquipmentTest.failedDownloads;
import static com.PribeTra.Support.adapterCount;
import static com.PribeTra.Support.answer;
import static com.PribeTra.Support.click;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fillCardForm;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.loadPage2;
import static com.PribeTra.Support.press;
import static com.PribeTra.Support.rowText;
import static com.PribeTra.Support.saveCard;
import static com.PribeTra.Support.startModule;
import static com.PribeTra.Support.started;
import static com.PribeTra.Support.swipes;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.StubServer;

/** BusinessService / CurrentBusinessService: providers, their 6 pages, contact me, reopening. */
@RunWith(RobolectricTestRunner.class)
public class BusinessServiceTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	/** As MyCollection / Current open an "sy" entry: the saved texts into the current product, the id as extra. */
	static CurrentBusinessService reopen(MyCollections mc) {
		// For an id of sy_4001 the extra becomes 4001. Name, company and money go into the current
		// product through Support.reopen.
		Intent intent = new Intent().putExtra("syid", mc.getId().split("_")[1]);
		return Support.reopen(CurrentBusinessService.class, mc.getName(), mc.getCompany(), mc.getMoney(), intent);
	}

	/**
	 * Checks the left and right arrow visibilities, which show where the current page sits among
	 * the six.
	 */
	static void arrows(Activity a, int left, int right) {
		assertEquals(left, a.findViewById(R.id.directionleft).getVisibility());
		assertEquals(right, a.findViewById(R.id.directionrigth).getVisibility());
	}

	@Test
	public void providersFromMainWithMoreAndHelp() {
		BusinessService bs = fromMain(3, BusinessService.class);
		ListView lv = (ListView) bs.findViewById(R.id.listView1);
		// The total shows 22 while the adapter holds the first 20. Pressing the button adds the
		// other 2 and hides it.
		assertEquals("共计22条", text(bs, R.id.textViewTotalCount));
		assertEquals(20, bs.myAdapter.getCount());
		assertEquals("样品市 样品纸业甲", rowText(lv, 0, R.id.textViewCompanyName));
		assertEquals("样品服务2-1", rowText(lv, 0, R.id.textViewProductName));
		assertTrue(text(bs, R.id.textViewCharacter).contains("样品特点甲"));

		press(bs.button);
		assertEquals(22, bs.myAdapter.getCount());
		assertEquals("样品服务2-22", rowText(lv, 21, R.id.textViewProductName));
		assertEquals(View.GONE, bs.button.getVisibility());

		// Row 1 switches the features text to the second provider and puts sy_4002 at the head of
		// the browse history.
		tapRow(lv, 1);
		assertTrue(text(bs, R.id.textViewCharacter).contains("样品特点乙"));
		assertEquals("sy_4002", LanveRoHelper.getListCb().get(0).getId());

		assertEquals("商业服务帮助中心", text(helpPage(bs), R.id.textViewTitle));
	}

	@Test
	public void eachPageAfterASwipeWithItsArrow() {
		BusinessService bs = startModule(BusinessService.class);
		// On the first page only the right arrow shows. Its arrow carries the features text and
		// sets the detail id to 15.
		arrows(bs, View.INVISIBLE, View.VISIBLE);
		click(bs, R.id.todetail1);
		assertTrue(started(bs, NewInformation.class).getStringExtra("information").contains("样品特点甲"));
		assertEquals(15, LanveRoHelper.getDetailId());

		swipes(bs, 1);
		arrows(bs, View.VISIBLE, View.VISIBLE);
		// The photo page draws a bitmap background, and its detail leaves the current product with
		// 3 bitmaps.
		assertTrue(bs.findViewById(R.id.linearLayoutPhoto).getBackground() instanceof BitmapDrawable);
		click(bs, R.id.todetail3);
		started(bs, ProductImageDetail.class);
		assertEquals(3, LanveRoHelper.getCurrentProduct().getBitmap().size());

		swipes(bs, 1);
		assertEquals(20, adapterCount(bs, R.id.listViewAction));
		click(bs, R.id.todetail4);
		assertEquals("sy", started(bs, ActionList.class).getStringExtra("area"));
		assertEquals(22, LanveRoHelper.getCurrentProduct().getListActionCount());

		swipes(bs, 1);
		assertEquals("样品纸业甲有限公司", text(bs, R.id.textViewCName));
		click(bs, R.id.todetail5);
		started(bs, ProductIntroduceDetail.class);

		swipes(bs, 1);
		assertEquals(3, adapterCount(bs, R.id.listViewLink));
		click(bs, R.id.todetail6);
		started(bs, LinkList.class);

		swipes(bs, 1);
		// The sixth page hides the right arrow. Its coupon list opens with area sy, like the news
		// list.
		arrows(bs, View.VISIBLE, View.INVISIBLE);
		assertEquals(20, adapterCount(bs, R.id.listViewCoupon));
		click(bs, R.id.todetail7);
		assertEquals("sy", started(bs, CouponList.class).getStringExtra("area"));
	}

	@Test
	public void contactMeWithASavedCardSendsTheRequest() {
		BusinessService bs = startModule(BusinessService.class);
		// With a card already saved, contact me sends at once with no form, and the success dialog
		// follows.
		saveCard();
		click(bs, R.id.linkme1);
		assertTrue(dialog() instanceof LinkSuccessDialog);
		List<String> sent = StubServer.received("message");
		assertEquals(1, sent.size());
		// The request body itself is the assertion message, so a failure prints what was sent.
		assertTrue(sent.get(0), sent.get(0).startsWith("id=4001&area=sy&name="));
		assertTrue(sent.get(0), sent.get(0).contains("mobile=13900000000"));
	}

	@Test
	public void collectedProviderReopensWithItsPages() {
		BusinessService bs = startModule(BusinessService.class);
		click(bs, R.id.addcollection1);
		((CollectDialog) dialog()).yes.performClick();
		MyCollections mc = LanveRoHelper.getListMc().get(0);
		assertEquals("sy_4001", mc.getId());
		LanveRoHelper.clean();
		CurrentBusinessService c = reopen(mc);
		ListView lv = (ListView) c.findViewById(R.id.listView1);
		assertEquals("样品市 样品纸业甲", rowText(lv, 0, R.id.textViewCompanyName));
		assertEquals("样品服务2-1", rowText(lv, 0, R.id.textViewProductName));
		assertTrue(text(c, R.id.textViewCharacter).contains("样品特点甲"));

		// Two swipes reach the news page; loading page 2 there brings the list to 22.
		swipes(c, 2);
		click(c, R.id.todetail4);
		ActionList actions = Support.next(c, ActionList.class);
		loadPage2(actions);
		assertEquals(22, actions.list.size());

		// Three more swipes reach the sixth page. The coupon list then counts 22 while the coupon
		// total reads 2.
		swipes(c, 3);
		arrows(c, View.VISIBLE, View.INVISIBLE);
		click(c, R.id.todetail7);
		assertEquals("sy", started(c, CouponList.class).getStringExtra("area"));
		assertEquals(22, LanveRoHelper.getCurrentProduct().getListCouponCount());
		assertEquals(2, LanveRoHelper.getCurrentProduct().getCouponTotalCount());

		assertEquals("商业服务帮助中心", text(helpPage(c), R.id.textViewTitle));
	}

	@Test
	public void cardFormThenContactMeAndCardExchangeOnTheReopenedScreen() {
		// A bare entry with only an id reopens the screen with no saved texts.
		MyCollections mc = new MyCollections();
		mc.setId("sy_4001");
		CurrentBusinessService c = reopen(mc);
		click(c, R.id.linkme1);
		// With no saved card, contact me opens the card form, and filling it sends one message for
		// provider 4001.
		fillCardForm("张样品", "样品公司", "13900000000", "经理");
		assertEquals(1, StubServer.received("message").size());
		assertTrue(StubServer.received("message").get(0).startsWith("id=4001&area=sy&name="));

		// Four swipes reach the contacts page, where row 0 shows the change-card icon before any
		// exchange.
		swipes(c, 4);
		ListView links = (ListView) c.findViewById(R.id.listViewLink);
		assertEquals(View.VISIBLE, links.getAdapter().getView(0, null, links).findViewById(R.id.imageViewChangeCard).getVisibility());
		tapRow(links, 0);
		// Confirming the exchange sends one changeCard request and marks 13800000101 as changed.
		// The row then hides the icon and draws the mobile in black.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, StubServer.received("changeCard").size());
		assertTrue(LanveRoHelper.isChangedOrNot("13800000101"));
		View first = links.getAdapter().getView(0, null, links);
		assertEquals(View.GONE, first.findViewById(R.id.imageViewChangeCard).getVisibility());
		assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.textViewMobile)).getCurrentTextColor());
	}

	@Test
	public void photosAndTextsThatFailToLoad() throws Exception {
		// Hands the reopen extras, the value 1 and a lambda that starts the list module to the
		// shared failed-download check in EquipmentTest.
		failedDownloads(CurrentBusinessService.class, new Intent().putExtra("syid", "4001"), 1, () -> startModule(BusinessService.class));
	}
}
