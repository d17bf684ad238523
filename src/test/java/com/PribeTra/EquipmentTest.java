package com.PribeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.LanveRo.dialog.AddLinkDialog;
import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

/** Equipment: category pages, product list, the seven product pages, contact and card flow. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	/** Runs the main looper until no download thread of the app is left (quicker than Support.settle). */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Support.settle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Drags a view from right to left (or back), as a finger would, and lets the snap finish. */
	static void swipe(View v, boolean toLeft) {
		int w = v.getWidth(), h = v.getHeight();
		float from = toLeft ? 0.8f : 0.2f, step = toLeft ? -0.06f : 0.06f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, h / 2f, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, (from + step * i) * w, h / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, (from + step * 10) * w, h / 2f, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Support.settle();
	}

	/** Swipes the product pages n pages on. */
	static void swipes(Activity a, int n) {
		for (int i = 0; i < n; i++)
			swipe(a.findViewById(R.id.viewScrollLayout), true);
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Support.settle();
	}

	static View row(AdapterView<?> list, int k) {
		ShadowLooper.idleMainLooper();
		return list.getChildAt(k - list.getFirstVisiblePosition());
	}

	static void tapRow(AdapterView<?> list, int k) {
		list.performItemClick(row(list, k), k, 0);
		Support.settle();
	}

	static int rows(Activity a, int id) {
		return ((ListView) a.findViewById(id)).getAdapter().getCount();
	}

	static int icon(ListView contacts, int k) {
		return row(contacts, k).findViewById(R.id.imageViewChangeCard).getVisibility();
	}

	static int drawn(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Main's equipment icon, then icon 0 of the first category page. */
	static EquipmentBusinessItem openCategory323() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Support.settle();
		tapRow((GridView) main.findViewById(R.id.gridMainIcon), 1);
		EquipmentBusiness eb = Support.next(main, EquipmentBusiness.class);
		tapRow((GridView) eb.findViewById(R.id.gridViewEquip1), 0);
		return Support.next(eb, EquipmentBusinessItem.class);
	}

	/** A card as the card form saves it. */
	static Card fullCard() {
		Card c = Support.card();
		c.setPosition2("");
		c.setProvince("上海");
		c.setDistrict("卢湾区");
		c.setType("彩印厂");
		LanveRoHelper.setCard(c);
		return c;
	}

	/** The query the app sends with the card (message: after the product id and area). */
	static String cardQuery(Card c) throws Exception {
		return "name=" + enc(c.getName()) + "&mobile=" + c.getMobile() + "&company=" + enc(c.getCompany())
				+ "&position=" + enc(c.getPosition()) + "&competency=" + enc(c.getPosition2())
				+ "&province=" + enc(c.getProvince()) + "&district=" + enc(c.getDistrict()) + "&type=" + enc(c.getType());
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** Picks row k of a card-form picker. */
	static void pick(EditText field, int k) {
		field.performClick();
		ShadowLooper.idleMainLooper();
		ListView lv = (ListView) dialog().findViewById(R.id.listView1);
		row(lv, k).findViewById(R.id.textView1).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Fills the open card form through its fields and pickers and saves it. */
	static Card fillCard() {
		InviteFriendDialog d = (InviteFriendDialog) dialog();
		d.etname.setText("王样品");
		d.etcompany.setText("样品包装厂");
		d.etmobile.setText("13900000009");
		pick(d.etposition, 1);
		pick(d.etprovince, 0);
		assertEquals("卢湾区", d.etdistrict.getText().toString());
		pick(d.etdistrict, 1);
		pick(d.ettype, 0);
		d.yes.performClick();
		Support.settle();
		assertFalse(d.isShowing());
		return LanveRoHelper.getCard();
	}

	@Test
	public void categoryPagesSwipeAndAnIconOpensItsCategory() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Support.settle();
		tapRow((GridView) main.findViewById(R.id.gridMainIcon), 1);
		EquipmentBusiness eb = Support.next(main, EquipmentBusiness.class);
		swipe(eb.findViewById(R.id.viewScrollLayout), true);
		assertEquals("设备商情(2/3)", text(eb, R.id.textViewTitle));
		assertEquals(R.drawable.researchbg2, drawn((ImageView) eb.findViewById(R.id.imageViewEquipPage)));
		swipe(eb.findViewById(R.id.viewScrollLayout), true);
		assertEquals("设备商情(3/3)", text(eb, R.id.textViewTitle));
		swipe(eb.findViewById(R.id.viewScrollLayout), false);
		assertEquals("设备商情(2/3)", text(eb, R.id.textViewTitle));

		tapRow((GridView) eb.findViewById(R.id.gridViewEquip2), 1);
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
		assertEquals(20 + 1, rows(item, R.id.listView1));
		assertTrue(text(item, R.id.textViewCharacter).contains("样品特点甲"));

		item.button.performClick();
		Support.settle();
		assertEquals(22 + 1, rows(item, R.id.listView1));
		assertEquals(View.GONE, item.button.getVisibility());

		tapRow((ListView) item.findViewById(R.id.listView1), 1);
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
		assertEquals(15, LanveRoHelper.getDetailId());
		NewInformation info = Support.next(item, NewInformation.class);
		assertTrue(text(info, R.id.textViewNewInformation).contains("样品特点甲"));

		swipes(item, 1);
		assertTrue(text(item, R.id.textViewSuccess).contains("样品案例甲"));
		assertEquals(R.drawable.number2, drawn((ImageView) item.findViewById(R.id.imageViewPage)));
		assertEquals(View.VISIBLE, item.findViewById(R.id.directionleft).getVisibility());
		click(item, R.id.todetail2);
		assertEquals(16, LanveRoHelper.getDetailId());
		assertTrue(Support.next(item, NewInformation.class).getIntent().getStringExtra("information").contains("样品案例甲"));

		// photos: the last one decoded from the stub's PNG is the page background
		swipes(item, 1);
		BitmapDrawable photo = (BitmapDrawable) item.findViewById(R.id.linearLayoutPhoto).getBackground();
		assertEquals(40, photo.getBitmap().getWidth());
		click(item, R.id.todetail3);
		ProductImageDetail images = Support.next(item, ProductImageDetail.class);
		ViewFlipper flipper = (ViewFlipper) images.findViewById(R.id.viewFlipper1);
		assertEquals(3, flipper.getChildCount());
		fling(images, true);
		assertEquals(1, flipper.getDisplayedChild());
		fling(images, false);
		fling(images, false);
		assertEquals(2, flipper.getDisplayedChild());

		swipes(item, 1);
		assertEquals("样品纸业甲有限公司", text(item, R.id.textViewCName));
		assertTrue(text(item, R.id.textViewRemark).contains("样品纸、样品膜"));
		click(item, R.id.todetail4);
		assertEquals(ProductIntroduceDetail.class.getName(),
				shadowOf(item).getNextStartedActivity().getComponent().getClassName());
		assertEquals("样品纸业甲有限公司", LanveRoHelper.getCurrentProduct().getCompany().getName());

		swipes(item, 1);
		ListView contacts = (ListView) item.findViewById(R.id.listViewLink);
		assertEquals(3, contacts.getAdapter().getCount());
		assertEquals(View.VISIBLE, icon(contacts, 0));
		assertEquals(View.GONE, icon(contacts, 1));
		click(item, R.id.todetail5);
		assertEquals(LinkList.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());

		swipes(item, 1);
		assertEquals(20, rows(item, R.id.listViewAction));
		tapRow((ListView) item.findViewById(R.id.listViewAction), 0);
		assertEquals("9001", shadowOf(item).getNextStartedActivity().getStringExtra("actionid"));

		swipes(item, 1);
		assertEquals(View.INVISIBLE, item.findViewById(R.id.directionrigth).getVisibility());
		assertEquals(20, rows(item, R.id.listViewCoupon));
		tapRow((ListView) item.findViewById(R.id.listViewCoupon), 1);
		Intent coupon = shadowOf(item).getNextStartedActivity();
		assertEquals(CouponDetail.class.getName(), coupon.getComponent().getClassName());
		assertEquals(1, coupon.getIntExtra("couponindex", -1));
		assertEquals("8002", coupon.getStringExtra("couponid"));
		newsAndCouponsPageOn(item, false);
	}

	/**
	 * From page 6 (or 7): the coupon arrow first, so that its own area is sent, then back to the
	 * company news arrow (S7, S8).
	 */
	static void newsAndCouponsPageOn(Activity a, boolean onPage6) {
		if (onPage6)
			swipes(a, 1);
		click(a, R.id.todetail7);
		pagesOn(Support.next(a, CouponList.class));
		swipe(a.findViewById(R.id.viewScrollLayout), false);
		click(a, R.id.todetail6);
		pagesOn(Support.next(a, ActionList.class));
	}

	/** ActionList / CouponList: the count, then "more" asks page 2 of the screen's area (S7, S8). */
	static void pagesOn(Activity list) {
		assertEquals("共计22条", text(list, R.id.textViewTotalCount));
		assertEquals(20 + 1, rows(list, R.id.listViewItem));
		ListView lv = (ListView) list.findViewById(R.id.listViewItem);
		lv.setSelection(20);
		row(lv, 20).performClick();
		Support.settle();
		assertEquals(22 + 1, rows(list, R.id.listViewItem));
	}

	static void fling(Activity a, boolean toLeft) {
		long t = SystemClock.uptimeMillis();
		float x0 = toLeft ? 400 : 80, x1 = toLeft ? 80 : 400;
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, 300, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void contactMeWithoutACardFillsTheCardFormThenSends() throws Exception {
		EquipmentBusinessItem item = openCategory323();
		click(item, R.id.linkme1);
		InviteFriendDialog form = (InviteFriendDialog) dialog();
		form.yes.performClick();
		assertTrue(form.isShowing());
		for (View error : new View[] { form.nameerror, form.companyerror, form.mobileerror, form.positionerror })
			assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(null, LanveRoHelper.getObject(item, "card"));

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
		swipes(item, 4);
		ListView contacts = (ListView) item.findViewById(R.id.listViewLink);
		tapRow(contacts, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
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
		answer(AlertDialog.BUTTON_NEGATIVE);
		TelDialog tel = (TelDialog) dialog();
		tel.cancel.performClick();
		assertFalse(tel.isShowing());

		tapRow(contacts, 1);
		tel = (TelDialog) dialog();
		tel.call.performClick();
		Intent call = shadowOf(item).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000102", call.getDataString());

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
		assertEquals("0100-1000001", text(links, R.id.textViewTel));
		assertEquals("0100-2000001", text(links, R.id.textViewFax));
		assertEquals("c1@example.com", text(links, R.id.textViewEmail));
		assertEquals("示例省样品市经营路1号", text(links, R.id.textViewAddr));
		ListView contacts = (ListView) links.findViewById(R.id.listViewLink);
		assertEquals(3, contacts.getAdapter().getCount());

		Card card = fullCard();
		tapRow(contacts, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(cardQuery(card)), StubServer.received("changeCard"));
		assertEquals(View.GONE, icon(contacts, 0));

		tapRow(contacts, 2);
		((TelDialog) dialog()).call.performClick();
		assertEquals("tel:13800000103", shadowOf(links).getNextStartedActivity().getDataString());
	}

	@Test
	public void aCollectedProductReopensInCurrentEquipmentBusiness() throws Exception {
		EquipmentBusinessItem item = openCategory323();
		click(item, R.id.addcollection1);
		((CollectDialog) dialog()).yes.performClick();
		assertTrue(dialog() instanceof CollectSuccessDialog);
		MyCollections mc = (MyCollections) ((List<?>) LanveRoHelper.getObject(item, "mycollection")).get(0);
		assertEquals("sb_2001", mc.getId());

		// as My collection opens it, after the cached data is gone
		LanveRoHelper.clean();
		LanveRoHelper.getCurrentProduct().setName(mc.getName());
		LanveRoHelper.getCurrentProduct().setShortName(mc.getCompany());
		LanveRoHelper.getCurrentProduct().setPrice(mc.getMoney());
		Intent open = new Intent(item, CurrentEquipmentBusiness.class).putExtra("sbid", mc.getId().split("_")[1]);
		CurrentEquipmentBusiness cur = Robolectric.buildActivity(CurrentEquipmentBusiness.class, open).setup().get();
		Support.settle();
		assertEquals("设备商情", text(cur, R.id.textViewTitle));
		View header = row((ListView) cur.findViewById(R.id.listView1), 0);
		assertEquals("样品设备323-1", ((TextView) header.findViewById(R.id.textViewProductName)).getText().toString());
		assertEquals("3037起", ((TextView) header.findViewById(R.id.textViewMoney)).getText().toString());
		assertTrue(text(cur, R.id.textViewCharacter).contains("样品特点甲"));

		click(cur, R.id.addcollection1);
		((CollectDialog) dialog()).yes.performClick();
		assertEquals(cur.getString(R.string.isexist), ((CollectSuccessDialog) dialog()).text.getText().toString());

		// S9: the pending "contact me" is sent once the card is saved
		click(cur, R.id.linkme1);
		Card card = fillCard();
		assertEquals(Arrays.asList("id=2001&area=sb&" + cardQuery(card)), StubServer.received("message"));

		// S9: the exchange goes out and the icon hides
		swipes(cur, 4);
		ListView contacts = (ListView) cur.findViewById(R.id.listViewLink);
		tapRow(contacts, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, StubServer.received("changeCard").size());
		assertEquals(View.GONE, icon(contacts, 0));

		swipes(cur, 1);
		newsAndCouponsPageOn(cur, true);
	}
}
