/*
 * Robolectric tests that drive the consumables screens end to end against StubServer, reusing
 * EquipmentTest's static helpers so that consumables and equipment go through the same contact,
 * exchange, paging and failed-download steps. Each test reaches the category grid through
 * fromMain(2, ...), and most work on the item screen returned by openCategory403. Assertions read
 * view text, LanveRoHelper's shared values (detail id, category, browse and collection lists) and
 * the request bodies StubServer recorded for each method name. Requests about a product go out at
 * once only when a card is saved, either up front by saveCard or later by filling the card form.
 */
package com.PribeTra;

import static com.PribeTra.EquipmentTest.cardQuery;
import static com.PribeTra.EquipmentTest.down;
import static com.PribeTra.EquipmentTest.exchangeAndPagesOn;
import static com.PribeTra.EquipmentTest.exchangeOnPage5;
import static com.PribeTra.EquipmentTest.failedDownloads;
import static com.PribeTra.EquipmentTest.fillCard;
import static com.PribeTra.EquipmentTest.icon;
import static com.PribeTra.EquipmentTest.newsAndCouponsPageOn;
import static com.PribeTra.EquipmentTest.noPhoto;
import static com.PribeTra.Support.adapterCount;
import static com.PribeTra.Support.click;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.press;
import static com.PribeTra.Support.saveCard;
import static com.PribeTra.Support.started;
import static com.PribeTra.Support.swipes;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.StubServer;

/** Consumables: the category grid and help, products, the seven pages, contact and card flow. */
@RunWith(RobolectricTestRunner.class)
public class ConsumablesTest {

	@Before
	public void setUp() {
		// Tests assert exact list sizes and exact request counts, so each one relies on starting
		// from the state Support.reset leaves.
		Support.reset();
	}

	/**
	 * Taps row 0 of the grid and returns the item screen that the tap started;
	 * photosAndTextsThatFailToLoad also passes it to failedDownloads as the Callable that reopens
	 * the list screen.
	 */
	static ConsumptiveMaterialBusinessItem openCategory403() {
		ConsumptiveMaterialBusiness grid = fromMain(2, ConsumptiveMaterialBusiness.class);
		tapRow(grid, R.id.gridViewConsumptiveMaterial, 0);
		return Support.next(grid, ConsumptiveMaterialBusinessItem.class);
	}

	@Test
	public void iconOpensItsCategoryAndHelpOpensPage4() {
		ConsumptiveMaterialBusiness grid = fromMain(2, ConsumptiveMaterialBusiness.class);
		// The help button records detail id 4 before it starts NewInformation, so the id can be
		// checked before the started screen is taken.
		click(grid, R.id.buttonHelp);
		assertEquals(4, LanveRoHelper.getDetailId());
		assertEquals("耗材商情帮助中心", text(Support.next(grid, NewInformation.class), R.id.textViewTitle));

		// Row 1 records category 404, and the started screen gets consumptivematerialid 1 in its
		// intent.
		tapRow(grid, R.id.gridViewConsumptiveMaterial, 1);
		assertEquals(404, LanveRoHelper.getCategory());
		ConsumptiveMaterialBusinessItem item = Support.next(grid, ConsumptiveMaterialBusinessItem.class);
		assertEquals(1, item.getIntent().getIntExtra("consumptivematerialid", -1));
		assertEquals("PVC油墨", text(item, R.id.textViewTitle));
		// With only 2 products in this category, everything fits on the first page, so the "more"
		// button is hidden.
		assertEquals("共计2条", text(item, R.id.textViewTotalCount));
		assertEquals(View.GONE, item.button.getVisibility());
	}

