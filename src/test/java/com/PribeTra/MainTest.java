/*
 * Checks the home screen Main and the screens it opens. Main is reached through Support.main,
 * after Support.reset clears state in setUp. The tests cover the news teaser, the update notice
 * when the installed version is older, help, refresh, the module behind each grid cell, and exit
 * paths. Exit by back confirmation or by the options menu is shown to finish both Main and a
 * screen opened from it.
 */
package com.PribeTra;

import static com.PribeTra.Support.answer;
import static com.PribeTra.Support.click;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.started;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.GridView;

import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The home screen: news teaser, update notice, help, refresh, the module grid, exit and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	@Test
	public void showsTheNewsTeaserAndOpensItInFull() {
		Main main = Support.main();
		assertTrue(text(main, R.id.textViewNews).contains("样品快讯"));
		// With the current version installed, no update dialog is shown.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		click(main, R.id.imageViewToDetail);
		NewInformation page = Support.next(main, NewInformation.class);
		assertEquals("最新消息", text(page, R.id.textViewTitle));
		assertTrue(text(page, R.id.textViewNewInformation).contains("样品快讯"));
	}

	@Test
	public void anOlderVersionGetsTheUpdateNotice() throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Lowering the installed versionName to 0.9 makes the version check show the update dialog
		// and notification.
		pm.getInternalMutablePackageInfo("com.PribeTra").versionName = "0.9";
		// No stock browser here, only another one
		ComponentName other = new ComponentName("org.example.browser", "org.example.browser.View");
		// An http VIEW handler from another package is registered. With checkActivities on,
		// starting an intent no activity resolves would throw, so the browser intent must resolve
		// to this one.
		pm.addActivityIfNotPresent(other);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		pm.addIntentFilterForActivity(other, web);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Main main = Support.main();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Activity.NOTIFICATION_SERVICE);
		// Along with the dialog, exactly one notification is posted.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		answer(AlertDialog.BUTTON_POSITIVE);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("http://"));
	}

	@Test
	public void helpOpensPageOneAndRefreshClearsTheCaches() {
		Main main = Support.main();
		// A dummy entry proves refresh empties the news cache.
		LanveRoHelper.getMapNews().put("x", "y");
		main.findViewById(R.id.buttonRefresh).performClick();
		assertTrue(LanveRoHelper.getMapNews().isEmpty());
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

		assertEquals("首页帮助中心", text(helpPage(main), R.id.textViewTitle));
	}

	@Test
	public void eachGridCellOpensItsModule() {
		Main main = Support.main();
		GridView grid = (GridView) main.findViewById(R.id.gridMainIcon);
		Class<?>[] modules = { BasePaperBusiness.class, EquipmentBusiness.class,
				ConsumptiveMaterialBusiness.class, BusinessService.class, IndustryNews.class,
				IndustryEncyclopaedia.class, IndustryTools.class, Coupon.class, AddressBook.class,
				MyCollection.class, InviteFriend.class, Current.class };
		// Cell i must open modules[i], so this array has to follow the grid adapter's order.
		for (int i = 0; i < modules.length; i++) {
			tapRow(grid, i);
			started(main, modules[i]);
		}
	}

	@Test
	public void backConfirmedFinishesEveryScreen() {
		Main main = Support.main();
		NewInformation page = helpPage(main);
		// Back only asks; Main keeps running until the positive button confirms.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		// Confirming exit also finishes the help page opened from Main.
		assertTrue(page.isFinishing());
	}

	@Test
	public void optionsMenuGoesHomeOrExits() {
		Main main = Support.main();
		NewInformation page = helpPage(main);
		// item1 goes back to Main, while item2 exits and finishes both screens.
		shadowOf(page).clickMenuItem(R.id.item1);
		started(page, Main.class);
		shadowOf(page).clickMenuItem(R.id.item2);
		assertTrue(page.isFinishing());
		assertTrue(main.isFinishing());
	}
}
