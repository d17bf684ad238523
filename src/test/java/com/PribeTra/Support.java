package com.PribeTra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;
import com.LanveRo.dialog.InviteFriendDialog;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.Parameter;
import com.LanveRo.entity.Product;
import com.LanveRo.helper.LanveRoHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

/** Shared steps of the tests: the stub server and a clean state, opening screens, reading and tapping them. */
class Support {

	/** Starts the stub and clears what earlier tests left in the process-wide state. */
	static void reset() {
		// The stub must be up before anything downloads. Its record of received requests is
		// cleared so a test sees only its own.
		StubServer.start();
		StubServer.clearReceived();
		LanveRoHelper.clean();
		LanveRoHelper.setListM(new ArrayList<LinkMan>());
		LanveRoHelper.setListP(new ArrayList<Parameter>());
		LanveRoHelper.setListCb(new ArrayList<CurrentBrowse>());
		// Collections are kept in a LinkedList, like the other lists starting empty.
		LanveRoHelper.setListMc(new LinkedList<MyCollections>());
		LanveRoHelper.setListChanged(new ArrayList<String>());
		// With no card, the contact buttons open the card form instead of texting.
		LanveRoHelper.setCard(null);
		// A fresh Product means no name, price or id carries over from an earlier test.
		LanveRoHelper.setCurrentProduct(new Product());
	}

	/** Runs the main looper until no download thread of the app is left and nothing is queued. */
	static void settle() {
		// The wait is at most 2000 × 10 ms, about 20 s. If the app never goes idle, this returns
		// anyway and the following asserts report the failure.
		for (int i = 0; i < 2000; i++) {
			ShadowLooper.idleMainLooper();
			// No thread left to post, and nothing posted waiting.
			if (!busy() && shadowOf(Looper.getMainLooper()).isIdle())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Counts only live threads whose class name starts with "com.", so the app's own thread
	 * subclasses. Plain java.lang.Thread instances and the stub's threads are not counted.
	 */
	static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getClass().getName().startsWith("com."))
				return true;
		return false;
	}

	/** Starts a screen with the intent and waits for its downloads. */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start, resume and visible before the downloads are awaited.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** A module as Main starts it: its shared intent carries an empty Bundle. */
	static <T extends Activity> T startModule(Class<T> screen) {
		return start(screen, new Intent().putExtras(new Bundle()));
	}

	static Main main() {
		// Main is started with no intent, as the launcher would start it.
		return start(Main.class, null);
	}

	/** Main, then its grid cell, as the user reaches a module. */
	static <T extends Activity> T fromMain(int cell, Class<T> screen) {
		Main main = main();
		tapRow(main, R.id.gridMainIcon, cell);
		return next(main, screen);
	}

	/** The intent that a screen started, checked to be for the expected screen. */
	static Intent started(Activity from, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// checked only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A missing intent is reported as "got null" instead of a NullPointerException.
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
		return intent;
	}

	/** Starts the activity that a screen asked for, as the system would, and waits for it. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		return start(expected, started(from, expected));
	}

	/** Opens a collected or browsed entry as MyCollection and Current do: its texts go into the current product. */
	static <T extends Activity> T reopen(Class<T> screen, String name, String company, String money, Intent intent) {
		// The screen reads these fields when it is created, so they are set before start.
		LanveRoHelper.getCurrentProduct().setName(name);
		LanveRoHelper.getCurrentProduct().setShortName(company);
		LanveRoHelper.getCurrentProduct().setPrice(money);
		return start(screen, intent);
	}

	/** A full card, saved as the user's card. */
	static Card saveCard() {
		Card card = new Card();
		card.setName("张样品");
		card.setMobile("13900000000");
		card.setCompany("样品公司");
		card.setPosition("销售");
		card.setPosition2("");
		card.setProvince("上海");
		card.setDistrict("徐汇区");
		card.setType("彩印厂");
		LanveRoHelper.setCard(card);
		return card;
	}

	/** Fills the text fields of the open card form and saves it. */
	static InviteFriendDialog fillCardForm(String name, String company, String mobile, String position) {
		InviteFriendDialog form = (InviteFriendDialog) dialog();
		form.etname.setText(name);
		form.etcompany.setText(company);
		form.etmobile.setText(mobile);
		form.etposition.setText(position);
		// The form saves on its yes button; settle lets anything the save posts finish.
		form.yes.performClick();
		settle();
		return form;
	}

	static LinkMan linkMan(String company, String name, String mobile) {
		LinkMan lm = new LinkMan();
		lm.setCompanyName(company);
		lm.setName(name);
		lm.setMobile(mobile);
		lm.setPosition("经理");
		return lm;
	}

