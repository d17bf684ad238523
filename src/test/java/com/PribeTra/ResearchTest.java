package com.PribeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.dialog.LinkSuccessDialog;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.Product;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.ScrollLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.concurrent.TimeUnit;

/** Research / CurrentResearch: survey tabs, panes, SMS contact, reopening a collected item. */
@RunWith(RobolectricTestRunner.class)
public class ResearchTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	/** As BasePaperBusiness starts it: the intent from Main, carrying an empty Bundle. */
	static Research open() {
		Intent intent = new Intent();
		intent.putExtras(new Bundle());
		Research r = Robolectric.buildActivity(Research.class, intent).setup().get();
		Support.settle();
		return r;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String row(ListView lv, int k, int id) {
		View v = lv.getAdapter().getView(k, null, lv);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Support.settle();
	}

	/** A full-width drag from right to left: the pager moves one page on. */
	static void swipe(ScrollLayout l) {
		float w = l.getWidth(), y = l.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0.8f * w, y, 0));
		for (int i = 1; i <= 10; i++)
			l.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, (0.8f - 0.06f * i) * w, y, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 0.2f * w, y, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Support.settle();
	}

	static Card fullCard() {
		Card card = Support.card();
		card.setPosition2("采购");
		card.setProvince("示例省");
		card.setDistrict("示例市");
		card.setType("纸箱厂");
		return card;
	}

	static Intent next(Activity a, Class<?> target) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(target.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void tabsListTheirOwnCategoryAndMoreAppends() {
		Research r = open();
		ListView lv = (ListView) r.findViewById(R.id.listView1);
		assertEquals("共计22条", text(r, R.id.textViewTotalCount));
		assertEquals(20, r.myAdapter.getCount());
		assertEquals("调研样品442-1", row(lv, 0, R.id.textView2));
		assertEquals("4037", row(lv, 0, R.id.money));

		r.button.performClick();
		Support.settle();
		assertEquals(22, r.myAdapter.getCount());
		assertEquals("调研样品442-22", row(lv, 21, R.id.textView2));
		assertEquals(View.GONE, r.button.getVisibility());

		click(r, R.id.radioResearch2);
		assertEquals("共计3条", text(r, R.id.textViewTotalCount));
		assertEquals(3, r.myAdapter.getCount());
		assertEquals("调研样品443-1", row(lv, 0, R.id.textView2));
		click(r, R.id.radioResearch3);
		assertEquals("共计2条", text(r, R.id.textViewTotalCount));
		assertEquals("调研样品444-2", row(lv, 1, R.id.textView2));
		click(r, R.id.radioResearch1);
		assertEquals("共计22条", text(r, R.id.textViewTotalCount));
		assertEquals(22, r.myAdapter.getCount());

		// A tap is recorded in the browse history with the tab's category as its type.
		click(r, R.id.radioResearch3);
		shadowOf(lv).performItemClick(1);
		Support.settle();
		assertEquals("dy_5027", LanveRoHelper.getListCb().get(0).getId());
		assertEquals(444, LanveRoHelper.getListCb().get(0).getType());
	}

	@Test
	public void panesFollowTheTappedRowAndTheirArrowsOpenTheDetails() {
		Research r = open();
		ListView lv = (ListView) r.findViewById(R.id.listView1);
		assertTrue(text(r, R.id.textViewAnalysis).contains("样品产区分析甲"));
		shadowOf(lv).performItemClick(2);
		Support.settle();
		assertTrue(text(r, R.id.textViewAnalysis).contains("样品产区分析丙"));
		assertEquals("样品指数3", text(r, R.id.textViewParam));

		// After "more" the panes stay on the tapped row.
		r.button.performClick();
		Support.settle();
		assertEquals("5003", r.product.getId());
		assertTrue(text(r, R.id.textViewAnalysis).contains("样品产区分析丙"));

		r.findViewById(R.id.imageViewToDetail1).performClick();
		NewInformation info = Support.next(r, NewInformation.class);
		assertEquals("星河分析", text(info, R.id.textViewTitle));
		assertTrue(text(info, R.id.textViewNewInformation).contains("样品产区分析丙"));

		ScrollLayout pager = (ScrollLayout) r.findViewById(R.id.viewScrollLayout);
		swipe(pager);
		r.findViewById(R.id.imageViewToDetail2).performClick();
		assertEquals(1, next(r, PriceKDetail.class).getIntExtra("bid", 0));
		Product shown = LanveRoHelper.getCurrentProduct();
		assertEquals("5003", shown.getId());
		assertEquals(6, shown.getFloatK().length);
		assertEquals(3934f, shown.getFloatK()[0], 0);
		assertEquals("7月", shown.getMonth()[0]);

		swipe(pager);
		assertEquals(View.VISIBLE, r.findViewById(R.id.directionleft).getVisibility());
		assertEquals(View.INVISIBLE, r.findViewById(R.id.directionrigth).getVisibility());
		r.findViewById(R.id.imageViewToDetail3).performClick();
		assertEquals("样品指数3", next(r, NewInformation.class).getStringExtra("information"));
		assertEquals(17, LanveRoHelper.getDetailId());
	}

	@Test
	public void contactMeTextsTheSavedCard() {
		Research r = open();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Without a card only the success dialog shows; nothing is sent.
		click(r, R.id.linkme5);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LinkSuccessDialog);
		assertNull(sms.getLastSentTextMessageParams());

		LanveRoHelper.setCard(fullCard());
		click(r, R.id.linkme7);
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		assertEquals("13000000000", sent.getDestinationAddress());
		for (String s : new String[] { "张样品", "样品公司", "销售", "13900000000" })
			assertTrue(sent.getText(), sent.getText().contains(s));
	}

	@Test
	public void collectedItemReopensInCurrentResearchWithItsTab() {
		Research r = open();
		click(r, R.id.radioResearch2);
		for (int i = 0; i < 2; i++) {
			click(r, R.id.addcollection5);
			((CollectDialog) ShadowDialog.getLatestDialog()).yes.performClick();
		}
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.isexist), ((CollectSuccessDialog) ShadowDialog.getLatestDialog()).text.getText().toString());
		assertEquals(1, LanveRoHelper.getListMc().size());
		MyCollections mc = LanveRoHelper.getListMc().get(0);
		assertEquals("dy_5023", mc.getId());

		// As MyCollection opens a "dy" entry.
		LanveRoHelper.getCurrentProduct().setName(mc.getName());
		LanveRoHelper.getCurrentProduct().setPrice(mc.getMoney());
		Bundle b = new Bundle();
		b.putInt("typeid", mc.getType());
		b.putString("dyid", "5023");
		Intent intent = new Intent().putExtras(b);
		LanveRoHelper.clean();
		CurrentResearch cr = Robolectric.buildActivity(CurrentResearch.class, intent).setup().get();
		Support.settle();
		assertEquals(R.id.radioResearch2, ((RadioGroup) cr.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
		ListView lv = (ListView) cr.findViewById(R.id.listView1);
		assertEquals("调研样品443-1", row(lv, 0, R.id.textView2));
		assertEquals("4851", row(lv, 0, R.id.money));
		assertTrue(text(cr, R.id.textViewAnalysis).contains("样品产区分析戊"));

		cr.findViewById(R.id.imageViewToDetail1).performClick();
		NewInformation info = Support.next(cr, NewInformation.class);
		assertTrue(text(info, R.id.textViewNewInformation).contains("样品产区分析戊"));

		LanveRoHelper.setCard(fullCard());
		click(cr, R.id.linkme7);
		String sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
		assertTrue(sent, sent.contains("张样品") && sent.contains("样品公司"));
	}
}
