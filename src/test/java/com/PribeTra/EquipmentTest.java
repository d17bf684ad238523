/*
 * Robolectric tests for the equipment screens, together with the static helpers that
 * ConsumablesTest also imports: building the card query, filling the card form and its pickers,
 * the page-5 card exchange, paging through company news and coupons, and the sequence for failed
 * downloads. Category pages open from Main icon 1, and openCategory323 taps icon 0 on the first
 * page. Request bodies are compared with StubServer.received for each method, using the card
 * fields in the exact order cardQuery builds them. down(property) points the "server" or
 * "imagehost" property at a closed port, and StubServer.start() points both back; several helpers
 * depend on which of the two is down when they run.
 */
package com.PribeTra;

import static com.PribeTra.Support.adapterCount;
import static com.PribeTra.Support.answer;
import static com.PribeTra.Support.click;
import static com.PribeTra.Support.collect;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.loadPage2;
import static com.PribeTra.Support.press;
import static com.PribeTra.Support.row;
import static com.PribeTra.Support.saveCard;
import static com.PribeTra.Support.started;
import static com.PribeTra.Support.swipe;
import static com.PribeTra.Support.swipes;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.LanveRo.dialog.AddLinkDialog;
import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CopyLinkDialog;
import com.LanveRo.dialog.InviteFriendDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.dialog.TelDialog;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

