/*
 * Tests that address-book and paper-parameter records written through LanveRoHelper are read back
 * into its lists when Main or IndustryTools is created. Each test empties the in-memory list,
 * writes records with a bare Activity as the Context, builds the screen, and checks count, order
 * and fields. It then writes the list back without its first record and checks that a fresh screen
 * reads only the remaining one.
 */
package com.PribeTra;

import static com.PribeTra.Support.linkMan;
import static com.PribeTra.Support.paper;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.Parameter;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** The saved address book and paper parameters read back as the screens read them. */
@RunWith(RobolectricTestRunner.class)
public class SavedDataTest {

	/**
	 * Only the stub is started here; each test replaces the list it uses with an empty one itself.
	 */
	@Before
	public void server() {
		StubServer.start();
	}

	@Test
	public void addressBookRecordsReadBackInMain() {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		LanveRoHelper.setListM(new ArrayList<LinkMan>());
		LanveRoHelper.addNewLinkMan(act, linkMan("甲公司", "张三", "13800000001"));
		// Both records share a mobile number and both are kept, so that number is not treated as a
		// unique key.
		LanveRoHelper.addNewLinkMan(act, linkMan("乙公司", "李四", "13800000001"));
		// Creating Main reloads the list from the saved file, in insertion order.
		Robolectric.buildActivity(Main.class).create();
		List<LinkMan> read = LanveRoHelper.getListM();
		assertEquals(2, read.size());
		assertEquals("乙公司", read.get(1).getCompanyName());
		assertEquals("李四", read.get(1).getName());
		assertEquals("13800000001", read.get(1).getMobile());

		read.remove(0);
		// delAddressBook rewrites "addressbook" with the remaining list, and the in-memory list is
		// emptied so the next read must come from the file.
		LanveRoHelper.delAddressBook(act, "addressbook", read);
		LanveRoHelper.setListM(new ArrayList<LinkMan>());
		Robolectric.buildActivity(Main.class).create();
		assertEquals(1, LanveRoHelper.getListM().size());
		assertEquals("李四", LanveRoHelper.getListM().get(0).getName());
	}

	@Test
	public void parametersReadBackInIndustryTools() {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		LanveRoHelper.setListP(new ArrayList<Parameter>());
		for (String id : new String[] { "A", "B" })
			LanveRoHelper.addNewParam(act, paper(id, 0.91, 12.5));
		// IndustryTools reloads the "param" file the same way, keeping the weight and price
		// doubles exactly.
		Robolectric.buildActivity(IndustryTools.class).create();
		List<Parameter> read = LanveRoHelper.getListP();
		assertEquals(2, read.size());
		assertEquals("B", read.get(1).getId());
		assertEquals(0.91, read.get(1).getWeight(), 0);
		assertEquals(12.5, read.get(1).getPrice(), 0);

		read.remove(0);
		LanveRoHelper.delParam(act, "param", read);
		LanveRoHelper.setListP(new ArrayList<Parameter>());
		Robolectric.buildActivity(IndustryTools.class).create();
		assertEquals(1, LanveRoHelper.getListP().size());
		assertEquals("B", LanveRoHelper.getListP().get(0).getId());
	}
}