	static Parameter paper(String id, double weight, double price) {
		Parameter p = new Parameter();
		p.setId(id);
		p.setWeight(weight);
		p.setPrice(price);
		return p;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses a button and lets its downloads answer. */
	static void press(View button) {
		button.performClick();
		settle();
	}

	static void click(Activity a, int id) {
		press(a.findViewById(id));
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Presses a button of the latest alert, lets the app react, and returns what the alert said. */
	static String answer(int button) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click, because the click can dismiss the alert. valueOf
		// turns a null message into the text "null".
		String message = String.valueOf(shadowOf(alert).getMessage());
		alert.getButton(button).performClick();
		settle();
		return message;
	}

	/** Taps a button and returns the message of the notice it shows. */
	static String notice(Activity a, int button) {
		a.findViewById(button).performClick();
		// No settle is done here, so the notice is read while it is still the latest alert.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps the collect button, confirms, and returns what the success dialog says. */
	static String collect(Activity a, int button) {
		click(a, button);
		((CollectDialog) dialog()).yes.performClick();
		return ((CollectSuccessDialog) dialog()).text.getText().toString();
	}

	/** Collects twice: the first time the entry is saved under its key, the second time it is found there. */
	static void collectTwice(Activity a, int button, String key) {
		assertEquals("收藏成功", collect(a, button));
		assertEquals(key, LanveRoHelper.getListMc().get(0).getId());
		assertEquals("已收藏过该条目", collect(a, button));
	}

	/** Presses a screen's help button and returns the help page it opens. */
	static NewInformation helpPage(Activity a) {
		click(a, R.id.buttonHelp);
		return next(a, NewInformation.class);
	}

	/** Row k as the list shows it (null when it is not laid out). */
	static View row(AdapterView<?> list, int k) {
		// Idling lets a pending layout pass run, so the children exist.
		ShadowLooper.idleMainLooper();
		// Child indexes count from the first visible row. A row scrolled out of view gives null.
		return list.getChildAt(k - list.getFirstVisiblePosition());
	}

	/** A text of row k, as the list's adapter builds it. */
	static String rowText(ListView lv, int k, int id) {
		// The view is built fresh from the adapter, so this also works for rows that are not laid
		// out, such as row 21.
		return ((TextView) lv.getAdapter().getView(k, null, lv).findViewById(id)).getText().toString();
	}

	/** Data rows of a list (its footer left out). */
	static int rows(ListView lv) {
		// The adapter's count includes the footer.
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	/** Entries of a list's adapter, its footer included. */
	static int adapterCount(Activity a, int list) {
		return ((ListView) a.findViewById(list)).getAdapter().getCount();
	}

	/** Taps row k of a list or grid as the user would and lets its downloads answer. */
	static void tapRow(AdapterView<?> list, int k) {
		// The row view may be null when the row is not laid out; the id passed is always 0.
		list.performItemClick(row(list, k), k, 0);
		settle();
	}

	static void tapRow(Activity a, int list, int k) {
		tapRow((AdapterView<?>) a.findViewById(list), k);
	}

	/** Drags a view from right to left (or back), as a finger would, and lets the snap finish. */
	static void swipe(View v, boolean toLeft) {
		int w = v.getWidth(), h = v.getHeight();
		// Going left, the finger starts at 0.8 × width and moves 0.06 × width per step. After 10
		// steps it is at 0.2 × width, a 60% drag spread over 1 s.
		float from = toLeft ? 0.8f : 0.2f, step = toLeft ? -0.06f : 0.06f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, h / 2f, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, (from + step * i) * w, h / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, (from + step * 10) * w, h / 2f, 0));
		// Two seconds of looper time let the snap scroll finish before settling.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		settle();
	}

	/** Swipes a screen's pages n pages on. */
	static void swipes(Activity a, int n) {
		for (int i = 0; i < n; i++)
			swipe(a.findViewById(R.id.viewScrollLayout), true);
	}

	/** A product's ActionList or CouponList: 22 in all, and its footer button loads page 2. */
	static void loadPage2(Activity list) {
		assertEquals("共计22条", text(list, R.id.textViewTotalCount));
		ListView lv = (ListView) list.findViewById(R.id.listViewItem);
		// Position 20 comes right after the 20 rows of page 1, which is the footer button.
		press(lv.getAdapter().getView(20, null, lv));
	}

	/**
	 * On a detail screen: the user cancels the wait for the next item and collects while it is on
	 * its way (the shown one is collected), then steps on again before it is shown (the late one
	 * is not taken for it).
	 */
	static void lateNext(MenuActivity detail, String collected, String shownTitle, String browsed) throws Exception {
		for (int i = 0; i < 2; i++) {
			detail.findViewById(R.id.buttonNext).performClick();
			// Cancelling the wait without settling leaves the next item's result queued, not
			// shown.
			detail.pd.cancel();
			// The download thread is finished, but its result has not been run yet.
			while (busy())
				Thread.sleep(10);
			if (i == 0) {
				// The collect happens while the next item is still pending, so the item on screen
				// is the one saved.
				detail.findViewById(R.id.buttonAddCollection).performClick();
				((CollectDialog) dialog()).yes.performClick();
				assertEquals(collected, LanveRoHelper.getListMc().get(0).getId());
			}
		}
		// Only here do both queued results run; the asserts check that the late one did not
		// replace the shown item.
		settle();
		assertEquals(shownTitle, text(detail, R.id.textViewItemTitle));
		assertEquals(2, LanveRoHelper.getListCb().size());
		assertEquals(browsed, LanveRoHelper.getListCb().get(1).getId());
	}
}
