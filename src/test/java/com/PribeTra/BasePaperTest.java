/*
 * Robolectric tests of the base-paper module. Each test opens a screen, works it through the
 * Support helpers and reads the results back from the views and from LanveRoHelper's static lists.
 * The main path starts BasePaperBusiness and taps a category grid row to reach
 * BasePaperBusinessItem. There the tests check the product list and its "next 20" button, swipe
 * through the seven panels and open each one's detail screen, and drive the contact and save
 * dialogs. The last test reopens a product as CurrentBasePaper from a saved entry. Within a test,
 * panel checks depend on how many swipes came before them.
 */
package com.PribeTra;

import static com.PribeTra.Support.answer;
import static com.PribeTra.Support.click;
import static com.PribeTra.Support.collect;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.loadPage2;
import static com.PribeTra.Support.press;
import static com.PribeTra.Support.rowText;
import static com.PribeTra.Support.startModule;
import static com.PribeTra.Support.started;
import static com.PribeTra.Support.swipes;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.LanveRo.dialog.AddLinkDialog;
import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CopyLinkDialog;
import com.LanveRo.dialog.LinkDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.dialog.TelDialog;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.Scanner;

import stub.StubServer;

/** Base paper: categories, product list, the seven panels, contacts, market pages, reopening. */
@RunWith(RobolectricTestRunner.class)
public class BasePaperTest {

	@Before
	public void setUp() {
		// Runs before every test because the tests read and change LanveRoHelper's shared static
		// lists (history, collections, current product), and those lists outlive a single screen.
		Support.reset();
	}

	/**
	 * Opens the module, taps grid row pos and returns the item screen that tap started. The
	 * positions used here are 0 (20 rows plus 3 more), 1 (瓦楞纸), 2 (two rows) and 4 (no data).
	 */
	static BasePaperBusinessItem category(int pos) {
		BasePaperBusiness bp = startModule(BasePaperBusiness.class);
		tapRow(bp, R.id.gridViewBasePaper, pos);
		return Support.next(bp, BasePaperBusinessItem.class);
	}

	/** Draws the chart as the screen would; throws when it was never given data and months. */
	static void draw(View k) {
		// Any bitmap size gives the view a surface to draw on. At ARGB_8888's 4 bytes per pixel
		// this one takes 300 × 200 × 4 = 240000 bytes.
		k.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
	}

	// Category pick and help, the product list with "next 20", and the recent-browse entry
	@Test
	public void categoryListsItsProductsAndMoreAppendsPage2() {
		// Icon 0 of the main grid opens this module, and the help page it shows sets the detail id
		// to 2.
		BasePaperBusiness bp = fromMain(0, BasePaperBusiness.class);
		helpPage(bp);
		assertEquals(2, LanveRoHelper.getDetailId());

		// Grid position 0 maps to category 1, so list positions are zero-based while category ids
		// start at 1.
		tapRow(bp, R.id.gridViewBasePaper, 0);
		BasePaperBusinessItem act = Support.next(bp, BasePaperBusinessItem.class);
		assertEquals(1, LanveRoHelper.getCategory());
		assertEquals("箱板纸", text(act, R.id.textViewTitle));
		assertEquals("共计20条", text(act, R.id.textViewTotalCount));
		ListView lv = (ListView) act.findViewById(R.id.listView1);
		assertEquals("样品纸1-1", rowText(lv, 0, R.id.textViewProductName));
		assertEquals("样品纸业甲", rowText(lv, 0, R.id.textViewCompanyName));
		assertEquals("4037", rowText(lv, 0, R.id.textViewMoney));
		assertEquals(View.VISIBLE, act.button.getVisibility());

		// The press appends page 2: 20 rows plus 3 gives 23, so the last row sits at index 22.
		// With nothing left to load, the button then hides.
		press(act.button);
		assertEquals("共计23条", text(act, R.id.textViewTotalCount));
		assertEquals("样品纸1-23", rowText(lv, 22, R.id.textViewProductName));
		assertEquals(View.GONE, act.button.getVisibility());

		// Row 21 is the 22nd product, so the browse entry gets id yz_1022 and type 0. The same
		// entry is also read back through getObject under the key currentbrowse.
		tapRow(lv, 21);
		CurrentBrowse cb = LanveRoHelper.getListCb().get(0);
		assertEquals("yz_1022", cb.getId());
		assertEquals(0, cb.getType());
		assertEquals("yz_1022", ((java.util.List<CurrentBrowse>) LanveRoHelper.getObject(act, "currentbrowse")).get(0).getId());
	}

