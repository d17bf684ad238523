package com.PribeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen: news teaser, update notice, help, refresh, the module grid, exit and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	static Main startMain() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Support.settle();
		return main;
	}

	@Test
	public void showsTheNewsTeaserAndOpensItInFull() {
		Main main = startMain();
		TextView news = (TextView) main.findViewById(R.id.textViewNews);
		assertTrue(news.getText().toString().contains("样品快讯"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		main.findViewById(R.id.imageViewToDetail).performClick();
		NewInformation page = Support.next(main, NewInformation.class);
		assertEquals("最新消息", ((TextView) page.findViewById(R.id.textViewTitle)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.textViewNewInformation)).getText().toString()
				.contains("样品快讯"));
	}

	@Test
	public void anOlderVersionGetsTheUpdateNotice() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.PribeTra").versionName = "0.9";
		Main main = startMain();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Activity.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Support.settle();
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("http://"));
	}

	@Test
	public void helpOpensPageOneAndRefreshClearsTheCaches() {
		Main main = startMain();
		LanveRoHelper.getMapNews().put("x", "y");
		main.findViewById(R.id.buttonRefresh).performClick();
		assertTrue(LanveRoHelper.getMapNews().isEmpty());
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.buttonHelp).performClick();
		NewInformation page = Support.next(main, NewInformation.class);
		assertEquals("首页帮助中心", ((TextView) page.findViewById(R.id.textViewTitle)).getText().toString());
	}

	@Test
	public void eachGridCellOpensItsModule() {
		Main main = startMain();
		GridView grid = (GridView) main.findViewById(R.id.gridMainIcon);
		Class<?>[] modules = { BasePaperBusiness.class, EquipmentBusiness.class,
				ConsumptiveMaterialBusiness.class, BusinessService.class, IndustryNews.class,
				IndustryEncyclopaedia.class, IndustryTools.class, Coupon.class, AddressBook.class,
				MyCollection.class, InviteFriend.class, Current.class };
		for (int i = 0; i < modules.length; i++) {
			grid.performItemClick(null, i, 0);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(modules[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void backConfirmedFinishesEveryScreen() {
		Main main = startMain();
		main.findViewById(R.id.buttonHelp).performClick();
		NewInformation page = Support.next(main, NewInformation.class);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(main.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Support.settle();
		assertTrue(main.isFinishing());
		assertTrue(page.isFinishing());
	}

	@Test
	public void optionsMenuGoesHomeOrExits() {
		Main main = startMain();
		main.findViewById(R.id.buttonHelp).performClick();
		NewInformation page = Support.next(main, NewInformation.class);
		shadowOf(page).clickMenuItem(R.id.item1);
		assertEquals(Main.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		shadowOf(page).clickMenuItem(R.id.item2);
		assertTrue(page.isFinishing());
		assertTrue(main.isFinishing());
	}
}
