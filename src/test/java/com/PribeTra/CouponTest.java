package com.PribeTra;

import static com.PribeTra.ReadingSteps.collect;
import static com.PribeTra.ReadingSteps.notice;
import static com.PribeTra.ReadingSteps.row;
import static com.PribeTra.ReadingSteps.rows;
import static com.PribeTra.ReadingSteps.tap;
import static com.PribeTra.ReadingSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.LanveRo.dialog.InviteFriendDialog;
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
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** Coupons (list, preview, contact me, detail) and a product's coupon and company-news lists. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	static Coupon open() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Support.settle();
		main.maingrid.performItemClick(null, 7, 0);
		return Support.next(main, Coupon.class);
	}

	/** The current product with page 1 of its coupons and company news, as a product screen leaves it. */
	static void product(String area, String id) throws Exception {
		Product p = LanveRoHelper.getCurrentProduct();
		p.setId(id);
		CouponInfo ci = new CouponListDownload().parse(area, id, "yh", 1, "two_list");
		p.setListCoupon(ci.getList());
		p.setCouponTotalCount(ci.getTotalPage());
		p.setListCouponCount(ci.getTotalCount());
		ActionInfo ai = new ActionListDownload().parse(area, id, "dt", 1, "two_list");
		p.setListAction(ai.getList());
		p.setActionTotalCount(ai.getTotalPage());
		p.setListActionCount(ai.getTotalCount());
	}

	/** J38: coupons 20 at a time with "more", the preview follows the tapped row; help is page 9. */
	@Test
	public void couponsListWithMoreAndPreview() {
		Coupon coupon = open();
		ListView lv = coupon.findViewById(R.id.listViewItem);
		assertEquals("优惠活动", text(coupon, R.id.textViewTitle));
		assertEquals("共计36条", text(coupon, R.id.textViewTotalCount));
		assertEquals(20, rows(lv));
		assertEquals("样品市 样品纸业甲", row(lv, 0, R.id.textViewCompanyName));
		assertEquals("样品纸业甲优惠1", row(lv, 0, R.id.textViewProductName));
		assertEquals("2024-01-01", row(lv, 0, R.id.textViewMoney));
		assertEquals("样品纸业甲优惠1：满样品数量减样品金额。", text(coupon, R.id.textViewContent).trim());
		coupon.button.performClick();
		Support.settle();
		assertEquals(36, rows(lv));
		assertEquals(View.GONE, coupon.button.getVisibility());
		tap(lv, 22);
		assertEquals("示例包装乙优惠1：满样品数量减样品金额。", text(coupon, R.id.textViewContent).trim());
		coupon.findViewById(R.id.buttonHelp).performClick();
		assertEquals("优惠活动帮助中心", text(Support.next(coupon, NewInformation.class), R.id.textViewTitle));
	}

	/** J39 (S5, S9): collect the tapped coupon; contact me sends its id with area yh, after the card form and with the saved card. */
	@Test
	public void collectAndContactMeAboutTheTappedCoupon() {
		Coupon coupon = open();
		ListView lv = coupon.findViewById(R.id.listViewItem);
		tap(lv, 1);
		assertEquals("收藏成功", collect(coupon, R.id.addcollection1));
		assertEquals("yh_8002", LanveRoHelper.getListMc().get(0).getId());
		assertEquals("样品纸业甲优惠2", LanveRoHelper.getListMc().get(0).getName());

		coupon.findViewById(R.id.linkme1).performClick();
		InviteFriendDialog form = (InviteFriendDialog) ShadowDialog.getLatestDialog();
		form.etname.setText("张样品");
		form.etcompany.setText("样品公司");
		form.etmobile.setText("13900000000");
		form.etposition.setText("销售");
		form.yes.performClick();
		Support.settle();
		assertTrue(StubServer.received("message").get(0).startsWith("id=8002&area=yh&name="));

		tap(lv, 2);
		coupon.findViewById(R.id.linkme1).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LinkSuccessDialog);
		Support.settle();
		assertEquals(2, StubServer.received("message").size());
		assertTrue(StubServer.received("message").get(1).startsWith("id=8003&area=yh&"));
	}

	/** J40: the previewed coupon opens in full, steps Last/Next with notices at the ends, downloads go to the history. */
	@Test
	public void couponOpensInDetailAndSteps() {
		Coupon coupon = open();
		coupon.findViewById(R.id.todetail1).performClick();
		CouponDetail detail = Support.next(coupon, CouponDetail.class);
		assertEquals("样品纸业甲优惠1", text(detail, R.id.textViewItemTitle));
		assertEquals("2024-01-01", text(detail, R.id.textViewStartDate));
		assertEquals("2025-01-28", text(detail, R.id.textViewEndDate));
		assertEquals("5", text(detail, R.id.textViewClick));
		assertEquals("已经是第一条了", notice(detail, R.id.buttonLast));
		detail.findViewById(R.id.buttonNext).performClick();
		Support.settle();
		assertEquals("样品纸业甲优惠2", text(detail, R.id.textViewItemTitle));
		assertEquals("yh_8002", LanveRoHelper.getListCb().get(0).getId());
		assertEquals("收藏成功", collect(detail, R.id.buttonAddCollection));
		assertEquals("yh_8002", LanveRoHelper.getListMc().get(0).getId());

		coupon.button.performClick();
		Support.settle();
		tap((ListView) coupon.findViewById(R.id.listViewItem), 35);
		coupon.findViewById(R.id.todetail1).performClick();
		detail = Support.next(coupon, CouponDetail.class);
		assertEquals("示例贸易辛优惠3", text(detail, R.id.textViewItemTitle));
		assertEquals("已经是最后一条了", notice(detail, R.id.buttonNext));
	}

	/** J41: a collected coupon (yh_<id>) reopens in CurrentCoupon. */
	@Test
	public void collectedCouponReopensInCurrentCoupon() {
		CurrentCoupon current = Robolectric.buildActivity(CurrentCoupon.class,
				new Intent().putExtra("couponid", "8005")).setup().get();
		Support.settle();
		assertEquals(View.GONE, current.findViewById(R.id.relativeLayoutChange).getVisibility());
		assertEquals("样品纸业甲优惠5", text(current, R.id.textViewItemTitle));
		assertTrue(text(current, R.id.textViewContent).contains("样品纸业甲优惠5：满样品数量减样品金额"));
		assertEquals("收藏成功", collect(current, R.id.buttonAddCollection));
		assertEquals("yh_8005", LanveRoHelper.getListMc().get(0).getId());
		assertEquals("已收藏过该条目", collect(current, R.id.buttonAddCollection));
	}

	/** J42: a product's coupons load page 2 with the product's area; a row opens in CouponDetail. */
	@Test
	public void productCouponListLoadsPage2WithArea() throws Exception {
		product("yz", "1001");
		CouponList list = Robolectric.buildActivity(CouponList.class, new Intent().putExtra("area", "yz")).setup().get();
		ListView lv = list.findViewById(R.id.listViewItem);
		assertEquals("共计22条", text(list, R.id.textViewTotalCount));
		assertEquals(20, rows(lv));
		list.button.performClick();
		Support.settle();
		assertEquals(22, rows(lv));
		assertEquals("样品纸业甲优惠22", row(lv, 21, R.id.textViewActionTitle));
		assertEquals(View.GONE, list.button.getVisibility());
		tap(lv, 21);
		CouponDetail detail = Support.next(list, CouponDetail.class);
		assertEquals("样品纸业甲优惠22", text(detail, R.id.textViewItemTitle));
		assertEquals("已经是最后一条了", notice(detail, R.id.buttonNext));
	}

	/** J43: a product's company news load page 2 with the product's area. */
	@Test
	public void productActionListLoadsPage2WithArea() throws Exception {
		product("sb", "2001");
		ActionList list = Robolectric.buildActivity(ActionList.class, new Intent().putExtra("area", "sb")).setup().get();
		ListView lv = list.findViewById(R.id.listViewItem);
		assertEquals("企业新闻", text(list, R.id.textViewTitle));
		assertEquals("共计22条", text(list, R.id.textViewTotalCount));
		list.button.performClick();
		Support.settle();
		assertEquals(22, rows(lv));
		assertEquals("样品纸业甲动态22", row(lv, 21, R.id.textViewActionTitle));
		assertEquals(View.GONE, list.button.getVisibility());
	}

	/** J44: a company-news row opens in ActionDetail, is recorded and collected; the collected item reopens. */
	@Test
	public void companyNewsOpensInActionDetailAndCollects() throws Exception {
		product("hc", "3001");
		ActionList list = Robolectric.buildActivity(ActionList.class, new Intent().putExtra("area", "hc")).setup().get();
		tap((ListView) list.findViewById(R.id.listViewItem), 0);
		ActionDetail detail = Support.next(list, ActionDetail.class);
		assertEquals("样品纸业甲动态1", text(detail, R.id.textViewItemTitle));
		assertEquals("10", text(detail, R.id.textViewClick));
		assertTrue(text(detail, R.id.textViewContent).contains("样品纸业甲动态1：样品内容"));
		assertEquals("dt_9001", LanveRoHelper.getListCb().get(0).getId());
		assertEquals("收藏成功", collect(detail, R.id.buttonAddCollection));
		assertEquals("已收藏过该条目", collect(detail, R.id.buttonAddCollection));
		assertEquals("dt_9001", LanveRoHelper.getListMc().get(0).getId());

		LanveRoHelper.clean();
		detail = Robolectric.buildActivity(ActionDetail.class, new Intent().putExtra("actionid", "9001")).setup().get();
		Support.settle();
		assertEquals("样品纸业甲动态1", text(detail, R.id.textViewItemTitle));
	}
}
