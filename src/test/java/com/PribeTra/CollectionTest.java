/*
 * Robolectric tests of the collection and recent-browse lists. Entries are added through
 * LanveRoHelper as the product screens add them, then shown by MyCollection (main icon 9) and
 * Current (main icon 11). The tests check that entries come back after the in-memory lists are
 * replaced and that a tapped row opens the screen chosen by its id prefix. They also cover delete,
 * drag, clear all, the empty notice, refresh after resume and help. Both screens read the same
 * LanveRoHelper lists, and each test resets them first.
 */
package com.PribeTra;

import static com.PribeTra.Support.answer;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.row;
import static com.PribeTra.Support.started;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.DeleteDialog;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** My collection, recently browsed and the entries the detail screens add. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	/**
	 * MyCollection lays out listViewMyCollection and Current uses listViewItem, so one lookup
	 * serves both screens.
	 */
	static ListView list(Activity a) {
		View v = a.findViewById(R.id.listViewMyCollection);
		return (ListView) (v != null ? v : a.findViewById(R.id.listViewItem));
	}

	/** A text of row k as the list shows it. */
	static String shown(Activity a, int k, int textId) {
		return ((TextView) row(list(a), k).findViewById(textId)).getText().toString();
	}

	/** Adds entries the way the product screens do, saving the files. */
	void collect(String... ids) {
		// The activity is only built, never set up. It serves as the context LanveRoHelper needs
		// to write its files, and every entry gets type 3 and money 9.5.
		Activity act = Robolectric.buildActivity(Activity.class).get();
		for (String id : ids)
			LanveRoHelper.addMyCollection(id, "名称" + id, "公司" + id, "9.5", 3, act);
	}

	void browse(String... ids) {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		for (String id : ids)
			LanveRoHelper.addCurrentBrowse(id, "名称" + id, "公司" + id, "9.5", 3, act);
	}

	@Test
	public void detailAndProductEntriesAreListedAfterRestart() {
		ActionDetail detail = Support.start(ActionDetail.class, new Intent().putExtra("actionid", "9001"));
		String title = text(detail, R.id.textViewItemTitle);
		detail.findViewById(R.id.buttonAddCollection).performClick();
		((CollectDialog) dialog()).yes.performClick();
		browse("yz_1001");

		// a new process: the lists come back from the files when Main starts
		LanveRoHelper.setListCb(new ArrayList<CurrentBrowse>());
		// Replacing both lists with empty ones makes Main reload them from the files, as a new
		// process would.
		LanveRoHelper.setListMc(new java.util.LinkedList<MyCollections>());
		// Newest comes first: the later yz_1001 entry is row 0, and the detail's entry, stamped
		// with today's date, is row 1.
		Current current = fromMain(11, Current.class);
		assertEquals("名称yz_1001", shown(current, 0, R.id.textViewActionTitle));
		assertEquals(title, shown(current, 1, R.id.textViewActionTitle));
		assertEquals(LanveRoHelper.getDate(), shown(current, 1, R.id.textViewActionDate));
		MyCollection mc = fromMain(9, MyCollection.class);
		assertEquals(1, list(mc).getAdapter().getCount());
		assertEquals(title, shown(mc, 0, R.id.textViewName));
	}

	@Test
	public void rowsOpenTheirScreenByPrefix() {
		// One id per prefix. want lines up by index with the screen each prefix should open and
		// the extra key that carries the part after the underscore.
		String[] ids = { "yh_8001", "hybk_bd100", "news_6001", "sb_2001", "hc_3001", "sy_4001", "yz_1001",
				"dy_5001", "dt_9001", "n_2" };
		Object[][] want = { { CurrentCoupon.class, "couponid" }, { CurrentIndustryEncyclopaedia.class, "hybkidd" },
				{ CurrentIndustryNews.class, "newsid" }, { CurrentEquipmentBusiness.class, "sbid" },
				{ CurrentConsumptiveMaterialBusiness.class, "hcid" }, { CurrentBusinessService.class, "syid" },
				{ CurrentBasePaper.class, "yzid" }, { CurrentResearch.class, "dyid" }, { ActionDetail.class, "actionid" },
				{ NewInformation2.class, "nid" } };
		collect(ids);
		// History is added in reverse because Current lists the newest first, so in both screens
		// row k holds ids[k].
		List<String> rev = new ArrayList<String>();
		for (String id : ids)
			rev.add(0, id);
		browse(rev.toArray(new String[0]));
		for (Activity screen : new Activity[] { fromMain(9, MyCollection.class), fromMain(11, Current.class) }) {
			for (int k = 0; k < ids.length; k++) {
				tapRow(list(screen), k);
				Intent i = started(screen, (Class<?>) want[k][0]);
				String key = ids[k].split("_")[1];
				Object got = i.getExtras().get((String) want[k][1]);
				// The id is the failure message. For n_2 (k 9) the extra holds the int 2 rather
				// than a string.
				assertEquals(ids[k], k == 9 ? (Object) 2 : key, got);
				// yz entries also carry typeid 3 and load the saved name, company and price into
				// the current product.
				if (ids[k].startsWith("yz")) {
					assertEquals(3, i.getIntExtra("typeid", -1));
					assertEquals("名称yz_1001", LanveRoHelper.getCurrentProduct().getName());
					assertEquals("公司yz_1001", LanveRoHelper.getCurrentProduct().getShortName());
					assertEquals("9.5", LanveRoHelper.getCurrentProduct().getPrice());
				}
			}
		}
	}

	@Test
	public void deleteRemovesEntryFromFile() {
		collect("dt_9001", "dt_9002");
		MyCollection mc = fromMain(9, MyCollection.class);
		// Deleting row 0 through the dialog leaves one saved entry, dt_9002, which now shows as
		// the only row.
		list(mc).getChildAt(0).findViewById(R.id.buttonDelete).performClick();
		((DeleteDialog) dialog()).yes.performClick();
		List<?> saved = (List<?>) LanveRoHelper.getObject(mc, "mycollection");
		assertEquals(1, saved.size());
		assertEquals("dt_9002", ((MyCollections) saved.get(0)).getId());
		assertEquals("名称dt_9002", shown(mc, 0, R.id.textViewName));
		assertEquals(1, list(mc).getChildCount());
	}

	@Test
	public void dragByHandleMovesRow() {
		collect("dt_9001", "dt_9002", "dt_9003");
		MyCollection mc = fromMain(9, MyCollection.class);
		ListView lv = list(mc);
		View handle = lv.getChildAt(0).findViewById(R.id.imageViewChangePosition);
		// The touch starts at the centre of the handle, 4 pixels below its top inside row 0, and
		// ends at the middle of row 2. The five moves each cover a fifth of the distance, so
		// dt_9001 ends at index 2 and the others move up one place.
		float x = handle.getLeft() + handle.getWidth() / 2f, y = lv.getChildAt(0).getTop() + handle.getTop() + 4;
		float toY = lv.getChildAt(2).getTop() + lv.getChildAt(2).getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 5, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, toY, 0));
		assertEquals("dt_9001", LanveRoHelper.getListMc().get(2).getId());
		assertEquals("名称dt_9002", shown(mc, 0, R.id.textViewName));
		assertEquals("名称dt_9001", shown(mc, 2, R.id.textViewName));
	}

	@Test
	public void clearAllEmptiesHistoryFile() {
		browse("dt_9001", "yz_1001");
		Current current = fromMain(11, Current.class);
		// Clear all empties the saved list at once. idleMainLooper lets the posted UI work run
		// before the adapter and button are checked.
		current.button.performClick();
		assertEquals(0, ((List<?>) LanveRoHelper.getObject(current, "currentbrowse")).size());
		ShadowLooper.idleMainLooper();
		assertEquals(1, list(current).getAdapter().getCount());
		assertEquals(View.GONE, current.button.getVisibility());
	}

	@Test
	public void emptyListShowsNoticeAndCloses() {
		// With nothing saved, each screen shows the no-data notice and finishes once it is
		// answered.
		for (Class<? extends Activity> c : new Class[] { MyCollection.class, Current.class }) {
			Activity a = fromMain(c == MyCollection.class ? 9 : 11, c);
			assertEquals("该模块没有数据", answer(AlertDialog.BUTTON_POSITIVE));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void rowsFollowTheListAfterADetailAddsAnEntry() {
		browse("dt_9002", "yz_1001");
		Main main = Support.main();
		tapRow(main, R.id.gridMainIcon, 11);
		// The controller is kept so Current can be paused and stopped while the detail is on top,
		// then restarted like a return with Back.
		ActivityController<Current> ctl = Robolectric.buildActivity(Current.class, started(main, Current.class)).setup();
		Current current = ctl.get();
		tapRow(list(current), 1);
		Intent i = shadowOf(current).getNextStartedActivity();
		ctl.pause().stop();
		// Opening the detail adds its own browse entry at the head of the history, pushing yz_1001
		// down to row 1. Tapping row 1 then has to open CurrentBasePaper, which shows that rows
		// follow the refreshed list.
		ActionDetail detail = Support.start(ActionDetail.class, i);
		String title = text(detail, R.id.textViewItemTitle);
		detail.finish();
		ctl.restart().start().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(title, shown(current, 0, R.id.textViewActionTitle));
		assertEquals("名称yz_1001", shown(current, 1, R.id.textViewActionTitle));
		tapRow(list(current), 1);
		assertEquals("1001", started(current, CurrentBasePaper.class).getStringExtra("yzid"));
	}

	@Test
	public void helpOpensPages11And13() {
		// Each screen gets one entry so that it does not close on the empty notice before help is
		// opened.
		collect("dt_9001");
		browse("dt_9001");
		MyCollection mc = fromMain(9, MyCollection.class);
		assertEquals("我的收藏帮助中心", text(helpPage(mc), R.id.textViewTitle));
		Current current = fromMain(11, Current.class);
		assertEquals("最近浏览帮助中心", text(helpPage(current), R.id.textViewTitle));
	}
}
