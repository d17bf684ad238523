/*
 * Robolectric tests for the coupon screens and for a product's coupon and company-news lists, all
 * fed by StubServer. Coupon tests enter through fromMain(7, Coupon.class). productList writes page
 * 1 of both lists into LanveRoHelper's current product, then starts a list screen with an area
 * extra, so that loading page 2 can be checked against that area. Assertions cover row texts, the
 * browse list (getListCb), the collection list (getListMc) and the request bodies StubServer
 * records. Failures come from pointing the "server" system property at a closed port, and
 * StubServer.start() points it back.
 */
package com.PribeTra;

import static com.PribeTra.Support.click;
import static com.PribeTra.Support.collect;
import static com.PribeTra.Support.collectTwice;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fillCardForm;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.loadPage2;
import static com.PribeTra.Support.notice;
import static com.PribeTra.Support.press;
import static com.PribeTra.Support.rowText;
import static com.PribeTra.Support.rows;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.download.ActionListDownload;
import com.LanveRo.download.CouponListDownload;
import com.LanveRo.entity.ActionInfo;
import com.LanveRo.entity.CouponInfo;
import com.LanveRo.entity.Product;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Coupons (list, preview, contact me, detail) and a product's coupon and company-news lists. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	@Before
	public void setUp() {
		// The list sizes and message counts below assume the state Support.reset leaves.
		Support.reset();
	}

	/** The product's coupon or company-news list, with page 1 of both in the current product as a product screen leaves them. */
	static <T extends Activity> T productList(Class<T> screen, String area, String id) throws Exception {
		// Mutates the current product that LanveRoHelper holds, which is the product the started
		// screen reads. The id must be set first, because both parse calls are made for it.
		Product p = LanveRoHelper.getCurrentProduct();
		p.setId(id);
		// Parses page 1 in the "two_list" form, with the type code yh for coupons and dt for
		// company news. These are the same codes that show up as collection and browse prefixes
		// (yh_, dt_).
		CouponInfo ci = new CouponListDownload().parse(area, id, "yh", 1, "two_list");
		p.setListCoupon(ci.getList());
		p.setCouponTotalCount(ci.getTotalPage());
		p.setListCouponCount(ci.getTotalCount());
		ActionInfo ai = new ActionListDownload().parse(area, id, "dt", 1, "two_list");
		p.setListAction(ai.getList());
		p.setActionTotalCount(ai.getTotalPage());
		p.setListActionCount(ai.getTotalCount());
		// setup() runs the screen's lifecycle up to resumed. The area extra is the only thing the
		// screen receives here; everything else comes from the product filled in above.
		return Robolectric.buildActivity(screen, new Intent().putExtra("area", area)).setup().get();
	}

	/** Coupons 20 at a time with "more", the preview follows the tapped row; help is page 9. */
	@Test
	public void couponsListWithMoreAndPreview() {
		Coupon coupon = fromMain(7, Coupon.class);
		ListView lv = coupon.findViewById(R.id.listViewItem);
		assertEquals("优惠活动", text(coupon, R.id.textViewTitle));
		// The stub holds 36 coupons, but only the first 20 are shown until "more" is pressed.
		assertEquals("共计36条", text(coupon, R.id.textViewTotalCount));
		assertEquals(20, rows(lv));
		assertEquals("样品市 样品纸业甲", rowText(lv, 0, R.id.textViewCompanyName));
		assertEquals("样品纸业甲优惠1", rowText(lv, 0, R.id.textViewProductName));
		// For coupons, textViewMoney shows the start date instead of an amount.
		assertEquals("2024-01-01", rowText(lv, 0, R.id.textViewMoney));
		// Before any tap, the preview shows the content of row 0.
		assertEquals("样品纸业甲优惠1：满样品数量减样品金额。", text(coupon, R.id.textViewContent).trim());
		press(coupon.button);
		// Pressing "more" loads the remaining 16 coupons, which brings the list to all 36 and
		// hides the button.
		assertEquals(36, rows(lv));
		assertEquals(View.GONE, coupon.button.getVisibility());
		// Row 22 is a coupon from another company, so the preview follows the tapped row and not
		// the first page.
		tapRow(lv, 22);
		assertEquals("示例包装乙优惠1：满样品数量减样品金额。", text(coupon, R.id.textViewContent).trim());
		assertEquals("优惠活动帮助中心", text(helpPage(coupon), R.id.textViewTitle));
	}

	/** Collect the tapped coupon; contact me sends its id with area yh, after the card form and with the saved card. */
	@Test
	public void collectAndContactMeAboutTheTappedCoupon() {
		Coupon coupon = fromMain(7, Coupon.class);
		ListView lv = coupon.findViewById(R.id.listViewItem);
		// Tapping row 1 selects coupon 8002, which collect then stores as yh_8002 under its own
		// title.
		tapRow(lv, 1);
		assertEquals("收藏成功", collect(coupon, R.id.addcollection1));
		assertEquals("yh_8002", LanveRoHelper.getListMc().get(0).getId());
		assertEquals("样品纸业甲优惠2", LanveRoHelper.getListMc().get(0).getName());

		// No card is saved yet, so "contact me" opens the card form; submitting the form sends the
		// message with id 8002 and area yh.
		click(coupon, R.id.linkme1);
		fillCardForm("张样品", "样品公司", "13900000000", "销售");
		assertTrue(StubServer.received("message").get(0).startsWith("id=8002&area=yh&name="));

		tapRow(lv, 2);
		// performClick is used without settling, so the success dialog can be checked before the
		// request completes; settle then lets it through, making two messages, the second for row
		// 2's coupon 8003.
		coupon.findViewById(R.id.linkme1).performClick();
		assertTrue(dialog() instanceof LinkSuccessDialog);
		Support.settle();
		assertEquals(2, StubServer.received("message").size());
		assertTrue(StubServer.received("message").get(1).startsWith("id=8003&area=yh&"));
	}

	/** The previewed coupon opens in full, steps Last/Next with notices at the ends, downloads go to the history. */
	@Test
	public void couponOpensInDetailAndSteps() {
		Coupon coupon = fromMain(7, Coupon.class);
		// The arrow opens the coupon currently in the preview, which is row 0.
		click(coupon, R.id.todetail1);
		CouponDetail detail = Support.next(coupon, CouponDetail.class);
		assertEquals("样品纸业甲优惠1", text(detail, R.id.textViewItemTitle));
		assertEquals("2024-01-01", text(detail, R.id.textViewStartDate));
		assertEquals("2025-01-28", text(detail, R.id.textViewEndDate));
		assertEquals("5", text(detail, R.id.textViewClick));
		// On the first coupon, Last shows a notice and does not move.
		assertEquals("已经是第一条了", notice(detail, R.id.buttonLast));
		// Next downloads coupon 8002 and records it in the browse list as yh_8002.
		click(detail, R.id.buttonNext);
		assertEquals("样品纸业甲优惠2", text(detail, R.id.textViewItemTitle));
		assertEquals("yh_8002", LanveRoHelper.getListCb().get(0).getId());
		assertEquals("收藏成功", collect(detail, R.id.buttonAddCollection));
		assertEquals("yh_8002", LanveRoHelper.getListMc().get(0).getId());

		// After "more", row 35 is the last of the 36 coupons, so Next on its detail shows the end
		// notice.
		press(coupon.button);
		tapRow(coupon, R.id.listViewItem, 35);
		click(coupon, R.id.todetail1);
		detail = Support.next(coupon, CouponDetail.class);
		assertEquals("示例贸易辛优惠3", text(detail, R.id.textViewItemTitle));
		assertEquals("已经是最后一条了", notice(detail, R.id.buttonNext));
	}

	/** Collect offers nothing while the item's download runs or after it failed. */
	@Test
	public void collectWaitsForTheItem() {
		Coupon coupon = fromMain(7, Coupon.class);
		click(coupon, R.id.todetail1);
		CouponDetail detail = Support.next(coupon, CouponDetail.class);
		// The server goes down before Next, so the item download in the detail screen fails. The
		// two screens opened by id then fail in the same way.
		System.setProperty("server", "http://127.0.0.1:1/");
		click(detail, R.id.buttonNext);
		Activity[] screens = { detail, Support.start(ActionDetail.class, new Intent().putExtra("actionid", "9001")),
				Support.start(CurrentCoupon.class, new Intent().putExtra("couponid", "8005")) };
		for (Activity a : screens) {
			// With no item loaded, the collect button must not offer CollectDialog.
			click(a, R.id.buttonAddCollection);
			assertFalse(dialog() instanceof CollectDialog);
		}
		// Selecting a list row while the server is down also leaves its collect button without a
		// dialog.
		tapRow(coupon, R.id.listViewItem, 1);
		click(coupon, R.id.addcollection1);
		assertFalse(dialog() instanceof CollectDialog);
	}

	/** A download cancelled while stepping on is not cached under the coupon stepped to. */
	@Test
	public void cancelledCouponDownloadStaysWithItsCoupon() throws Exception {
		Coupon coupon = fromMain(7, Coupon.class);
		click(coupon, R.id.todetail1);
		CouponDetail detail = Support.next(coupon, CouponDetail.class);
		// performClick starts the download without settling, and the loop waits with real sleeps
		// while Support.busy reports work in progress. Cancelling the progress dialog after that
		// is the cancellation under test.
		detail.findViewById(R.id.buttonNext).performClick();
		while (Support.busy())
			Thread.sleep(10);
		detail.pd.cancel();
		// The second Next fails on the closed port; once the stub is back, opening 8003 by id has
		// to show coupon 3's own title.
		System.setProperty("server", "http://127.0.0.1:1/");
		click(detail, R.id.buttonNext);
		StubServer.start();
		CurrentCoupon current = Support.start(CurrentCoupon.class, new Intent().putExtra("couponid", "8003"));
		assertEquals("样品纸业甲优惠3", text(current, R.id.textViewItemTitle));
	}

	/** A collected coupon (yh_<id>) reopens in CurrentCoupon. */
	@Test
	public void collectedCouponReopensInCurrentCoupon() {
		CurrentCoupon current = Support.start(CurrentCoupon.class, new Intent().putExtra("couponid", "8005"));
		// The layout with id relativeLayoutChange is hidden when a coupon is opened by id.
		assertEquals(View.GONE, current.findViewById(R.id.relativeLayoutChange).getVisibility());
		assertEquals("样品纸业甲优惠5", text(current, R.id.textViewItemTitle));
		assertTrue(text(current, R.id.textViewContent).contains("样品纸业甲优惠5：满样品数量减样品金额"));
		// collectTwice checks collecting under the id yh_8005.
		collectTwice(current, R.id.buttonAddCollection, "yh_8005");
	}

	/** A product's coupons load page 2 with the product's area; a row opens in CouponDetail. */
	@Test
	public void productCouponListLoadsPage2WithArea() throws Exception {
		// Builds coupon page 1 of product 1001 in area yz, then opens the list screen.
		CouponList list = productList(CouponList.class, "yz", "1001");
		ListView lv = list.findViewById(R.id.listViewItem);
		assertEquals(20, rows(lv));
		// loadPage2 fetches the 2 remaining coupons, giving 22 rows, and the button hides because
		// nothing is left.
		loadPage2(list);
		assertEquals(22, rows(lv));
		assertEquals("样品纸业甲优惠22", rowText(lv, 21, R.id.textViewActionTitle));
		assertEquals(View.GONE, list.button.getVisibility());
		// Row 21 is the last loaded coupon, so its detail shows the end notice on Next.
		tapRow(lv, 21);
		CouponDetail detail = Support.next(list, CouponDetail.class);
		assertEquals("样品纸业甲优惠22", text(detail, R.id.textViewItemTitle));
		assertEquals("已经是最后一条了", notice(detail, R.id.buttonNext));
	}

	/** A product's company news load page 2 with the product's area. */
	@Test
	public void productActionListLoadsPage2WithArea() throws Exception {
		// Area sb with product 2001; page 2 adds 2 items to the first 20.
		ActionList list = productList(ActionList.class, "sb", "2001");
		ListView lv = list.findViewById(R.id.listViewItem);
		assertEquals("企业新闻", text(list, R.id.textViewTitle));
		loadPage2(list);
		assertEquals(22, rows(lv));
		assertEquals("样品纸业甲动态22", rowText(lv, 21, R.id.textViewActionTitle));
		assertEquals(View.GONE, list.button.getVisibility());
	}

	/** A company-news row opens in ActionDetail, is recorded and collected; the collected item reopens. */
	@Test
	public void companyNewsOpensInActionDetailAndCollects() throws Exception {
		ActionList list = productList(ActionList.class, "hc", "3001");
		// Opening a company-news row downloads it and records it in the browse list as dt_9001.
		tapRow(list, R.id.listViewItem, 0);
		ActionDetail detail = Support.next(list, ActionDetail.class);
		assertEquals("样品纸业甲动态1", text(detail, R.id.textViewItemTitle));
		assertEquals("10", text(detail, R.id.textViewClick));
		assertTrue(text(detail, R.id.textViewContent).contains("样品纸业甲动态1：样品内容"));
		assertEquals("dt_9001", LanveRoHelper.getListCb().get(0).getId());
		collectTwice(detail, R.id.buttonAddCollection, "dt_9001");

		// After the cache is cleared, opening by actionid alone still shows the same item, so the
		// detail screen downloads it again.
		LanveRoHelper.clean();
		detail = Support.start(ActionDetail.class, new Intent().putExtra("actionid", "9001"));
		assertEquals("样品纸业甲动态1", text(detail, R.id.textViewItemTitle));
	}
}