	@Test
	public void smallCategoryHasNoMoreButtonAndEmptyOneCloses() {
		// Two rows fill less than one 20-row page, so the more button is hidden from the start.
		BasePaperBusinessItem act = category(2);
		assertEquals("白面牛卡", text(act, R.id.textViewTitle));
		assertEquals("共计2条", text(act, R.id.textViewTotalCount));
		assertEquals(View.GONE, act.button.getVisibility());

		// A category with no rows raises the no-data notice, and answering it finishes the screen.
		BasePaperBusinessItem empty = category(4);
		assertEquals("该模块没有数据", answer(AlertDialog.BUTTON_POSITIVE));
		assertTrue(empty.isFinishing());
	}

	// The seven panels with the price chart and all contacts; news and coupons page on with the area
	@Test
	public void eachPanelLoadsAndItsArrowOpensTheFullView() {
		BasePaperBusinessItem act = category(0);
		// The chart on the first panel is drawn before its detail opens. The detail then carries
		// bid 2 and a current product with 12 months.
		draw(act.findViewById(R.id.imageViewK));
		click(act, R.id.todetail1);
		PriceKDetail k = Support.next(act, PriceKDetail.class);
		assertEquals(2, k.getIntent().getExtras().getInt("bid"));
		assertEquals(12, LanveRoHelper.getCurrentProduct().getMonth().length);
		assertEquals("1月", LanveRoHelper.getCurrentProduct().getMonth()[0]);
		assertEquals(3031.0f, LanveRoHelper.getCurrentProduct().getFloatK()[0], 0);
		draw(k.findViewById(R.id.imageViewK));

		// Each single swipe moves one panel on, in this order: chart, analysis, parameters, news,
		// company, contacts, coupons. Every later click here assumes the swipes before it.
		swipes(act, 1);
		assertTrue(text(act, R.id.textViewAnalysis).contains("样品产区分析甲"));
		click(act, R.id.todetail2);
		NewInformation ni = Support.next(act, NewInformation.class);
		assertEquals(14, LanveRoHelper.getDetailId());
		assertTrue(text(ni, R.id.textViewNewInformation).contains("样品产区分析甲"));

		swipes(act, 1);
		assertEquals("样品甲级", text(act, R.id.textViewLevel));
		assertEquals("80", text(act, R.id.textViewWeight));
		click(act, R.id.todetail3);
		ProductParamDetail pp = Support.next(act, ProductParamDetail.class);
		assertEquals("样品甲级", text(pp, R.id.textViewLevel));
		assertEquals("样品指数1", text(pp, R.id.textViewOther));

		swipes(act, 1);
		ListView actions = (ListView) act.findViewById(R.id.listViewAction);
		assertEquals(20, actions.getAdapter().getCount());
		click(act, R.id.todetail4);
		// Loading page 2 on the full news list grows the current product's list from 20 to 22.
		loadPage2(Support.next(act, ActionList.class));
		assertEquals(22, LanveRoHelper.getCurrentProduct().getListAction().size());

		swipes(act, 1);
		assertEquals("样品纸业甲有限公司", text(act, R.id.textViewCName));
		click(act, R.id.todetail5);
		ProductIntroduceDetail pi = Support.next(act, ProductIntroduceDetail.class);
		assertEquals("样品纸业甲有限公司", text(pi, R.id.textViewName));
		assertEquals("50", text(pi, R.id.textViewWorkerNum));
		assertEquals("2005-01-01", text(pi, R.id.textViewBuildDate));

		swipes(act, 1);
		ListView links = (ListView) act.findViewById(R.id.listViewLink);
		assertEquals(3, links.getAdapter().getCount());
		click(act, R.id.todetail6);
		LinkList ll = Support.next(act, LinkList.class);
		assertEquals("0100-1000001", text(ll, R.id.textViewTel));
		assertEquals("0100-2000001", text(ll, R.id.textViewFax));
		assertEquals("c1@example.com", text(ll, R.id.textViewEmail));
		assertEquals("示例省样品市经营路1号", text(ll, R.id.textViewAddr));
		assertEquals("联系人甲三", rowText((ListView) ll.findViewById(R.id.listViewLink), 2, R.id.textViewName));

		swipes(act, 1);
		// On the seventh and last panel the right arrow is invisible.
		assertEquals(View.INVISIBLE, act.findViewById(R.id.directionrigth).getVisibility());
		assertEquals(20, ((ListView) act.findViewById(R.id.listViewCoupon)).getAdapter().getCount());
		click(act, R.id.todetail7);
		loadPage2(Support.next(act, CouponList.class));
		assertEquals(22, LanveRoHelper.getCurrentProduct().getListCoupon().size());
	}

