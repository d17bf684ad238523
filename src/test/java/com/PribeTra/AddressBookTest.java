/*
 * Robolectric tests for AddressBook: contacts are saved as "add to address book" saves them, and
 * the book is opened from Main's entry 8. Assertions read the list rows, the detail fields of the
 * selected contact, started intents and the saved file "addressbook". Small helpers turn each of
 * these into a string so that expected states read as one line.
 */
package com.PribeTra;

import static com.PribeTra.Support.answer;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.linkMan;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.AddLinkDialog;
import com.LanveRo.dialog.DeleteDialog;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/** The address book's groups, pinyin search, call, text, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

	@Before
	public void setUp() {
		// The exact saved lists and row strings below assume only the contacts each test saves
		// itself.
		Support.reset();
	}

	/** Saves the contacts as "add to address book" does, then opens the book from Main. */
	static AddressBook open(String... names) {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		// Contact i gets company name + "公司" and mobile "1380000" + (1001 + i), so the third name
		// gets 13800001003.
		for (int i = 0; i < names.length; i++)
			LanveRoHelper.addNewLinkMan(act, linkMan(names[i] + "公司", names[i], "1380000" + (1001 + i)));
		return fromMain(8, AddressBook.class);
	}

	/** The list as shown: header letters and contact names in row order. */
	static String rows(AddressBook book) {
		ListView lv = (ListView) book.findViewById(R.id.listViewLink);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			TextView tv = (TextView) row.findViewById(R.id.textView1);
			if (tv == null)
				tv = (TextView) row.findViewById(R.id.textViewItemTitle);
			sb.append(i == 0 ? "" : " ").append(tv.getText());
		}
		return sb.toString();
	}

	static String shown(AddressBook book) {
		return text(book, R.id.textViewCompanyName) + " " + text(book, R.id.textViewName) + " "
				+ text(book, R.id.textViewMobile) + " " + text(book, R.id.textViewPosition);
	}

	static void search(AddressBook book, String text) {
		((EditText) book.findViewById(R.id.editTextSearch)).setText(text);
	}

	/** Names in the saved file "addressbook", in file order. */
	static List<String> saved(Activity act) throws Exception {
		// Each saved record holds four UTF strings; only the second and third are kept, as
		// "name:mobile".
		List<String> out = new ArrayList<String>();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(
				LanveRoHelper.getParamList(act, "addressbook")));
		while (in.available() > 0) {
			in.readUTF();
			String name = in.readUTF();
			String mobile = in.readUTF();
			in.readUTF();
			out.add(name + ":" + mobile);
		}
		return out;
	}

	static AddLinkDialog edit(AddressBook book) {
		book.findViewById(R.id.buttonEdit).performClick();
		return (AddLinkDialog) dialog();
	}

	static void delete(AddressBook book, boolean yes) {
		book.findViewById(R.id.buttonDel).performClick();
		DeleteDialog dd = (DeleteDialog) dialog();
		(yes ? dd.yes : dd.no).performClick();
		// Runs work posted to the main looper so that the list has been refreshed before the test
		// reads it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void contactsAreGroupedByLetterAndATapShowsOne() {
		AddressBook book = open("赵四", "Tom", "张三", "8号客户", "李四");
		// Positions: 0 #, 1 8号客户, 2 L, 3 李四, 4 T, 5 Tom, 6 Z, 7 张三, so tapping row 7 selects 张三;
		// the first contact is selected on opening.
		assertEquals("# 8号客户 L 李四 T Tom Z 张三 赵四", rows(book));
		assertEquals("8号客户公司 8号客户 13800001004 经理", shown(book));
		tapRow(book, R.id.listViewLink, 7);
		assertEquals("张三公司 张三 13800001003 经理", shown(book));
	}

	@Test
	public void typingAPinyinPrefixListsTheMatches() {
		AddressBook book = open("赵四", "Tom", "张三", "李四");
		// Matching ignores case ("ZH" and "zhan" both match 张三), filtered results carry no letter
		// rows, and clearing the search brings the groups back with the first contact selected.
		search(book, "ZH");
		assertEquals("张三 赵四", rows(book));
		assertEquals("张三", text(book, R.id.textViewName));
		search(book, "zhan");
		assertEquals("张三", rows(book));
		search(book, "x");
		assertEquals("", rows(book));
		assertEquals("", text(book, R.id.textViewName));
		search(book, "");
		assertEquals("L 李四 T Tom Z 张三 赵四", rows(book));
		assertEquals("李四", text(book, R.id.textViewName));
	}

	@Test
	public void callAndMessageUseTheSelectedNumber() {
		// 李四 is selected first (L before Z) and was saved second, hence 1002; after filtering by
		// "zh", 张三 with 1001 is selected.
		AddressBook book = open("张三", "李四");
		book.findViewById(R.id.buttonCall).performClick();
		Intent call = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800001002", call.getDataString());
		search(book, "zh");
		book.findViewById(R.id.buttonMessage).performClick();
		Intent sms = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800001001", sms.getDataString());
	}

	@Test
	public void editRefusesAnEmptyFieldAndSavesAGoodOne() throws Exception {
		AddressBook book = open("张三", "李四");
		AddLinkDialog ald = edit(book);
		assertEquals("李四", ald.etlinkman.getText().toString());
		// A single space trims to empty, so the dialog stays open with only the mobile error
		// shown.
		ald.etmobile.setText(" ");
		ald.yes.performClick();
		assertTrue(ald.isShowing());
		assertEquals(View.VISIBLE, ald.mobileerror.getVisibility());
		assertEquals(View.GONE, ald.nameerror.getVisibility());
		ald.etmobile.setText("13900000001");
		ald.yes.performClick();
		assertTrue(!ald.isShowing());
		assertEquals("李四公司 李四 13900000001 经理", shown(book));
		assertEquals("[李四:13900000001, 张三:13800001001]", saved(book).toString());
	}

	@Test
	public void deleteAfterTheDialogRemovesTheContact() throws Exception {
		// No keeps all three; yes removes 李四, the selected first contact, and the selection moves
		// to 王五.
		AddressBook book = open("张三", "李四", "王五");
		delete(book, false);
		assertEquals("L 李四 W 王五 Z 张三", rows(book));
		delete(book, true);
		assertEquals("W 王五 Z 张三", rows(book));
		assertEquals("王五", text(book, R.id.textViewName));
		assertEquals("[王五:13800001003, 张三:13800001001]", saved(book).toString());
	}

	@Test
	public void aSearchSurvivesAnEditAndADelete() throws Exception {
		AddressBook book = open("赵四", "张三", "李四");
		search(book, "zh");
		// Row 1 of "张三 赵四" is 赵四; the search text and the filtered rows stay after both the edit
		// and the delete.
		tapRow(book, R.id.listViewLink, 1);
		AddLinkDialog ald = edit(book);
		ald.etmobile.setText("13900000002");
		ald.yes.performClick();
		assertEquals("zh", text(book, R.id.editTextSearch));
		assertEquals("张三 赵四", rows(book));
		assertEquals("赵四公司 赵四 13900000002 经理", shown(book));
		delete(book, true);
		assertEquals("zh", text(book, R.id.editTextSearch));
		assertEquals("张三", rows(book));
		assertEquals("张三", text(book, R.id.textViewName));
		assertEquals("[张三:13800001002, 李四:13800001003]", saved(book).toString());
	}

	@Test
	public void anEmptyBookSaysSoAndCloses() {
		// With no contacts the screen shows the alert with this text and finishes itself.
		AddressBook book = open();
		assertEquals("您还没有添加任何联系人", answer(AlertDialog.BUTTON_POSITIVE));
		assertTrue(book.isFinishing());
	}

	@Test
	public void helpOpensPageTen() {
		AddressBook book = open("张三");
		helpPage(book);
		assertEquals(10, LanveRoHelper.getDetailId());
	}
}
