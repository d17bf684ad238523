/*
 * Checks inviting the phone's contacts and the notice shown after another app is installed. Each
 * test starts with a contacts provider stubbed to the three CONTACTS rows. The invite tests tick
 * rows in InviteFriend, press send, and read what the stub server received on its "sms" endpoint.
 * They cover a saved card, no card (the card form opens first), and a cancelled form. The last
 * test drives MyReceive by hand and answers both buttons of the LiuMang dialog it starts.
 */
package com.PribeTra;

import static com.PribeTra.Support.answer;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fillCardForm;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.saveCard;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.broadcast.MyReceive;
import com.LanveRo.dialog.InviteFriendDialog;
import com.LanveRo.entity.Card;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import stub.StubServer;

/** Inviting the phone's contacts and the notice after an app is installed. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	/**
	 * Each row is {name, number}, the column order the stub cursor below hands out.
	 */
	static final String[][] CONTACTS = { { "赵一", "13700000001" }, { "钱二", "13700000002" }, { "孙三", "13700000003" } };

	@Before
	public void setUp() {
		Support.reset();
		// The cursor ignores the query's projection, so column 0 always gives the name and column
		// 1 the number. Its row index is never reset, so it can be walked only once per test.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
			int row = -1;

			// Starting at -1, the first call moves to row 0 and the fourth returns false (3 < 3
			// fails).
			public boolean moveToNext() {
				return ++row < CONTACTS.length;
			}

			public String getString(int column) {
				return CONTACTS[row][column];
			}

			public void close() {
			}
		});
	}

	/**
	 * The result and form dialogs put their message in textView1 of the latest alert dialog.
	 */
	static String dialogText() {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView1)).getText().toString();
	}

	/**
	 * Rows 0 and 2 are ticked, so their numbers are joined with a comma in list order. Name and
	 * mobile come from the card stored by saveCard, with the name percent-encoded.
	 */
	@Test
	public void sendsTickedContactsWithTheCard() {
		saveCard();
		// Index 10 is InviteFriend's cell in the home grid, matching MainTest's module order.
		InviteFriend a = fromMain(10, InviteFriend.class);
		ListView lv = (ListView) a.findViewById(R.id.listView1);
		assertEquals("钱二", ((TextView) lv.getChildAt(1).findViewById(R.id.tName)).getText().toString());
		assertEquals("13700000002", ((TextView) lv.getChildAt(1).findViewById(R.id.tNum)).getText().toString());
		tapRow(lv, 0);
		tapRow(lv, 2);
		assertTrue(((CheckBox) lv.getChildAt(2).findViewById(R.id.ischeck)).isChecked());
		a.findViewById(R.id.yes).performClick();
		Support.settle();
		assertEquals(Arrays.asList("numbers=13700000001,13700000003&name=%E5%BC%A0%E6%A0%B7%E5%93%81&mobile=13900000000"),
				StubServer.received("sms"));
		assertEquals("邀请已发送", dialogText());
	}

	/**
	 * With nothing ticked, the prompt dialog appears and no request reaches the server.
	 */
	@Test
	public void noneTickedShowsNochoose() {
		saveCard();
		InviteFriend a = fromMain(10, InviteFriend.class);
		a.findViewById(R.id.yes).performClick();
		Support.settle();
		assertEquals("请选择好友", dialogText());
		assertTrue(StubServer.received("sms").isEmpty());
	}

	/**
	 * With no card stored, pressing send opens the card form first. The send runs only once the
	 * form is valid and saved.
	 */
	@Test
	public void noCardOpensTheCardFormThenSends() {
		InviteFriend a = fromMain(10, InviteFriend.class);
		tapRow(a, R.id.listView1, 1);
		a.findViewById(R.id.yes).performClick();
		InviteFriendDialog form = (InviteFriendDialog) dialog();
		form.etname.setText("周四");
		form.etcompany.setText("样品厂");
		form.etmobile.setText("13600000004");
		// Position is still empty, so the form stays open and shows its error.
		form.yes.performClick();
		assertEquals(View.VISIBLE, form.positionerror.getVisibility());
		form.etposition.setText("经理");
		form.yes.performClick();
		Support.settle();
		// The saved card is readable under the "card" key, and the request carries only row 1's
		// number with the new card's name and mobile.
		assertEquals("周四", ((Card) LanveRoHelper.getObject(a, "card")).getName());
		assertEquals(Arrays.asList("numbers=13700000002&name=%E5%91%A8%E5%9B%9B&mobile=13600000004"),
				StubServer.received("sms"));

		// editing the card later shows it and sends nothing
		a.findViewById(R.id.buttonCard).performClick();
		assertEquals("13600000004", ((InviteFriendDialog) dialog()).etmobile.getText().toString());
		fillCardForm("周五", "样品厂", "13600000004", "经理");
		// Editing the card through buttonCard changes it but sends nothing, so the count stays at
		// one.
		assertEquals("周五", LanveRoHelper.getCard().getName());
		assertEquals(1, StubServer.received("sms").size());
	}

	/**
	 * "no" on the form drops the pending send for good; a card saved afterwards does not revive
	 * it.
	 */
	@Test
	public void cancelledFormDropsTheSend() {
		InviteFriend a = fromMain(10, InviteFriend.class);
		tapRow(a, R.id.listView1, 0);
		a.findViewById(R.id.yes).performClick();
		((InviteFriendDialog) dialog()).no.performClick();
		a.findViewById(R.id.buttonCard).performClick();
		fillCardForm("周四", "样品厂", "13600000004", "经理");
		assertTrue(StubServer.received("sms").isEmpty());
	}

	@Test
	public void helpOpensPage12() {
		InviteFriend a = fromMain(10, InviteFriend.class);
		assertEquals("邀请好友帮助中心", text(helpPage(a), R.id.textViewTitle));
	}

	/**
	 * The package is installed with a label so the receiver has a name to pass on.
	 */
	@Test
	public void installedPackageStartsLiuMangWhichUninstalls() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = "样品游戏";
		shadowOf(app.getPackageManager()).installPackage(info);
		// delivered as the system does to the manifest's receiver (Robolectric drops the filter's data scheme)
		new MyReceive().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LiuMang.class.getName(), started.getComponent().getClassName());
		assertEquals("样品游戏", started.getStringExtra("name"));
		assertEquals("package:com.example.game", started.getStringExtra("pack"));
		// The start comes from a receiver context, not an activity, which Android only allows with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Positive answers the dialog with a delete request for the same package URI, then
		// finishes.
		LiuMang notice = Robolectric.buildActivity(LiuMang.class, started).setup().get();
		assertTrue(answer(AlertDialog.BUTTON_POSITIVE).contains("样品游戏"));
		Intent delete = shadowOf(notice).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:com.example.game"), delete.getData());
		assertTrue(notice.isFinishing());

		// A fresh LiuMang from the same intent checks that declining starts nothing and still
		// finishes.
		notice = Robolectric.buildActivity(LiuMang.class, started).setup().get();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(notice).getNextStartedActivity());
		assertTrue(notice.isFinishing());
	}
}
