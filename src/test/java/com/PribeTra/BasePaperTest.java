package com.PribeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.AddLinkDialog;
import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.dialog.CopyLinkDialog;
import com.LanveRo.dialog.LinkDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.dialog.TelDialog;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.ScrollLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** Base paper: categories, product list, the seven panels, contacts, market pages, reopening. */
@RunWith(RobolectricTestRunner.class)
public class BasePaperTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	static String rowText(ListView lv, int i, int id) {
		return ((TextView) row(lv, i).findViewById(id)).getText().toString();
	}

	static void tap(AdapterView<?> v, int i) {
		v.performItemClick(null, i, i);
		ShadowLooper.idleMainLooper();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Drags the panels one page to the left, as a finger would. */
	static void swipe(Activity a) {
		ScrollLayout s = (ScrollLayout) a.findViewById(R.id.viewScrollLayout);
		float w = s.getWidth(), y = s.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0.8f * w, y, 0));
		for (int i = 1; i <= 10; i++)
			s.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, (0.8f - 0.06f * i) * w, y, 0));
		s.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 0.2f * w, y, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Support.settle();
	}

	static void toPage(Activity a, int page) {
		for (int i = 1; i < page; i++)
			swipe(a);
	}

	static BasePaperBusiness basePaper() {
		Intent intent = new Intent().putExtras(new Bundle());
		return Robolectric.buildActivity(BasePaperBusiness.class, intent).setup().get();
	}

	static BasePaperBusinessItem category(int pos) {
		BasePaperBusiness bp = basePaper();
		tap((AdapterView<?>) bp.findViewById(R.id.gridViewBasePaper), pos);
		return Support.next(bp, BasePaperBusinessItem.class);
	}

	/** Draws the chart as the screen would; throws when it was never given data and months. */
	static void draw(View k) {
		k.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
	}

	// J8, J9, J15, J67
	@Test
	public void categoryListsItsProductsAndMoreAppendsPage2() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		tap((AdapterView<?>) main.findViewById(R.id.gridMainIcon), 0);
		BasePaperBusiness bp = Support.next(main, BasePaperBusiness.class);
		click(bp, R.id.buttonHelp);
		Support.next(bp, NewInformation.class);
		assertEquals(2, LanveRoHelper.getDetailId());

		tap((AdapterView<?>) bp.findViewById(R.id.gridViewBasePaper), 0);
		BasePaperBusinessItem act = Support.next(bp, BasePaperBusinessItem.class);
		assertEquals(1, LanveRoHelper.getCategory());
		assertEquals("箱板纸", text(act, R.id.textViewTitle));
		assertEquals("共计20条", text(act, R.id.textViewTotalCount));
		ListView lv = (ListView) act.findViewById(R.id.listView1);
		assertEquals("样品纸1-1", rowText(lv, 0, R.id.textViewProductName));
		assertEquals("样品纸业甲", rowText(lv, 0, R.id.textViewCompanyName));
		assertEquals("4037", rowText(lv, 0, R.id.textViewMoney));
		assertEquals(View.VISIBLE, act.button.getVisibility());

		act.button.performClick();
		Support.settle();
		assertEquals("共计23条", text(act, R.id.textViewTotalCount));
		assertEquals("样品纸1-23", rowText(lv, 22, R.id.textViewProductName));
		assertEquals(View.GONE, act.button.getVisibility());

		tap(lv, 21);
		Support.settle();
		CurrentBrowse cb = LanveRoHelper.getListCb().get(0);
		assertEquals("yz_1022", cb.getId());
		assertEquals(0, cb.getType());
		assertEquals("yz_1022", ((java.util.List<CurrentBrowse>) LanveRoHelper.getObject(act, "currentbrowse")).get(0).getId());
	}

	@Test
	public void smallCategoryHasNoMoreButtonAndEmptyOneCloses() {
		BasePaperBusinessItem act = category(2);
		assertEquals("白面牛卡", text(act, R.id.textViewTitle));
		assertEquals("共计2条", text(act, R.id.textViewTotalCount));
		assertEquals(View.GONE, act.button.getVisibility());

		BasePaperBusinessItem empty = category(4);
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该模块没有数据", shadowOf(ad).getMessage().toString());
		ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(empty.isFinishing());
	}

	// J10, J64 and slips S1, S7, S8
	@Test
	public void eachPanelLoadsAndItsArrowOpensTheFullView() {
		BasePaperBusinessItem act = category(0);
		draw(act.findViewById(R.id.imageViewK));
		click(act, R.id.todetail1);
		PriceKDetail k = Support.next(act, PriceKDetail.class);
		assertEquals(2, k.getIntent().getExtras().getInt("bid"));
		assertEquals(12, LanveRoHelper.getCurrentProduct().getMonth().length);
		assertEquals("1月", LanveRoHelper.getCurrentProduct().getMonth()[0]);
		assertEquals(3031.0f, LanveRoHelper.getCurrentProduct().getFloatK()[0], 0);
		draw(k.findViewById(R.id.imageViewK));

		swipe(act);
		assertTrue(text(act, R.id.textViewAnalysis).contains("样品产区分析甲"));
		click(act, R.id.todetail2);
		NewInformation ni = Support.next(act, NewInformation.class);
		assertEquals(14, LanveRoHelper.getDetailId());
		assertTrue(text(ni, R.id.textViewNewInformation).contains("样品产区分析甲"));

		swipe(act);
		assertEquals("样品甲级", text(act, R.id.textViewLevel));
		assertEquals("80", text(act, R.id.textViewWeight));
		click(act, R.id.todetail3);
		ProductParamDetail pp = Support.next(act, ProductParamDetail.class);
		assertEquals("样品甲级", text(pp, R.id.textViewLevel));
		assertEquals("样品指数1", text(pp, R.id.textViewOther));

		swipe(act);
		ListView actions = (ListView) act.findViewById(R.id.listViewAction);
		assertEquals(20, actions.getAdapter().getCount());
		click(act, R.id.todetail4);
		ActionList al = Support.next(act, ActionList.class);
		assertEquals("共计22条", text(al, R.id.textViewTotalCount));
		ListView all = (ListView) al.findViewById(R.id.listViewItem);
		all.getAdapter().getView(20, null, all).performClick();
		Support.settle();
		assertEquals(22, LanveRoHelper.getCurrentProduct().getListAction().size());

		swipe(act);
		assertEquals("样品纸业甲有限公司", text(act, R.id.textViewCName));
		click(act, R.id.todetail5);
		ProductIntroduceDetail pi = Support.next(act, ProductIntroduceDetail.class);
		assertEquals("样品纸业甲有限公司", text(pi, R.id.textViewName));
		assertEquals("50", text(pi, R.id.textViewWorkerNum));
		assertEquals("2005-01-01", text(pi, R.id.textViewBuildDate));

		swipe(act);
		ListView links = (ListView) act.findViewById(R.id.listViewLink);
		assertEquals(3, links.getAdapter().getCount());
		click(act, R.id.todetail6);
		LinkList ll = Support.next(act, LinkList.class);
		assertEquals("0100-1000001", text(ll, R.id.textViewTel));
		assertEquals("0100-2000001", text(ll, R.id.textViewFax));
		assertEquals("c1@example.com", text(ll, R.id.textViewEmail));
		assertEquals("示例省样品市经营路1号", text(ll, R.id.textViewAddr));
		assertEquals("联系人甲三", rowText((ListView) ll.findViewById(R.id.listViewLink), 2, R.id.textViewName));

		swipe(act);
		assertEquals(View.INVISIBLE, act.findViewById(R.id.directionrigth).getVisibility());
		assertEquals(20, ((ListView) act.findViewById(R.id.listViewCoupon)).getAdapter().getCount());
		click(act, R.id.todetail7);
		CouponList cl = Support.next(act, CouponList.class);
		assertEquals("共计22条", text(cl, R.id.textViewTotalCount));
		ListView coupons = (ListView) cl.findViewById(R.id.listViewItem);
		coupons.getAdapter().getView(20, null, coupons).performClick();
		Support.settle();
		assertEquals(22, LanveRoHelper.getCurrentProduct().getListCoupon().size());
	}

	// J11
	@Test
	public void contactMeWantsElevenDigits() {
		BasePaperBusinessItem act = category(0);
		click(act, R.id.linkme2);
		LinkDialog ld = (LinkDialog) dialog();
		ld.edittextmobile.setText("1380000");
		ld.yes.performClick();
		assertTrue(ld.isShowing());
		assertEquals(View.VISIBLE, ld.error.getVisibility());

		ld.edittextmobile.setText(" 13912345678 ");
		ld.yes.performClick();
		assertFalse(ld.isShowing());
		LinkSuccessDialog lsd = (LinkSuccessDialog) dialog();
		assertTrue(lsd.isShowing());
		lsd.yes.performClick();
		assertFalse(lsd.isShowing());
	}

	static String addressBook(Activity a) throws Exception {
		InputStream in = a.openFileInput("addressbook");
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	static int count(String s, String part) {
		return s.split(part, -1).length - 1;
	}

	// J12
	@Test
	public void contactRowCallsAndSavesToAddressBook() throws Exception {
		BasePaperBusinessItem act = category(0);
		toPage(act, 4);
		ListView links = (ListView) act.findViewById(R.id.listViewLink);
		tap(links, 1);
		TelDialog td = (TelDialog) dialog();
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
		ald.etmobile.setText(" ");
		ald.yes.performClick();
		assertTrue(ald.isShowing());
		assertEquals(View.VISIBLE, ald.mobileerror.getVisibility());
		ald.etmobile.setText("13800000102");
		ald.yes.performClick();
		assertFalse(ald.isShowing());
		assertEquals(1, LanveRoHelper.getListM().size());
		assertEquals(1, count(addressBook(act), "联系人甲二"));

		tap(links, 1);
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

		tap(links, 2);
		td = (TelDialog) dialog();
		td.cancel.performClick();
		assertFalse(td.isShowing());
	}

	// J13 and slip S6
	@Test
	public void newsAndCouponRowsOpenTheTappedItem() {
		BasePaperBusinessItem act = category(0);
		toPage(act, 4);
		tap((ListView) act.findViewById(R.id.listViewAction), 1);
		ActionDetail ad = Support.next(act, ActionDetail.class);
		assertEquals("9002", ad.getIntent().getExtras().getString("actionid"));
		assertNotNull(LanveRoHelper.getAction().get("9002"));

		tap((ListView) act.findViewById(R.id.listViewCoupon), 1);
		Intent coupon = shadowOf(act).getNextStartedActivity();
		assertEquals(CouponDetail.class.getName(), coupon.getComponent().getClassName());
		assertEquals("8002", coupon.getExtras().getString("couponid"));
		assertEquals(1, coupon.getExtras().getInt("couponindex"));
		assertEquals(20, LanveRoHelper.getListCoupon().size());
	}

	// J14, J66, J67 and slip S2
	@Test
	public void marketPagesOpenAndCollect() {
		BasePaperBusiness bp = basePaper();
		String[] titles = { "专家点评", "原膜分析", "树脂分析", "航运分析" };
		String[] items = { "样品专家点评", "样品薄膜行情", "样品树脂行情", "样品航运分析" };
		NewInformation2 page = null;
		for (int nid = 0; nid < 4; nid++) {
			tap((AdapterView<?>) bp.findViewById(R.id.gridViewNews2), nid);
			page = Support.next(bp, NewInformation2.class);
			assertEquals(titles[nid], text(page, R.id.textViewTitle));
			assertEquals(items[nid], text(page, R.id.textViewItemTitle));
		}
		assertEquals("64", text(page, R.id.textViewClick));
		assertEquals("n_3", LanveRoHelper.getListCb().get(3).getId());
		tap((AdapterView<?>) bp.findViewById(R.id.gridViewNews), 1);
		assertEquals("专家点评", text(Support.next(bp, NewInformation2.class), R.id.textViewTitle));
		tap((AdapterView<?>) bp.findViewById(R.id.gridViewNews), 0);
		assertEquals(Research.class.getName(), shadowOf(bp).getNextStartedActivity().getComponent().getClassName());

		for (int i = 0; i < 2; i++) {
			click(page, R.id.buttonAddCollection);
			((CollectDialog) dialog()).yes.performClick();
			CollectSuccessDialog csd = (CollectSuccessDialog) dialog();
			assertEquals(i == 0 ? "收藏成功" : "已收藏过该条目", csd.text.getText().toString());
		}
		assertEquals(1, LanveRoHelper.getListMc().size());
		assertEquals("样品航运分析", LanveRoHelper.getListMc().get(0).getName());
	}

	/** Opens CurrentBasePaper from a collection or history entry, as MyCollection and Current do. */
	static CurrentBasePaper reopen(String id, String name, String company, String money, int type) {
		LanveRoHelper.getCurrentProduct().setName(name);
		LanveRoHelper.getCurrentProduct().setShortName(company);
		LanveRoHelper.getCurrentProduct().setPrice(money);
		Bundle extras = new Bundle();
		extras.putInt("typeid", type);
		extras.putString("yzid", id.split("_")[1]);
		Intent intent = new Intent().putExtras(extras);
		CurrentBasePaper cur = Robolectric.buildActivity(CurrentBasePaper.class, intent).setup().get();
		Support.settle();
		return cur;
	}

	// J16, J66 and slips S1, S4, S6, S7, S8 on CurrentBasePaper
	@Test
	public void collectedProductReopensUnderItsCategory() {
		BasePaperBusinessItem act = category(1);
		tap((ListView) act.findViewById(R.id.listView1), 1);
		Support.settle();
		click(act, R.id.addcollection3);
		((CollectDialog) dialog()).yes.performClick();
		MyCollections mc = LanveRoHelper.getListMc().get(0);
		assertEquals("yz_1025", mc.getId());
		assertEquals(1, mc.getType());

		CurrentBrowse cb = LanveRoHelper.getListCb().get(0);
		LanveRoHelper.clean();
		CurrentBasePaper cur = reopen(cb.getId(), cb.getName(), cb.getCompany(), cb.getMoney(), cb.getType());
		assertEquals("瓦楞纸", text(cur, R.id.textViewTitle));
		ListView lv = (ListView) cur.findViewById(R.id.listView1);
		assertEquals("样品纸2-2", rowText(lv, 0, R.id.textViewProductName));
		assertEquals(View.GONE, cur.findViewById(R.id.textViewTotalCount).getVisibility());
		draw(cur.findViewById(R.id.imageViewK));

		toPage(cur, 4);
		click(cur, R.id.addcollection4);
		((CollectDialog) dialog()).yes.performClick();
		assertEquals("已收藏过该条目", ((CollectSuccessDialog) dialog()).text.getText().toString());
		click(cur, R.id.todetail4);
		ActionList al = Support.next(cur, ActionList.class);
		assertEquals("yz", al.getIntent().getExtras().getString("area"));
		tap((ListView) cur.findViewById(R.id.listViewCoupon), 0);
		Intent coupon = shadowOf(cur).getNextStartedActivity();
		assertEquals(CouponDetail.class.getName(), coupon.getComponent().getClassName());
		assertEquals(LanveRoHelper.getListCoupon().get(0).getId(), coupon.getExtras().getString("couponid"));

		LanveRoHelper.getListMc().clear();
		click(cur, R.id.addcollection4);
		((CollectDialog) dialog()).yes.performClick();
		mc = LanveRoHelper.getListMc().get(0);
		assertEquals(1, mc.getType());
		cur = reopen(mc.getId(), mc.getName(), mc.getCompany(), mc.getMoney(), mc.getType());
		assertEquals("瓦楞纸", text(cur, R.id.textViewTitle));
	}
}
