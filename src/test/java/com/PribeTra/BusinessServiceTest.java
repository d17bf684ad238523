package com.PribeTra;

import static com.PribeTra.ResearchTest.click;
import static com.PribeTra.ResearchTest.next;
import static com.PribeTra.ResearchTest.row;
import static com.PribeTra.ResearchTest.swipe;
import static com.PribeTra.ResearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.InviteFriendDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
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

import java.util.List;

import stub.StubServer;

/** BusinessService / CurrentBusinessService: providers, their 6 pages, contact me, reopening. */
@RunWith(RobolectricTestRunner.class)
public class BusinessServiceTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	/** As Main starts it: the shared intent carrying an empty Bundle. */
	static BusinessService open() {
		BusinessService bs = Robolectric.buildActivity(BusinessService.class, new Intent().putExtras(new Bundle())).setup().get();
		Support.settle();
		return bs;
	}

	/** As MyCollection / Current open an "sy" entry: the saved texts into the current product, the id as extra. */
	static CurrentBusinessService reopen(MyCollections mc) {
		LanveRoHelper.getCurrentProduct().setShortName(mc.getCompany());
		LanveRoHelper.getCurrentProduct().setName(mc.getName());
		LanveRoHelper.getCurrentProduct().setPrice(mc.getMoney());
		Bundle b = new Bundle();
		b.putString("syid", mc.getId().split("_")[1]);
		CurrentBusinessService c = Robolectric.buildActivity(CurrentBusinessService.class, new Intent().putExtras(b)).setup().get();
		Support.settle();
		return c;
	}

	static MyCollections collectFirst() {
		BusinessService bs = open();
		click(bs, R.id.addcollection1);
		((CollectDialog) ShadowDialog.getLatestDialog()).yes.performClick();
		return LanveRoHelper.getListMc().get(0);
	}

	static void arrows(Activity a, int left, int right) {
		assertEquals(left, a.findViewById(R.id.directionleft).getVisibility());
		assertEquals(right, a.findViewById(R.id.directionrigth).getVisibility());
	}

	static int count(Activity a, int list) {
		return ((ListView) a.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void providersFromMainWithMoreAndHelp() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Support.settle();
		shadowOf((GridView) main.findViewById(R.id.gridMainIcon)).performItemClick(3);
		BusinessService bs = Support.next(main, BusinessService.class);
		ListView lv = (ListView) bs.findViewById(R.id.listView1);
		assertEquals("共计22条", text(bs, R.id.textViewTotalCount));
		assertEquals(20, bs.myAdapter.getCount());
		assertEquals("样品市 样品纸业甲", row(lv, 0, R.id.textViewCompanyName));
		assertEquals("样品服务2-1", row(lv, 0, R.id.textViewProductName));
		assertTrue(text(bs, R.id.textViewCharacter).contains("样品特点甲"));

		bs.button.performClick();
		Support.settle();
		assertEquals(22, bs.myAdapter.getCount());
		assertEquals("样品服务2-22", row(lv, 21, R.id.textViewProductName));
		assertEquals(View.GONE, bs.button.getVisibility());

		shadowOf(lv).performItemClick(1);
		Support.settle();
		assertTrue(text(bs, R.id.textViewCharacter).contains("样品特点乙"));
		assertEquals("sy_4002", LanveRoHelper.getListCb().get(0).getId());

		click(bs, R.id.buttonHelp);
		assertEquals("商业服务帮助中心", text(Support.next(bs, NewInformation.class), R.id.textViewTitle));
	}

	@Test
	public void eachPageAfterASwipeWithItsArrow() {
		BusinessService bs = open();
		ScrollLayout pager = (ScrollLayout) bs.findViewById(R.id.viewScrollLayout);
		arrows(bs, View.INVISIBLE, View.VISIBLE);
		click(bs, R.id.todetail1);
		assertTrue(next(bs, NewInformation.class).getStringExtra("information").contains("样品特点甲"));
		assertEquals(15, LanveRoHelper.getDetailId());

		swipe(pager);
		arrows(bs, View.VISIBLE, View.VISIBLE);
		assertTrue(bs.findViewById(R.id.linearLayoutPhoto).getBackground() instanceof BitmapDrawable);
		click(bs, R.id.todetail3);
		next(bs, ProductImageDetail.class);
		assertEquals(3, LanveRoHelper.getCurrentProduct().getBitmap().size());

		swipe(pager);
		assertEquals(20, count(bs, R.id.listViewAction));
		click(bs, R.id.todetail4);
		assertEquals("sy", next(bs, ActionList.class).getStringExtra("area"));
		assertEquals(22, LanveRoHelper.getCurrentProduct().getListActionCount());

		swipe(pager);
		assertEquals("样品纸业甲有限公司", text(bs, R.id.textViewCName));
		click(bs, R.id.todetail5);
		next(bs, ProductIntroduceDetail.class);

		swipe(pager);
		assertEquals(3, count(bs, R.id.listViewLink));
		click(bs, R.id.todetail6);
		next(bs, LinkList.class);

		swipe(pager);
		arrows(bs, View.VISIBLE, View.INVISIBLE);
		assertEquals(20, count(bs, R.id.listViewCoupon));
		click(bs, R.id.todetail7);
		assertEquals("sy", next(bs, CouponList.class).getStringExtra("area"));
	}

	@Test
	public void contactMeWithASavedCardSendsTheRequest() {
		BusinessService bs = open();
		LanveRoHelper.setCard(ResearchTest.fullCard());
		click(bs, R.id.linkme1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LinkSuccessDialog);
		List<String> sent = StubServer.received("message");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0), sent.get(0).startsWith("id=4001&area=sy&name="));
		assertTrue(sent.get(0), sent.get(0).contains("mobile=13900000000"));
	}

	@Test
	public void collectedProviderReopensWithItsPages() {
		MyCollections mc = collectFirst();
		assertEquals("sy_4001", mc.getId());
		LanveRoHelper.clean();
		CurrentBusinessService c = reopen(mc);
		ListView lv = (ListView) c.findViewById(R.id.listView1);
		assertEquals("样品市 样品纸业甲", row(lv, 0, R.id.textViewCompanyName));
		assertEquals("样品服务2-1", row(lv, 0, R.id.textViewProductName));
		assertTrue(text(c, R.id.textViewCharacter).contains("样品特点甲"));

		ScrollLayout pager = (ScrollLayout) c.findViewById(R.id.viewScrollLayout);
		swipe(pager);
		swipe(pager);
		click(c, R.id.todetail4);
		ActionList actions = Support.next(c, ActionList.class);
		assertEquals("共计22条", text(actions, R.id.textViewTotalCount));
		actions.button.performClick();
		Support.settle();
		assertEquals(22, actions.list.size());

		for (int i = 0; i < 3; i++)
			swipe(pager);
		arrows(c, View.VISIBLE, View.INVISIBLE);
		click(c, R.id.todetail7);
		assertEquals("sy", next(c, CouponList.class).getStringExtra("area"));
		assertEquals(22, LanveRoHelper.getCurrentProduct().getListCouponCount());
		assertEquals(2, LanveRoHelper.getCurrentProduct().getCouponTotalCount());

		click(c, R.id.buttonHelp);
		assertEquals("商业服务帮助中心", text(Support.next(c, NewInformation.class), R.id.textViewTitle));
	}

	@Test
	public void cardFormThenContactMeAndCardExchangeOnTheReopenedScreen() {
		MyCollections mc = new MyCollections();
		mc.setId("sy_4001");
		CurrentBusinessService c = reopen(mc);
		click(c, R.id.linkme1);
		InviteFriendDialog form = (InviteFriendDialog) ShadowDialog.getLatestDialog();
		form.etname.setText("张样品");
		form.etcompany.setText("样品公司");
		form.etmobile.setText("13900000000");
		form.etposition.setText("经理");
		form.yes.performClick();
		Support.settle();
		assertEquals(1, StubServer.received("message").size());
		assertTrue(StubServer.received("message").get(0).startsWith("id=4001&area=sy&name="));

		ScrollLayout pager = (ScrollLayout) c.findViewById(R.id.viewScrollLayout);
		for (int i = 0; i < 4; i++)
			swipe(pager);
		ListView links = (ListView) c.findViewById(R.id.listViewLink);
		assertEquals(View.VISIBLE, links.getAdapter().getView(0, null, links).findViewById(R.id.imageViewChangeCard).getVisibility());
		shadowOf(links).performItemClick(0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Support.settle();
		assertEquals(1, StubServer.received("changeCard").size());
		assertTrue(LanveRoHelper.isChangedOrNot("13800000101"));
		View first = links.getAdapter().getView(0, null, links);
		assertEquals(View.GONE, first.findViewById(R.id.imageViewChangeCard).getVisibility());
		assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.textViewMobile)).getCurrentTextColor());
	}
}