	// "Contact me" with an 11-digit mobile
	@Test
	public void contactMeWantsElevenDigits() {
		BasePaperBusinessItem act = category(0);
		click(act, R.id.linkme2);
		LinkDialog ld = (LinkDialog) dialog();
		// A seven-digit number is refused: the dialog stays open and shows its error.
		ld.edittextmobile.setText("1380000");
		ld.yes.performClick();
		assertTrue(ld.isShowing());
		assertEquals(View.VISIBLE, ld.error.getVisibility());

		// After the spaces are trimmed, the padded number has 11 digits, so it is accepted and the
		// success dialog replaces the form.
		ld.edittextmobile.setText(" 13912345678 ");
		ld.yes.performClick();
		assertFalse(ld.isShowing());
		LinkSuccessDialog lsd = (LinkSuccessDialog) dialog();
		assertTrue(lsd.isShowing());
		lsd.yes.performClick();
		assertFalse(lsd.isShowing());
	}

	/**
	 * Reads the whole private file addressbook. The \A delimiter makes Scanner return the stream
	 * as one token, and an empty file makes next() throw NoSuchElementException.
	 */
	static String addressBook(Activity a) throws Exception {
		InputStream in = a.openFileInput("addressbook");
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	static int count(String s, String part) {
		// Limit -1 keeps trailing empty pieces, so "a甲b甲".split("甲", -1) gives 3 pieces and a
		// count of 2. part is a regex, and the names passed in here contain no metacharacters.
		return s.split(part, -1).length - 1;
	}

	// Contact row: call, save to the address book (overwriting the saved entry), cancel
	@Test
	public void contactRowCallsAndSavesToAddressBook() throws Exception {
		BasePaperBusinessItem act = category(0);
		swipes(act, 3);
		ListView links = (ListView) act.findViewById(R.id.listViewLink);
		tapRow(links, 1);
		TelDialog td = (TelDialog) dialog();
		// Call starts ACTION_CALL with a tel: URI built from row 1's mobile number.
		td.call.performClick();
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000102", call.getDataString());
		td.addlink.performClick();
		AddLinkDialog ald = (AddLinkDialog) dialog();
		assertEquals("样品纸业甲有限公司", ald.etname.getText().toString());
		assertEquals("联系人甲二", ald.etlinkman.getText().toString());
		assertEquals("13800000102", ald.etmobile.getText().toString());
		assertEquals("业务员", ald.etposition.getText().toString());
		// A blank mobile is refused: the dialog stays and its mobile error shows.
		ald.etmobile.setText(" ");
		ald.yes.performClick();
		assertTrue(ald.isShowing());
		assertEquals(View.VISIBLE, ald.mobileerror.getVisibility());
		ald.etmobile.setText("13800000102");
		ald.yes.performClick();
		assertFalse(ald.isShowing());
		// After the first save, one contact is held in memory and the address book file names it
		// once.
		assertEquals(1, LanveRoHelper.getListM().size());
		assertEquals(1, count(addressBook(act), "联系人甲二"));

		// Saving the same contact again brings up CopyLinkDialog. Confirming it replaces the
		// entry: still one contact, with the position 主管 in place of 业务员.
		tapRow(links, 1);
		((TelDialog) dialog()).addlink.performClick();
		ald = (AddLinkDialog) dialog();
		ald.etposition.setText("主管");
		ald.yes.performClick();
		CopyLinkDialog cld = (CopyLinkDialog) dialog();
		assertTrue(cld.isShowing());
		cld.yes.performClick();
		assertEquals(1, LanveRoHelper.getListM().size());
		String book = addressBook(act);
		assertEquals(1, count(book, "联系人甲二"));
		assertTrue(book.contains("主管"));
		assertFalse(book.contains("业务员"));

		tapRow(links, 2);
		td = (TelDialog) dialog();
		td.cancel.performClick();
		assertFalse(td.isShowing());
	}

	// Company-news and coupon rows open the tapped item; the coupon goes with its index and id
	@Test
	public void newsAndCouponRowsOpenTheTappedItem() {
		BasePaperBusinessItem act = category(0);
		swipes(act, 3);
		// Row 1 starts ActionDetail with actionid 9002, and that item is then cached in
		// LanveRoHelper's action map.
		tapRow(act, R.id.listViewAction, 1);
		ActionDetail ad = Support.next(act, ActionDetail.class);
		assertEquals("9002", ad.getIntent().getExtras().getString("actionid"));
		assertNotNull(LanveRoHelper.getAction().get("9002"));

		tapRow(act, R.id.listViewCoupon, 1);
		// Coupon row 1 is started with both its index 1 and its id 8002, while the shared coupon
		// list still holds only the first page of 20.
		Intent coupon = started(act, CouponDetail.class);
		assertEquals("8002", coupon.getExtras().getString("couponid"));
		assertEquals(1, coupon.getExtras().getInt("couponindex"));
		assertEquals(20, LanveRoHelper.getListCoupon().size());
	}

	// List, panels and contacts when downloads fail: the screen stays usable and "next 20" can be tried again
	@Test
	public void failedDownloadsLeaveTheScreenUsable() {
		// Points the server property at the loopback port that this test uses to make downloads
		// fail.
		System.setProperty("server", "http://127.0.0.1:1/");
		BasePaperBusinessItem act = category(0);
		swipes(act, 1);
		click(act, R.id.addcollection2);
		// Without loaded data, the collect button brings up no CollectDialog.
		assertFalse(dialog() instanceof CollectDialog);

		// With the stub server up, the screen loads normally. The server property is redirected
		// only after the swipes, so only the later requests fail.
		StubServer.start();
		act = category(0);
		swipes(act, 5);
		System.setProperty("server", "http://127.0.0.1:1/");
		press(act.button);
		// After a failed page-2 load the button stays visible, so "next 20" can be pressed again.
		assertEquals(View.VISIBLE, act.button.getVisibility());
		// Tapping a product row and a contact row after the failure still works, and the
		// add-contact dialog still opens.
		tapRow(act, R.id.listView1, 1);
		tapRow(act, R.id.listViewLink, 0);
		((TelDialog) dialog()).addlink.performClick();
		assertTrue(((AddLinkDialog) dialog()).isShowing());
	}

	// The market pages, the fourth (shipping analysis) included, are recorded and collected
	@Test
	public void marketPagesOpenAndCollect() {
		BasePaperBusiness bp = startModule(BasePaperBusiness.class);
		// Both arrays are indexed by nid: the expected page title and item title for each market
		// grid position.
		String[] titles = { "专家点评", "原膜分析", "树脂分析", "航运分析" };
		String[] items = { "样品专家点评", "样品薄膜行情", "样品树脂行情", "样品航运分析" };
		NewInformation2 page = null;
		for (int nid = 0; nid < 4; nid++) {
			tapRow(bp, R.id.gridViewNews2, nid);
			page = Support.next(bp, NewInformation2.class);
			assertEquals(titles[nid], text(page, R.id.textViewTitle));
			assertEquals(items[nid], text(page, R.id.textViewItemTitle));
		}
		// page now holds the last page opened (nid 3), whose click count reads 64.
		assertEquals("64", text(page, R.id.textViewClick));
		assertEquals("n_3", LanveRoHelper.getListCb().get(3).getId());
		// In the other news grid, row 1 opens the same expert-review page, and row 0 starts
		// Research.
		tapRow(bp, R.id.gridViewNews, 1);
		assertEquals("专家点评", text(Support.next(bp, NewInformation2.class), R.id.textViewTitle));
		tapRow(bp, R.id.gridViewNews, 0);
		started(bp, Research.class);

		// The first collect succeeds and the second reports that the item is already collected, so
		// the list keeps one entry: the shipping analysis.
		for (int i = 0; i < 2; i++)
			assertEquals(i == 0 ? "收藏成功" : "已收藏过该条目", collect(page, R.id.buttonAddCollection));
		assertEquals(1, LanveRoHelper.getListMc().size());
		assertEquals("样品航运分析", LanveRoHelper.getListMc().get(0).getName());
	}

	// A market page: the download failed and its notice was closed with Back, so nothing is there to collect
	@Test
	public void marketPageThatFailedToLoadOffersNoCollect() {
		BasePaperBusiness bp = startModule(BasePaperBusiness.class);
		System.setProperty("server", "http://127.0.0.1:1/");
		tapRow(bp, R.id.gridViewNews2, 0);
		NewInformation2 page = Support.next(bp, NewInformation2.class);
		// Cancelling the failure notice stands in for closing it with Back before collect is
		// tried.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		click(page, R.id.buttonAddCollection);
		assertFalse(dialog() instanceof CollectDialog);
	}

	/** Opens CurrentBasePaper from a collection or history entry, as MyCollection and Current do. */
	static CurrentBasePaper reopen(String id, String name, String company, String money, int type) {
		// For an id such as yz_1025 the split yields 1025 as yzid, and typeid carries the category
		// type. An id without an underscore throws ArrayIndexOutOfBoundsException.
		Intent intent = new Intent().putExtra("typeid", type).putExtra("yzid", id.split("_")[1]);
		return Support.reopen(CurrentBasePaper.class, name, company, money, intent);
	}

	// CurrentBasePaper: reopens under its own category with its chart, collect, news area and coupon extras
	@Test
	public void collectedProductReopensUnderItsCategory() {
		// In category 1, row 1 is the product collected as yz_1025 with type 1.
		BasePaperBusinessItem act = category(1);
		tapRow(act, R.id.listView1, 1);
		click(act, R.id.addcollection3);
		((CollectDialog) dialog()).yes.performClick();
		MyCollections mc = LanveRoHelper.getListMc().get(0);
		assertEquals("yz_1025", mc.getId());
		assertEquals(1, mc.getType());

		CurrentBrowse cb = LanveRoHelper.getListCb().get(0);
		// clean() empties the helper before the reopen, so the screen rebuilds from the browse
		// entry's saved texts and extras alone. Its title comes from type 1 (瓦楞纸), and its total
		// count stays hidden.
		LanveRoHelper.clean();
		CurrentBasePaper cur = reopen(cb.getId(), cb.getName(), cb.getCompany(), cb.getMoney(), cb.getType());
		assertEquals("瓦楞纸", text(cur, R.id.textViewTitle));
		ListView lv = (ListView) cur.findViewById(R.id.listView1);
		assertEquals("样品纸2-2", rowText(lv, 0, R.id.textViewProductName));
		assertEquals(View.GONE, cur.findViewById(R.id.textViewTotalCount).getVisibility());
		draw(cur.findViewById(R.id.imageViewK));

		swipes(cur, 3);
		// The product was collected above, so collecting from the reopened screen reports it as
		// already collected.
		assertEquals("已收藏过该条目", collect(cur, R.id.addcollection4));
		click(cur, R.id.todetail4);
		ActionList al = Support.next(cur, ActionList.class);
		// The reopened screen opens the full news list with area yz.
		assertEquals("yz", al.getIntent().getExtras().getString("area"));
		tapRow(cur, R.id.listViewCoupon, 0);
		Intent coupon = started(cur, CouponDetail.class);
		assertEquals(LanveRoHelper.getListCoupon().get(0).getId(), coupon.getExtras().getString("couponid"));

		// Once the collection list is cleared, collecting works again. The new entry keeps type 1,
		// so reopening it lands under 瓦楞纸 once more.
		LanveRoHelper.getListMc().clear();
		click(cur, R.id.addcollection4);
		((CollectDialog) dialog()).yes.performClick();
		mc = LanveRoHelper.getListMc().get(0);
		assertEquals(1, mc.getType());
		cur = reopen(mc.getId(), mc.getName(), mc.getCompany(), mc.getMoney(), mc.getType());
		assertEquals("瓦楞纸", text(cur, R.id.textViewTitle));
	}
}