/** Equipment: category pages, product list, the seven product pages, contact and card flow. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {

	@Before
	public void setUp() {
		// Exact request counts and list sizes below assume the state Support.reset leaves.
		Support.reset();
	}

	static int icon(ListView contacts, int k) {
		// Returns the visibility of row k's exchange icon. Before any exchange, the first
		// contact's row is VISIBLE and the second's is GONE, and an accepted exchange turns it
		// GONE.
		return row(contacts, k).findViewById(R.id.imageViewChangeCard).getVisibility();
	}

	static int drawn(ImageView v) {
		// Returns the resource id Robolectric recorded when the drawable was created, so the
		// result can be compared with R.drawable constants.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Main's equipment icon, then icon 0 of the first category page. */
	static EquipmentBusinessItem openCategory323() {
		// Main icon 1 opens the equipment category pages.
		EquipmentBusiness eb = fromMain(1, EquipmentBusiness.class);
		tapRow(eb, R.id.gridViewEquip1, 0);
		return Support.next(eb, EquipmentBusinessItem.class);
	}

	/** The query the app sends with the card (message: after the product id and area). */
	static String cardQuery(Card c) throws Exception {
		// The parameter order matters because results are compared as whole strings. Every field
		// except the mobile goes through enc; the mobile is appended as stored, which matches the
		// digits-only mobiles these comparisons use.
		return "name=" + enc(c.getName()) + "&mobile=" + c.getMobile() + "&company=" + enc(c.getCompany())
				+ "&position=" + enc(c.getPosition()) + "&competency=" + enc(c.getPosition2())
				+ "&province=" + enc(c.getProvince()) + "&district=" + enc(c.getDistrict()) + "&type=" + enc(c.getType());
	}

	static String enc(String s) throws Exception {
		// Uses form encoding in UTF-8, so the Chinese field values become %-escapes and spaces
		// become +.
		return URLEncoder.encode(s, "UTF-8");
	}

	/** Picks row k of a card-form picker. */
	static void pick(EditText field, int k) {
		// The click opens the picker dialog, and idling the main looper lets it show before its
		// list is read.
		field.performClick();
		ShadowLooper.idleMainLooper();
		ListView lv = (ListView) dialog().findViewById(R.id.listView1);
		// Taps the text view of row k, then idles again so the choice reaches the field before the
		// next pick.
		row(lv, k).findViewById(R.id.textView1).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Fills the open card form through its fields and pickers and saves it. */
	static Card fillCard() {
		// Assumes the card form is the latest dialog shown.
		InviteFriendDialog d = (InviteFriendDialog) dialog();
		d.etname.setText("王样品");
		d.etcompany.setText("样品包装厂");
		d.etmobile.setText("13900000009");
		pick(d.etposition, 1);
		// Picking province row 0 fills the district with 卢湾区; picking district row 1 then changes
		// it to 徐汇区, which the contact test checks.
		pick(d.etprovince, 0);
		assertEquals("卢湾区", d.etdistrict.getText().toString());
		pick(d.etdistrict, 1);
		pick(d.ettype, 0);
		// Saving and settling must close the form. The card returned is the one LanveRoHelper
		// holds afterwards.
		d.yes.performClick();
		Support.settle();
		assertFalse(d.isShowing());
		return LanveRoHelper.getCard();
	}

	@Test
	public void categoryPagesSwipeAndAnIconOpensItsCategory() {
		EquipmentBusiness eb = fromMain(1, EquipmentBusiness.class);
		// Each swipe moves one category page on, and the title shows page n of 3.
		swipes(eb, 1);
		assertEquals("设备商情(2/3)", text(eb, R.id.textViewTitle));
		assertEquals(R.drawable.researchbg2, drawn((ImageView) eb.findViewById(R.id.imageViewEquipPage)));
		swipes(eb, 1);
		assertEquals("设备商情(3/3)", text(eb, R.id.textViewTitle));
		// A swipe with false moves back one page, from 3/3 to 2/3.
		swipe(eb.findViewById(R.id.viewScrollLayout), false);
		assertEquals("设备商情(2/3)", text(eb, R.id.textViewTitle));

		// Row 1 of the second page records category 340 and starts the item screen with
		// equipmentid 17.
		tapRow(eb, R.id.gridViewEquip2, 1);
		assertEquals(340, LanveRoHelper.getCategory());
		EquipmentBusinessItem item = Support.next(eb, EquipmentBusinessItem.class);
		assertEquals(17, item.getIntent().getIntExtra("equipmentid", -1));
		assertEquals("纸张分切机", text(item, R.id.textViewTitle));
		// the stub has no products in category 340
		assertEquals("该模块没有数据", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void productListMoreAndBrowsing() {
		EquipmentBusinessItem item = openCategory323();
		assertEquals("电子轴凹版机", text(item, R.id.textViewTitle));
		assertEquals("共计22条", text(item, R.id.textViewTotalCount));
		// 22 products are shown 20 at a time, and the adapter counts one row more than the
		// products.
		assertEquals(20 + 1, adapterCount(item, R.id.listView1));
		assertTrue(text(item, R.id.textViewCharacter).contains("样品特点甲"));

		press(item.button);
		assertEquals(22 + 1, adapterCount(item, R.id.listView1));
		assertEquals(View.GONE, item.button.getVisibility());

		// Tapping product 2 rewrites the pages and records sb_2002 in the browse list. The
		// "currentbrowse" object holds the single entry.
		tapRow(item, R.id.listView1, 1);
		assertTrue(text(item, R.id.textViewCharacter).contains("样品特点乙"));
		assertTrue(text(item, R.id.textViewSuccess).contains("样品案例乙"));
		assertEquals("sb_2002", LanveRoHelper.getListCb().get(0).getId());
		List<?> saved = (List<?>) LanveRoHelper.getObject(item, "currentbrowse");
		assertEquals(1, saved.size());
	}

	@Test
	public void sevenPagesAndTheirArrows() {
		EquipmentBusinessItem item = openCategory323();
		click(item, R.id.todetail1);
		// The page-1 arrow records detail id 15 and opens NewInformation with the characteristics
		// text.
		assertEquals(15, LanveRoHelper.getDetailId());
		NewInformation info = Support.next(item, NewInformation.class);
		assertTrue(text(info, R.id.textViewNewInformation).contains("样品特点甲"));

		swipes(item, 1);
		assertTrue(text(item, R.id.textViewSuccess).contains("样品案例甲"));
		// Page 2 shows the number2 indicator and the left arrow.
		assertEquals(R.drawable.number2, drawn((ImageView) item.findViewById(R.id.imageViewPage)));
		assertEquals(View.VISIBLE, item.findViewById(R.id.directionleft).getVisibility());
		click(item, R.id.todetail2);
		assertEquals(16, LanveRoHelper.getDetailId());
		assertTrue(Support.next(item, NewInformation.class).getIntent().getStringExtra("information").contains("样品案例甲"));

		// photos: the last one decoded from the stub's PNG is the page background
		swipes(item, 1);
		BitmapDrawable photo = (BitmapDrawable) item.findViewById(R.id.linearLayoutPhoto).getBackground();
		// The stub's PNG decodes 40 pixels wide.
		assertEquals(40, photo.getBitmap().getWidth());
		click(item, R.id.todetail3);
		ProductImageDetail images = Support.next(item, ProductImageDetail.class);
		ViewFlipper flipper = (ViewFlipper) images.findViewById(R.id.viewFlipper1);
		assertEquals(3, flipper.getChildCount());
		// The flipper's 3 children wrap around: a left fling goes from 0 to 1, and two right
		// flings go from 1 to 0 and then to 2.
		fling(images, true);
		assertEquals(1, flipper.getDisplayedChild());
		fling(images, false);
		fling(images, false);
		assertEquals(2, flipper.getDisplayedChild());

		swipes(item, 1);
		assertEquals("样品纸业甲有限公司", text(item, R.id.textViewCName));
		assertTrue(text(item, R.id.textViewRemark).contains("样品纸、样品膜"));
		click(item, R.id.todetail4);
		started(item, ProductIntroduceDetail.class);
		assertEquals("样品纸业甲有限公司", LanveRoHelper.getCurrentProduct().getCompany().getName());

		swipes(item, 1);
		ListView contacts = (ListView) item.findViewById(R.id.listViewLink);
		// The 3 contacts match the stub data, and only the first one offers an exchange.
		assertEquals(3, contacts.getAdapter().getCount());
		assertEquals(View.VISIBLE, icon(contacts, 0));
		assertEquals(View.GONE, icon(contacts, 1));
		click(item, R.id.todetail5);
		started(item, LinkList.class);

		swipes(item, 1);
		// The company-news page shows 20 items, and row 0 starts with actionid "9001".
		assertEquals(20, adapterCount(item, R.id.listViewAction));
		tapRow(item, R.id.listViewAction, 0);
		assertEquals("9001", shadowOf(item).getNextStartedActivity().getStringExtra("actionid"));

		swipes(item, 1);
		// Page 7 is the last page, so the right arrow is invisible.
		assertEquals(View.INVISIBLE, item.findViewById(R.id.directionrigth).getVisibility());
		assertEquals(20, adapterCount(item, R.id.listViewCoupon));
		// Coupon row 1 opens CouponDetail with its list index 1 and the id "8002".
		tapRow(item, R.id.listViewCoupon, 1);
		Intent coupon = started(item, CouponDetail.class);
		assertEquals(1, coupon.getIntExtra("couponindex", -1));
		assertEquals("8002", coupon.getStringExtra("couponid"));
		newsAndCouponsPageOn(item);
	}

	/**
	 * From page 7: the coupon arrow first, so that its own area is sent, then back to the company
	 * news arrow.
	 */
	static void newsAndCouponsPageOn(Activity a) {
		click(a, R.id.todetail7);
		pagesOn(Support.next(a, CouponList.class));
		// The company-news arrow is on page 6, so the screen swipes back one page from 7 before
		// clicking it.
		swipe(a.findViewById(R.id.viewScrollLayout), false);
		click(a, R.id.todetail6);
		pagesOn(Support.next(a, ActionList.class));
	}

	/** ActionList / CouponList: the count, then "more" asks page 2 of the screen's area. */
	static void pagesOn(Activity list) {
		// Before and after loadPage2, the adapter counts one row beyond the items, so 20 items
		// give 21 and 22 items give 23.
		assertEquals(20 + 1, adapterCount(list, R.id.listViewItem));
		loadPage2(list);
		assertEquals(22 + 1, adapterCount(list, R.id.listViewItem));
	}

	/** Page 5: the first contact's row offers the card exchange, which is accepted. */
	static ListView exchangeOnPage5(Activity a) {
		// Four swipes from page 1 reach page 5. Tapping the first contact asks about the exchange,
		// and the positive answer accepts it; with no card saved, the card form opens next.
		swipes(a, 4);
		ListView contacts = (ListView) a.findViewById(R.id.listViewLink);
		tapRow(contacts, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		return contacts;
	}

	/** A reopened product screen: the exchange goes out and the icon hides, then news and coupons page on. */
	static void exchangeAndPagesOn(Activity cur) {
		// Only used where a card is saved before the exchange or during it, so exactly one
		// changeCard request is expected.
		ListView contacts = exchangeOnPage5(cur);
		assertEquals(1, StubServer.received("changeCard").size());
		assertEquals(View.GONE, icon(contacts, 0));
		// exchangeOnPage5 leaves the screen on page 5, and two more swipes reach page 7.
		swipes(cur, 2);
		newsAndCouponsPageOn(cur);
	}

	static void fling(Activity a, boolean toLeft) {
		long t = SystemClock.uptimeMillis();
		// Fling towards the left: the pointer goes down at x 400, moves to 240, and goes up at 80
		// within 60 ms at y 300. The other direction mirrors these positions.
		float x0 = toLeft ? 400 : 80, x1 = toLeft ? 80 : 400;
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, 300, 0));
		// Idling one second of looper time lets the flipper's animation and delayed work run
		// before the displayed child is checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Points the server or the image host (system properties) at a closed port; StubServer.start() points it back. */
	static void down(String property) {
		System.setProperty(property, "http://127.0.0.1:1/");
	}

	/** Retries the failed photo download; the third failure leaves the no-photo background. */
	static void noPhoto(Activity a, int retries) {
		// Each pass answers a failure dialog with a retry, and the last failure must leave
		// R.drawable.none as the photo background.
		for (int i = 0; i < retries; i++)
			answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(R.drawable.none, shadowOf(a.findViewById(R.id.linearLayoutPhoto).getBackground()).getCreatedFromResId());
	}

	/**
	 * A reopened product with the server down: its photo arrow opens nothing. Then only the image
	 * host is down: photos fail a third time. The product is cached without texts; the list screen
	 * downloads them for its first product, and a second product's photos fail there too.
	 */
	static void failedDownloads(Class<? extends Activity> screen, Intent open, int photoPage, Callable<Activity> list) throws Exception {
		down("server");
		// the first list page fails: swiping, collect and the arrows wait for a product
		Activity none = list.call();
		dialog().cancel();
		swipes(none, 1);
		click(none, R.id.addcollection1);
		click(none, R.id.todetail1);
		assertFalse(dialog() instanceof CollectDialog);
		assertEquals(null, shadowOf(none).getNextStartedActivity());
		// Reopens with an empty name, company and money. On each page up to the photo page, the
		// failing download's dialog is cancelled before swiping on.
		Activity cur = Support.reopen(screen, "", "", "", open);
		for (int i = 0; i < photoPage; i++) {
			dialog().cancel();
			swipes(cur, 1);
		}
		dialog().cancel();
		click(cur, R.id.todetail3);
		assertEquals(null, shadowOf(cur).getNextStartedActivity());
		// The server comes back and the image host goes down. Swiping away and back re-enters the
		// photo page, so the photo download runs and fails.
		StubServer.start();
		down("imagehost");
		swipes(cur, 1);
		swipe(cur.findViewById(R.id.viewScrollLayout), false);
		noPhoto(cur, 1);
		StubServer.start();
		// With both up again, a new list screen downloads the texts for its first product. It is
		// then taken to the photo page before the image host goes down again for product 2.
		Activity item = list.call();
		assertTrue(text(item, R.id.textViewCharacter).contains("样品特点甲"));
		swipes(item, photoPage);
		down("imagehost");
		tapRow(item, R.id.listView1, 1);
		noPhoto(item, 2);
	}

	@Test
	public void photosAndTextsThatFailToLoad() throws Exception {
		// For equipment the reopen extra is sbid 2001, and photos are on page 3, two swipes from
		// page 1.
		failedDownloads(CurrentEquipmentBusiness.class, new Intent().putExtra("sbid", "2001"), 2, EquipmentTest::openCategory323);
	}

	@Test
	public void contactMeWithoutACardFillsTheCardFormThenSends() throws Exception {
		EquipmentBusinessItem item = openCategory323();
		click(item, R.id.linkme1);
		InviteFriendDialog form = (InviteFriendDialog) dialog();
		// Saving an empty form keeps it open and shows the errors for name, company, mobile and
		// position, and no card is stored.
		form.yes.performClick();
		assertTrue(form.isShowing());
		for (View error : new View[] { form.nameerror, form.companyerror, form.mobileerror, form.positionerror })
			assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(null, LanveRoHelper.getObject(item, "card"));

		// The picks in fillCard give the position 技术 and the district 徐汇区. Saving stores the card
		// and sends the pending message for product 2001 in area sb.
		Card card = fillCard();
		assertEquals("技术", card.getPosition());
		assertEquals("徐汇区", card.getDistrict());
		assertEquals("样品包装厂", ((Card) LanveRoHelper.getObject(item, "card")).getCompany());
		assertEquals(Arrays.asList("id=2001&area=sb&" + cardQuery(card)), StubServer.received("message"));

		// with the card saved: the success dialog, and the request goes at once
		click(item, R.id.linkme1);
		assertTrue(dialog() instanceof LinkSuccessDialog);
		assertEquals(2, StubServer.received("message").size());
	}

	@Test
	public void exchangingCardsWithAContactSendsTheCardAndHidesItsIcon() throws Exception {
		EquipmentBusinessItem item = openCategory323();
		// No card is saved, so accepting the exchange opens the form; saving it sends changeCard
		// and records the first contact's mobile in "changedcard".
		ListView contacts = exchangeOnPage5(item);
		Card card = fillCard();
		assertEquals(Arrays.asList(cardQuery(card)), StubServer.received("changeCard"));
		assertEquals(Arrays.asList("13800000101"), LanveRoHelper.getObject(item, "changedcard"));
		assertEquals(View.GONE, icon(contacts, 0));

		// once exchanged the row goes straight to the call dialog
		tapRow(contacts, 0);
		assertTrue(dialog() instanceof TelDialog);
	}

	@Test
	public void aContactRowCallsAndSavesToTheAddressBook() {
		EquipmentBusinessItem item = openCategory323();
		swipes(item, 4);
		ListView contacts = (ListView) item.findViewById(R.id.listViewLink);
		// declining the exchange leads to the call dialog
		tapRow(contacts, 0);
		// Declining the exchange also leads to TelDialog, and cancel closes it.
		answer(AlertDialog.BUTTON_NEGATIVE);
		TelDialog tel = (TelDialog) dialog();
		tel.cancel.performClick();
		assertFalse(tel.isShowing());

		// Contact 2 offers no exchange; call starts ACTION_CALL with its number as a tel: URI.
		tapRow(contacts, 1);
		tel = (TelDialog) dialog();
		tel.call.performClick();
		Intent call = shadowOf(item).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000102", call.getDataString());

		// The add-contact form is prefilled from the company and the contact. A blank position
		// shows its error, and a real one saves a single entry.
		tel.addlink.performClick();
		AddLinkDialog add = (AddLinkDialog) dialog();
		assertEquals("样品纸业甲有限公司", add.etname.getText().toString());
		assertEquals("联系人甲二", add.etlinkman.getText().toString());
		assertEquals("13800000102", add.etmobile.getText().toString());
		add.etposition.setText(" ");
		add.yes.performClick();
		assertEquals(View.VISIBLE, add.positionerror.getVisibility());
		add.etposition.setText("业务员");
		add.yes.performClick();
		assertEquals(1, LanveRoHelper.getListM().size());
		// Records the length of the address-book data for one entry, so it can be compared after
		// the second entry is added.
		int one = LanveRoHelper.getParamList(item, "addressbook").length;

		// the same contact again: overwrite, then add once more
		for (boolean overwrite : new boolean[] { true, false }) {
			tapRow(contacts, 1);
			((TelDialog) dialog()).addlink.performClick();
			((AddLinkDialog) dialog()).yes.performClick();
			CopyLinkDialog copy = (CopyLinkDialog) dialog();
			(overwrite ? copy.yes : copy.no).performClick();
		}
		assertEquals(2, LanveRoHelper.getListM().size());
		assertEquals(2 * one, LanveRoHelper.getParamList(item, "addressbook").length);
	}

	@Test
	public void contactListShowsTheCompanyAndItsContacts() throws Exception {
		EquipmentBusinessItem item = openCategory323();
		swipes(item, 4);
		click(item, R.id.todetail5);
		LinkList links = Support.next(item, LinkList.class);
		// The contact list screen shows the company's phone, fax, email and address, followed by
		// its 3 contacts.
		assertEquals("0100-1000001", text(links, R.id.textViewTel));
		assertEquals("0100-2000001", text(links, R.id.textViewFax));
		assertEquals("c1@example.com", text(links, R.id.textViewEmail));
		assertEquals("示例省样品市经营路1号", text(links, R.id.textViewAddr));
		ListView contacts = (ListView) links.findViewById(R.id.listViewLink);
		assertEquals(3, contacts.getAdapter().getCount());

		// The card is saved before the tap, so accepting the exchange sends at once without the
		// form.
		Card card = saveCard();
		tapRow(contacts, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(cardQuery(card)), StubServer.received("changeCard"));
		assertEquals(View.GONE, icon(contacts, 0));

		tapRow(contacts, 2);
		((TelDialog) dialog()).call.performClick();
		assertEquals("tel:13800000103", shadowOf(links).getNextStartedActivity().getDataString());
	}

	/** A mobile typed with its country code reaches the server as typed. */
	@Test
	public void theCardGoesOutWithTheMobileAsTyped() throws Exception {
		EquipmentBusinessItem item = openCategory323();
		click(item, R.id.linkme1);
		Support.fillCardForm("王样品", "样品包装厂", "+8613900000009", "技术");
		exchangeOnPage5(item);
		// The bodies are decoded before the check, and URLDecoder turns a raw + into a space, so
		// only a + sent encoded passes the check.
		for (String method : new String[] { "message", "changeCard" })
			assertTrue(method, URLDecoder.decode(StubServer.received(method).get(0), "UTF-8").contains("&mobile=+8613900000009&"));
	}

	@Test
	public void aCollectedProductReopensInCurrentEquipmentBusiness() throws Exception {
		EquipmentBusinessItem item = openCategory323();
		// Collecting stores the product as sb_2001 in the "mycollection" object.
		collect(item, R.id.addcollection1);
		MyCollections mc = (MyCollections) ((List<?>) LanveRoHelper.getObject(item, "mycollection")).get(0);
		assertEquals("sb_2001", mc.getId());

		// as My collection opens it, after the cached data is gone
		LanveRoHelper.clean();
		// The id after the underscore becomes the sbid extra, the same way My collection reopens
		// the product.
		Intent open = new Intent().putExtra("sbid", mc.getId().split("_")[1]);
		CurrentEquipmentBusiness cur = Support.reopen(CurrentEquipmentBusiness.class, mc.getName(), mc.getCompany(), mc.getMoney(), open);
		assertEquals("设备商情", text(cur, R.id.textViewTitle));
		// Row 0 of the reopened list shows the product's name and price taken from the collection
		// entry.
		View header = row((ListView) cur.findViewById(R.id.listView1), 0);
		assertEquals("样品设备323-1", ((TextView) header.findViewById(R.id.textViewProductName)).getText().toString());
		assertEquals("3037起", ((TextView) header.findViewById(R.id.textViewMoney)).getText().toString());
		assertTrue(text(cur, R.id.textViewCharacter).contains("样品特点甲"));

		// The product is already collected, so collect returns the isexist text.
		assertEquals(cur.getString(R.string.isexist), collect(cur, R.id.addcollection1));

		// the pending "contact me" is sent once the card is saved
		click(cur, R.id.linkme1);
		Card card = fillCard();
		assertEquals(Arrays.asList("id=2001&area=sb&" + cardQuery(card)), StubServer.received("message"));

		exchangeAndPagesOn(cur);
	}
}
