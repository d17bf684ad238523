/*
 * Robolectric tests for the encyclopaedia: a grid opened from Main icon 5, section screens that
 * first show entries built into the app and then append server entries on request, stepping
 * through entries in detail, and reopening collected entries through CurrentIndustryEncyclopaedia.
 * Built-in entries carry ids such as bd6, while server entries carry numeric ids; both are
 * collected with the hybk_ prefix. grid and section open the screens that most tests begin from,
 * and reopen starts an entry by id the way a collection does. Failures come from the "server"
 * property pointing at a closed port.
 */
package com.PribeTra;

import static com.PribeTra.Support.answer;
import static com.PribeTra.Support.click;
import static com.PribeTra.Support.collect;
import static com.PribeTra.Support.collectTwice;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.helpPage;
import static com.PribeTra.Support.notice;
import static com.PribeTra.Support.press;
import static com.PribeTra.Support.rowText;
import static com.PribeTra.Support.rows;
import static com.PribeTra.Support.started;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Encyclopaedia: sections, built-in and server entries, entry detail, reopening collected entries. */
@RunWith(RobolectricTestRunner.class)
public class EncyclopaediaTest {

	@Before
	public void setUp() {
		// The collection and browse list sizes asserted below assume the state Support.reset
		// leaves.
		Support.reset();
	}

	static IndustryEncyclopaedia grid() {
		return fromMain(5, IndustryEncyclopaedia.class);
	}

	static IndustryEncyclopaediaItem section(IndustryEncyclopaedia grid, int pos) {
		// Taps the grid's gv view directly at position pos and returns the section screen that the
		// tap started.
		tapRow(grid.gv, pos);
		return Support.next(grid, IndustryEncyclopaediaItem.class);
	}

	/** Help is page 7; a section's total is its own built-in count when the server has none. */
	@Test
	public void sectionsOpenFromTheGridAndHelpIsPage7() {
		IndustryEncyclopaedia grid = grid();
		assertEquals("行业百科帮助中心", text(helpPage(grid), R.id.textViewTitle));
		// Section 15 has 4 built-in entries and none on the server, so pressing the button adds no
		// rows, leaves the total at 4, and hides the button.
		IndustryEncyclopaediaItem item = section(grid, 15);
		assertEquals("综合管理", text(item, R.id.textViewTitle));
		assertEquals("共计4条", text(item, R.id.textViewTotalCount));
		press(item.button);
		assertEquals(4, rows((ListView) item.findViewById(R.id.listViewItem)));
		assertEquals("共计4条", text(item, R.id.textViewTotalCount));
		assertEquals(View.GONE, item.button.getVisibility());
	}

	/** Built-in titles and count, then "显示更多"/"显示下20条" append the server entries; the total counts both. */
	@Test
	public void sectionListsBuiltInsThenServerEntries() {
		IndustryEncyclopaediaItem item = section(grid(), 0);
		ListView lv = item.findViewById(R.id.listViewItem);
		assertEquals("印刷技术", text(item, R.id.textViewTitle));
		// Section 0 starts with its 7 built-in entries only, and the button offers the server
		// entries.
		assertEquals("共计7条", text(item, R.id.textViewTotalCount));
		assertEquals(7, rows(lv));
		assertEquals("塑料水墨在凹印上的应用（上）", rowText(lv, 0, R.id.textViewItemTitle));
		assertEquals("显示更多", item.button.getText().toString());
		// The first try fails; 确认 on the notice loads the page.
		System.setProperty("server", "http://127.0.0.1:1/");
		// The first fetch fails on the closed port; the stub is started before the positive
		// answer, so the retry succeeds.
		press(item.button);
		StubServer.start();
		answer(DialogInterface.BUTTON_POSITIVE);
		// The 20 server entries are appended after the 7 built-ins, giving 27 rows with the first
		// server entry at index 7. The total of 29 is 7 built-ins plus 22 on the server.
		assertEquals(27, rows(lv));
		assertEquals("样品词条419-1", rowText(lv, 7, R.id.textViewItemTitle));
		assertEquals("共计29条", text(item, R.id.textViewTotalCount));
		assertEquals("显示下20条", item.button.getText().toString());
		// The second press fetches the last 2 server entries, giving 29 rows, and the button
		// hides.
		press(item.button);
		assertEquals(29, rows(lv));
		assertEquals(View.GONE, item.button.getVisibility());
		item.findViewById(R.id.btnmain).performClick();
		started(item, Main.class);
	}