	@Test
	public void listMoreAndEachPageWithItsArrow() {
		ConsumptiveMaterialBusinessItem item = openCategory403();
		assertEquals("PET油墨", text(item, R.id.textViewTitle));
		assertEquals("共计22条", text(item, R.id.textViewTotalCount));
		assertTrue(text(item, R.id.textViewCharacter).contains("样品特点甲"));
		// The category holds 22 products; after "more", adapterCount is 22 + 1 because the list
		// adapter counts one row beyond the products.
		press(item.button);
		assertEquals(22 + 1, adapterCount(item, R.id.listView1));
		// The page-1 arrow records detail id 15 and passes the product's characteristics text to
		// NewInformation as "information".
		click(item, R.id.todetail1);
		assertEquals(15, LanveRoHelper.getDetailId());
		assertTrue(Support.next(item, NewInformation.class).getIntent().getStringExtra("information").contains("样品特点甲"));

		// Each swipes(item, 1) moves one page on; the following blocks reach pages 2 to 7 in
		// order.
		swipes(item, 1);
		assertTrue(text(item, R.id.textViewSuccess).contains("样品案例甲"));
		click(item, R.id.todetail2);
		assertEquals(16, LanveRoHelper.getDetailId());
		Support.next(item, NewInformation.class);

		swipes(item, 1);
		click(item, R.id.todetail3);
		// The photo arrow opens ProductImageDetail, whose flipper holds one child for each of the
		// 3 stub photos.
		ViewFlipper flipper = (ViewFlipper) Support.next(item, ProductImageDetail.class).findViewById(R.id.viewFlipper1);
		assertEquals(3, flipper.getChildCount());

		swipes(item, 1);
		assertEquals("样品纸业甲有限公司", text(item, R.id.textViewCName));
		click(item, R.id.todetail4);
		started(item, ProductIntroduceDetail.class);

		swipes(item, 1);
		assertEquals(3, adapterCount(item, R.id.listViewLink));
		click(item, R.id.todetail5);
		assertEquals(3, adapterCount(Support.next(item, LinkList.class), R.id.listViewLink));

		swipes(item, 1);
		// Row 2 of the company-news list starts its detail screen with actionid "9003".
		tapRow(item, R.id.listViewAction, 2);
		assertEquals("9003", shadowOf(item).getNextStartedActivity().getStringExtra("actionid"));

		swipes(item, 1);
		tapRow(item, R.id.listViewCoupon, 0);
		assertEquals("8001", shadowOf(item).getNextStartedActivity().getStringExtra("couponid"));
		// The item screen is now on page 7, where newsAndCouponsPageOn expects to begin.
		newsAndCouponsPageOn(item);

		// another product tapped on page 6: its coupons, and a browse entry
		tapRow(item, R.id.listView1, 1);
		// The coupon list now belongs to product 2 of the list, which has 2 coupons.
		assertEquals(2, adapterCount(item, R.id.listViewCoupon));
		assertEquals("hc_3002", LanveRoHelper.getListCb().get(0).getId());
	}

	@Test
	public void contactMeAndExchangingCardsWorkAsOnEquipment() throws Exception {
		// With a card saved beforehand, "contact me" sends at once and shows LinkSuccessDialog
		// instead of opening the card form.
		Card card = saveCard();
		ConsumptiveMaterialBusinessItem item = openCategory403();
		click(item, R.id.linkme1);
		assertTrue(dialog() instanceof LinkSuccessDialog);
		// The message body is the product id and area hc, followed by the card fields in
		// cardQuery's order.
		assertEquals(Arrays.asList("id=3001&area=hc&" + cardQuery(card)), StubServer.received("message"));

		// With the card already saved, accepting the exchange sends changeCard right away, and row
		// 0's exchange icon hides.
		ListView contacts = exchangeOnPage5(item);
		assertEquals(Arrays.asList(cardQuery(card)), StubServer.received("changeCard"));
		assertEquals(View.GONE, icon(contacts, 0));
	}

	@Test
	public void aCollectedConsumableReopensInCurrentConsumptiveMaterialBusiness() throws Exception {
		ConsumptiveMaterialBusinessItem item = openCategory403();
		// The collect button on page 3 opens CollectDialog, and "yes" stores the product under the
		// id hc_3001.
		click(item, R.id.addcollection3);
		((CollectDialog) dialog()).yes.performClick();
		MyCollections mc = LanveRoHelper.getListMc().get(0);
		assertEquals("hc_3001", mc.getId());

		// as My collection opens it, after the cached data is gone
		LanveRoHelper.clean();
		Intent open = new Intent().putExtra("hcid", "3001");
		CurrentConsumptiveMaterialBusiness cur = Support.reopen(CurrentConsumptiveMaterialBusiness.class, mc.getName(), mc.getCompany(), mc.getMoney(), open);
		assertEquals("耗材商情", text(cur, R.id.textViewTitle));
		assertTrue(text(cur, R.id.textViewCharacter).contains("样品特点甲"));

		// the pending "contact me" goes out once the card is saved, the exchange right away
		click(cur, R.id.linkme2);
		Card card = fillCard();
		assertEquals(Arrays.asList("id=3001&area=hc&" + cardQuery(card)), StubServer.received("message"));
		// the exchange, then company news and coupons page on with the area
		exchangeAndPagesOn(cur);
	}

	@Test
	public void photosAndTextsThatFailToLoad() throws Exception {
		// Runs the same failure sequence as equipment, with photos on page 3, so two swipes from
		// page 1.
		failedDownloads(CurrentConsumptiveMaterialBusiness.class, new Intent().putExtra("hcid", "3001"), 2, ConsumablesTest::openCategory403);
		// one product's photos load, then the next one's photo list fails: its arrow opens nothing, and no photo
		StubServer.start();
		ConsumptiveMaterialBusinessItem item = openCategory403();
		swipes(item, 2);
		// On the photo page, tapping product 2 loads its photos, and the tap succeeds.
		tapRow(item, R.id.listView1, 2);
		// With the server down, the next product's photo list cannot be fetched; the failure
		// dialog is cancelled, and the photo arrow then starts nothing.
		down("server");
		tapRow(item, R.id.listView1, 3);
		dialog().cancel();
		click(item, R.id.todetail3);
		// Tapping product 3 again fails the same way; one retry leaves the no-photo background.
		tapRow(item, R.id.listView1, 3);
		noPhoto(item, 1);
	}
}
