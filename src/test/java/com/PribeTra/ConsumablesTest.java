package com.PribeTra;

import static com.PribeTra.EquipmentTest.answer;
import static com.PribeTra.EquipmentTest.click;
import static com.PribeTra.EquipmentTest.dialog;
import static com.PribeTra.EquipmentTest.icon;
import static com.PribeTra.EquipmentTest.newsAndCouponsPageOn;
import static com.PribeTra.EquipmentTest.rows;
import static com.PribeTra.EquipmentTest.swipes;
import static com.PribeTra.EquipmentTest.tapRow;
import static com.PribeTra.EquipmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.StubServer;

/** Consumables: the category grid and help, products, the seven pages, contact and card flow. */
@RunWith(RobolectricTestRunner.class)
public class ConsumablesTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	static ConsumptiveMaterialBusiness openGrid() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Support.settle();
		tapRow((GridView) main.findViewById(R.id.gridMainIcon), 2);
		return Support.next(main, ConsumptiveMaterialBusiness.class);
	}

	static ConsumptiveMaterialBusinessItem openCategory403() {
		ConsumptiveMaterialBusiness grid = openGrid();
		tapRow((GridView) grid.findViewById(R.id.gridViewConsumptiveMaterial), 0);
		return Support.next(grid, ConsumptiveMaterialBusinessItem.class);
	}

	@Test
	public void iconOpensItsCategoryAndHelpOpensPage4() {
		ConsumptiveMaterialBusiness grid = openGrid();
		click(grid, R.id.buttonHelp);
		assertEquals(4, LanveRoHelper.getDetailId());
		assertEquals("耗材商情帮助中心", text(Support.next(grid, NewInformation.class), R.id.textViewTitle));

		tapRow((GridView) grid.findViewById(R.id.gridViewConsumptiveMaterial), 1);
		assertEquals(404, LanveRoHelper.getCategory());
		ConsumptiveMaterialBusinessItem item = Support.next(grid, ConsumptiveMaterialBusinessItem.class);
		assertEquals(1, item.getIntent().getIntExtra("consumptivematerialid", -1));
		assertEquals("PVC油墨", text(item, R.id.textViewTitle));
		assertEquals("共计2条", text(item, R.id.textViewTotalCount));
		assertEquals(View.GONE, item.button.getVisibility());
	}

	@Test
	public void listMoreAndEachPageWithItsArrow() {
		ConsumptiveMaterialBusinessItem item = openCategory403();
		assertEquals("PET油墨", text(item, R.id.textViewTitle));
		assertEquals("共计22条", text(item, R.id.textViewTotalCount));
		assertTrue(text(item, R.id.textViewCharacter).contains("样品特点甲"));
		item.button.performClick();
		Support.settle();
		assertEquals(22 + 1, rows(item, R.id.listView1));
		click(item, R.id.todetail1);
		assertEquals(15, LanveRoHelper.getDetailId());
		assertTrue(Support.next(item, NewInformation.class).getIntent().getStringExtra("information").contains("样品特点甲"));

		swipes(item, 1);
		assertTrue(text(item, R.id.textViewSuccess).contains("样品案例甲"));
		click(item, R.id.todetail2);
		assertEquals(16, LanveRoHelper.getDetailId());
		Support.next(item, NewInformation.class);

		swipes(item, 1);
		click(item, R.id.todetail3);
		ViewFlipper flipper = (ViewFlipper) Support.next(item, ProductImageDetail.class).findViewById(R.id.viewFlipper1);
		assertEquals(3, flipper.getChildCount());

		swipes(item, 1);
		assertEquals("样品纸业甲有限公司", text(item, R.id.textViewCName));
		click(item, R.id.todetail4);
		assertEquals(ProductIntroduceDetail.class.getName(),
				shadowOf(item).getNextStartedActivity().getComponent().getClassName());

		swipes(item, 1);
		assertEquals(3, rows(item, R.id.listViewLink));
		click(item, R.id.todetail5);
		assertEquals(3, rows(Support.next(item, LinkList.class), R.id.listViewLink));

		swipes(item, 1);
		tapRow((ListView) item.findViewById(R.id.listViewAction), 2);
		assertEquals("9003", shadowOf(item).getNextStartedActivity().getStringExtra("actionid"));

		swipes(item, 1);
		tapRow((ListView) item.findViewById(R.id.listViewCoupon), 0);
		assertEquals("8001", shadowOf(item).getNextStartedActivity().getStringExtra("couponid"));
		newsAndCouponsPageOn(item, false);

		// another product tapped on page 6: its coupons, and a browse entry
		tapRow((ListView) item.findViewById(R.id.listView1), 1);
		assertEquals(2, rows(item, R.id.listViewCoupon));
		assertEquals("hc_3002", LanveRoHelper.getListCb().get(0).getId());
	}

	@Test
	public void contactMeAndExchangingCardsWorkAsOnEquipment() throws Exception {
		Card card = EquipmentTest.fullCard();
		ConsumptiveMaterialBusinessItem item = openCategory403();
		click(item, R.id.linkme1);
		assertTrue(dialog() instanceof LinkSuccessDialog);
		assertEquals(Arrays.asList("id=3001&area=hc&" + EquipmentTest.cardQuery(card)), StubServer.received("message"));

		swipes(item, 4);
		ListView contacts = (ListView) item.findViewById(R.id.listViewLink);
		tapRow(contacts, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(EquipmentTest.cardQuery(card)), StubServer.received("changeCard"));
		assertEquals(View.GONE, icon(contacts, 0));
	}

	@Test
	public void aCollectedConsumableReopensInCurrentConsumptiveMaterialBusiness() throws Exception {
		ConsumptiveMaterialBusinessItem item = openCategory403();
		click(item, R.id.addcollection3);
		((CollectDialog) dialog()).yes.performClick();
		MyCollections mc = LanveRoHelper.getListMc().get(0);
		assertEquals("hc_3001", mc.getId());

		// as My collection opens it, after the cached data is gone
		LanveRoHelper.clean();
		LanveRoHelper.getCurrentProduct().setName(mc.getName());
		LanveRoHelper.getCurrentProduct().setShortName(mc.getCompany());
		LanveRoHelper.getCurrentProduct().setPrice(mc.getMoney());
		Intent open = new Intent(item, CurrentConsumptiveMaterialBusiness.class).putExtra("hcid", "3001");
		CurrentConsumptiveMaterialBusiness cur = Robolectric.buildActivity(CurrentConsumptiveMaterialBusiness.class, open).setup().get();
		Support.settle();
		assertEquals("耗材商情", text(cur, R.id.textViewTitle));
		assertTrue(text(cur, R.id.textViewCharacter).contains("样品特点甲"));

		// S9: the pending "contact me" goes out once the card is saved, the exchange right away
		click(cur, R.id.linkme2);
		Card card = EquipmentTest.fillCard();
		assertEquals(Arrays.asList("id=3001&area=hc&" + EquipmentTest.cardQuery(card)), StubServer.received("message"));
		swipes(cur, 4);
		ListView contacts = (ListView) cur.findViewById(R.id.listViewLink);
		tapRow(contacts, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, StubServer.received("changeCard").size());
		assertEquals(View.GONE, icon(contacts, 0));

		// S7, S8: company news and coupons page on with the area
		swipes(cur, 1);
		newsAndCouponsPageOn(cur, true);
	}
}