	/** Built-in entries show without download; server entries download and go to the history; Last/Next ends. */
	@Test
	public void entriesOpenFromTheBundleOrTheServer() {
		IndustryEncyclopaediaItem item = section(grid(), 0);
		ListView lv = item.findViewById(R.id.listViewItem);
		press(item.button);
		// Built-in row 0 shows without a download: there is no content, it is collected as
		// hybk_bd6, and the browse list stays empty.
		tapRow(lv, 0);
		IndustryEncyclopaediaDetail detail = Support.next(item, IndustryEncyclopaediaDetail.class);
		assertEquals("印刷技术", text(detail, R.id.textViewTitle));
		assertEquals("塑料水墨在凹印上的应用（上）", text(detail, R.id.textViewItemTitle));
		assertEquals("暂无内容", text(detail, R.id.textViewContent));
		assertEquals("已经是第一条了", notice(detail, R.id.buttonLast));
		assertEquals("收藏成功", collect(detail, R.id.buttonAddCollection));
		assertEquals("hybk_bd6", LanveRoHelper.getListMc().get(0).getId());
		assertEquals(0, LanveRoHelper.getListCb().size());

		// Row 6 is the last built-in entry; Next crosses to the first server entry, downloads it
		// with its source and date, and records it for browsing as hybk_7001.
		tapRow(lv, 6);
		detail = Support.next(item, IndustryEncyclopaediaDetail.class);
		assertEquals("液体软包印刷中需注意的问题", text(detail, R.id.textViewItemTitle));
		click(detail, R.id.buttonNext);
		assertEquals("样品词条419-1", text(detail, R.id.textViewItemTitle));
		assertEquals("样品来源甲", text(detail, R.id.textViewFrom));
		assertEquals("2024-10-01", text(detail, R.id.textViewDate));
		assertTrue(text(detail, R.id.textViewContent).contains("样品解释文字"));
		assertEquals("hybk_7001", LanveRoHelper.getListCb().get(0).getId());
		assertEquals("样品词条419-1", LanveRoHelper.getListCb().get(0).getName());

		// Only 27 rows are loaded at this point, so row 26 counts as the last entry even though
		// the total is 29.
		tapRow(lv, 26);
		detail = Support.next(item, IndustryEncyclopaediaDetail.class);
		assertEquals("样品词条419-20", text(detail, R.id.textViewItemTitle));
		assertEquals("已经是最后一条了", notice(detail, R.id.buttonNext));
	}

	/** An entry that arrives after the user stepped on stays with its id; collect takes the one shown. */
	@Test
	public void lateEntryIsNotTakenForTheNextOne() throws Exception {
		IndustryEncyclopaediaItem item = section(grid(), 0);
		press(item.button);
		// Row 7 is the first server entry, 7001. lateNext is given the id shown now and then the
		// title and id expected after the late result.
		tapRow((ListView) item.findViewById(R.id.listViewItem), 7);
		IndustryEncyclopaediaDetail detail = Support.next(item, IndustryEncyclopaediaDetail.class);
		Support.lateNext(detail, "hybk_7001", "样品词条419-3", "hybk_7003");
	}

	@Test
	public void builtInEntryAfterAServerOneShowsNoSource() {
		IndustryEncyclopaediaItem item = section(grid(), 0);
		press(item.button);
		tapRow((ListView) item.findViewById(R.id.listViewItem), 7);
		IndustryEncyclopaediaDetail detail = Support.next(item, IndustryEncyclopaediaDetail.class);
		assertEquals("样品来源甲", text(detail, R.id.textViewFrom));
		// Last goes from the first server entry back to the last built-in one. Its source, date
		// and click fields must all be empty, so the three texts joined together give "".
		click(detail, R.id.buttonLast);
		assertEquals("液体软包印刷中需注意的问题", text(detail, R.id.textViewItemTitle));
		assertEquals("", text(detail, R.id.textViewFrom) + text(detail, R.id.textViewDate) + text(detail, R.id.textViewClick));
	}

	static CurrentIndustryEncyclopaedia reopen(String id) {
		// Opens an entry by the hybkidd extra alone, the same way a collected entry is reopened.
		return Support.start(CurrentIndustryEncyclopaedia.class, new Intent().putExtra("hybkidd", id));
	}

	/** Collected built-in and server entries reopen as themselves with the globals reset. */
	@Test
	public void collectedEntriesReopenAsThemselves() {
		// Setting both globals to 0 keeps the reopened entries from depending on a section
		// selected earlier.
		LanveRoHelper.setHybkId(0);
		LanveRoHelper.setHybklistid(0);
		// bd40 is a built-in id, so the entry shows its bundled title with no content.
		CurrentIndustryEncyclopaedia current = reopen("bd40");
		assertEquals(View.GONE, current.findViewById(R.id.relativeLayoutChange).getVisibility());
		assertEquals("湿部设备的新软件、新系统应用", text(current, R.id.textViewItemTitle));
		assertEquals("暂无内容", text(current, R.id.textViewContent));

		// 7023 is a server id, so the entry is downloaded along with its source.
		current = reopen("7023");
		assertEquals("样品词条420-1", text(current, R.id.textViewItemTitle));
		assertEquals("样品来源甲", text(current, R.id.textViewFrom));
		collectTwice(current, R.id.buttonAddCollection, "hybk_7023");
		// An entry the server no longer has shows nothing to collect.
		click(reopen("7999"), R.id.buttonAddCollection);
		assertEquals(1, LanveRoHelper.getListMc().size());
	}

	/** The last built-in entries of sections 6 and 9 are collected apart and each reopens as itself. */
	@Test
	public void builtInEntriesOfTwoSectionsReopenFromTheCollection() {
		// Row 6 is collected in both sections, so two different entries share the same row
		// position.
		for (int section : new int[] { 6, 9 }) {
			IndustryEncyclopaediaItem item = section(grid(), section);
			tapRow((ListView) item.findViewById(R.id.listViewItem), 6);
			assertEquals("收藏成功", collect(Support.next(item, IndustryEncyclopaediaDetail.class), R.id.buttonAddCollection));
		}
		MyCollection mc = fromMain(9, MyCollection.class);
		String[] titles = { "水蒸气透过率测试设备改造（二）", "成本管理工作的具体内容（二）" };
		for (int k = 0; k < 2; k++) {
			// The collection lists the entries in the order they were collected, section 6 first,
			// and each row reopens with its own title.
			tapRow(mc, R.id.listViewMyCollection, k);
			assertEquals(titles[k], text(Support.next(mc, CurrentIndustryEncyclopaedia.class), R.id.textViewItemTitle));
		}
	}
}
