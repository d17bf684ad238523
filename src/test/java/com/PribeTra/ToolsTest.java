/*
 * Robolectric tests of the IndustryTools grid, the four price calculators and the Settings and
 * Settings2 paper screens. The helpers form a pipeline: twoPapers writes PET and PE to the "param"
 * file, tool opens a grid cell from a fresh IndustryTools, and fill chooses materials through pick
 * and types the fields. calculate presses the button and joins the four answer texts, and saved
 * decodes the file for checks. Support.reset runs before each test, so saved papers and lists
 * never leak between tests.
 */
package com.PribeTra;

import static com.PribeTra.Support.click;
import static com.PribeTra.Support.dialog;
import static com.PribeTra.Support.fromMain;
import static com.PribeTra.Support.paper;
import static com.PribeTra.Support.startModule;
import static com.PribeTra.Support.tapRow;
import static com.PribeTra.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.DeleteDialog;
import com.LanveRo.dialog.SetParamDialog;
import com.LanveRo.helper.LanveRoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/** The tools grid, the four price calculators and the paper parameter screens. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Before
	public void setUp() {
		Support.reset();
	}

	/** IndustryTools as Main starts it, then its grid cell. */
	static <T extends Activity> T tool(int position, Class<T> screen) {
		// Each call builds a new IndustryTools, so several calculators can be open at once, as in
		// the layer-count test.
		IndustryTools tools = startModule(IndustryTools.class);
		tapRow(tools, R.id.gridViewIndustryTools, position);
		return Support.next(tools, screen);
	}

	static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/** Types a paper into Settings and saves it. */
	static void savePaper(Settings settings, String id, String weight, String price) {
		type(settings, R.id.paperid, id);
		type(settings, R.id.paperweight, weight);
		type(settings, R.id.paperprice, price);
		click(settings, R.id.buttonSave);
	}

	/** Two papers saved in the file "param", as Settings saves them. */
	static void twoPapers() {
		// PET is written first, so a calculator opened afterwards shows PET as its first material.
		Activity act = Robolectric.buildActivity(Activity.class).get();
		LanveRoHelper.addNewParam(act, paper("PET", 1.4, 10));
		LanveRoHelper.addNewParam(act, paper("PE", 0.92, 12));
	}

	/** ids and prices in the saved file "param". */
	static List<String> saved(Activity act) throws Exception {
		List<String> out = new ArrayList<String>();
		// Each record is a UTF id followed by four doubles, of which only the second, the price,
		// is kept; the loop ends when the byte array is used up.
		byte[] b = LanveRoHelper.getParamList(act, "param");
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		while (in.available() > 0) {
			String id = in.readUTF();
			in.readDouble();
			double price = in.readDouble();
			in.readDouble();
			in.readDouble();
			out.add(id + ":" + price);
		}
		return out;
	}

	/** Opens the picker of field id and taps its row. */
	static void pick(MenuActivity calc, int id, int row) {
		click(calc, id);
		ShadowLooper.idleMainLooper();
		// The picker dialog ad is read after an idle so its list exists; the row is built fresh by
		// the adapter, and a click on its textView1 must both fill the field and close the dialog.
		ListView lv = (ListView) calc.ad.findViewById(R.id.listView1);
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.textView1).performClick();
		assertTrue(!calc.ad.isShowing());
	}

	/** PET 12 µm + PE 50 µm, more than 5 colours, one lamination: material 0.72 元/㎡. */
	static void fill(MenuActivity calc, String length, String width, String scale) {
		// Row 1 of the sort picker is PE and row 1 of the colour picker is "5色以上"; thicknesses 3
		// to 5 are zero, leaving two layers.
		pick(calc, R.id.editTextSort2, 1);
		pick(calc, R.id.editTextPrintColor, 1);
		assertEquals("PE", text(calc, R.id.editTextSort2));
		assertEquals("5色以上", text(calc, R.id.editTextPrintColor));
		type(calc, R.id.editTextLength, length);
		type(calc, R.id.editTextWidth, width);
		type(calc, R.id.editTextThickness1, "12");
		type(calc, R.id.editTextThickness2, "50");
		for (int id : new int[] { R.id.editTextThickness3, R.id.editTextThickness4, R.id.editTextThickness5 })
			type(calc, id, "0");
		type(calc, R.id.editTextCompoundLayer, "1");
		type(calc, R.id.editTextScale, scale);
	}

	static String answers(Activity calc) {
		return text(calc, R.id.textViewAnswer1) + " " + text(calc, R.id.textViewAnswer2) + " "
				+ text(calc, R.id.textViewAnswer3) + " " + text(calc, R.id.textViewAnswer4);
	}

	/** Fills the calculator, calculates, and returns its answers. */
	static String calculate(MenuActivity calc, String length, String width, String scale) {
		fill(calc, length, width, scale);
		// click settles after the press, so the answer texts are final when they are read.
		click(calc, R.id.buttonCalculator);
		return answers(calc);
	}

	static <T extends MenuActivity> T calculator(int position, Class<T> c) {
		twoPapers();
		T calc = tool(position, c);
		// The first material defaults to the first saved paper.
		assertEquals("PET", text(calc, R.id.editTextSort1));
		return calc;
	}

	@Test
	public void toolsGridReloadsSavedPapersAndBackGoesHome() {
		twoPapers();
		// Cell 6 of Main's grid opens IndustryTools, and calculator 1 also preselects PET in its
		// fifth material field.
		IndustryTools tools = fromMain(6, IndustryTools.class);
		tapRow(tools, R.id.gridViewIndustryTools, 0);
		Calculator1 calc = Support.next(tools, Calculator1.class);
		assertEquals("PET", text(calc, R.id.editTextSort5));
		// Back on the tools screen finishes it and starts Main.
		tools.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(tools.isFinishing());
		Support.next(tools, Main.class);
	}

	@Test
	public void withoutPapersACalculatorAsksForThemFirst() {
		IndustryTools tools = startModule(IndustryTools.class);
		for (int position = 0; position < 4; position++) {
			// Without saved papers, each of the four calculator cells shows SetParamDialog and
			// starts nothing; confirming it on the last cell opens Settings.
			tapRow(tools, R.id.gridViewIndustryTools, position);
			SetParamDialog ask = (SetParamDialog) dialog();
			assertTrue(ask.isShowing());
			assertEquals(null, shadowOf(tools).peekNextStartedActivity());
			if (position < 3)
				ask.dismiss();
			else
				ask.yes.performClick();
		}
		Support.next(tools, Settings.class);
	}

	@Test
	public void filmRatioMethodDividesByTheScale() {
		Calculator1 calc = calculator(0, Calculator1.class);
		// (0.72 + 0.8 + 0.25) × 1.07 / 80 × 100 = 2.367375; × 500 ㎡; / 0.0628 kg/㎡
		assertEquals("0.72元/㎡ 2.37元/㎡ 1183.69元/卷 37.7元/公斤", calculate(calc, "1000", "500", "80"));
	}

	@Test
	public void bagRatioMethodUsesTheSecondWidthForGussetedBags() {
		Calculator2 calc = calculator(1, Calculator2.class);
		// The second width stays hidden until pack sort row 1 is chosen; after that it is
		// required, so the first calculation only toasts and leaves the answers blank.
		assertEquals(View.GONE, calc.findViewById(R.id.linearLayoutVisible2).getVisibility());
		pick(calc, R.id.editTextPackSort, 1);
		assertEquals(View.VISIBLE, calc.findViewById(R.id.linearLayoutVisible1).getVisibility());
		assertEquals(View.VISIBLE, calc.findViewById(R.id.linearLayoutVisible2).getVisibility());
		fill(calc, "300", "200", "80");
		click(calc, R.id.buttonCalculator);
		assertEquals("请输入必填项", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(calc, R.id.textViewAnswer1));
		type(calc, R.id.editTextWidth2, "50");
		click(calc, R.id.buttonCalculator);
		// (2 × 200 + 2 × 50) × 300 mm = 0.15 ㎡ per bag
		assertEquals("0.72元/㎡ 2.37元/㎡ 0.15㎡ 0.36元/个", answers(calc));
	}

	@Test
	public void filmFeeMethodAddsTheScale() {
		Calculator3 calc = calculator(2, Calculator3.class);
		// 1.77 × 1.07 + 0.5 = 2.3939
		assertEquals("0.72元/㎡ 2.39元/㎡ 1196.95元/卷 38.12元/公斤", calculate(calc, "1000", "500", "0.5"));
	}

	@Test
	public void bagFeeMethodUsesOneWidthForOtherBags() {
		Calculator4 calc = calculator(3, Calculator4.class);
		// Choosing row 2, "三边封", after row 1 hides the first optional layout again, and the area
		// uses a single width.
		pick(calc, R.id.editTextPackSort, 1);
		pick(calc, R.id.editTextPackSort, 2);
		assertEquals("三边封", text(calc, R.id.editTextPackSort));
		assertEquals(View.GONE, calc.findViewById(R.id.linearLayoutVisible1).getVisibility());
		// 2 × 200 × 300 mm = 0.12 ㎡; 2.3939 × 0.12
		assertEquals("0.72元/㎡ 2.39元/㎡ 0.12㎡ 0.29元/个", calculate(calc, "300", "200", "0.5"));
	}

	@Test
	public void calculatorRefusesMissingFieldsAndMoreThanFourLayers() {
		Calculator1 calc = calculator(0, Calculator1.class);
		fill(calc, "1000", "500", "80");
		// A blank thickness counts as missing; a layer count of 5 is refused, and "   " is four
		// empty answers joined by spaces.
		type(calc, R.id.editTextThickness5, " ");
		click(calc, R.id.buttonCalculator);
		assertEquals("请输入必填项", ShadowToast.getTextOfLatestToast());
		type(calc, R.id.editTextThickness5, "0");
		type(calc, R.id.editTextCompoundLayer, "5");
		click(calc, R.id.buttonCalculator);
		assertEquals("复合层数不能大于4", ShadowToast.getTextOfLatestToast());
		assertEquals("   ", answers(calc));
	}

	@Test
	public void calculatorsTakeALayerCountWithADotAndRefuseAZeroScale() {
		twoPapers();
		MenuActivity[] calcs = { tool(0, Calculator1.class), tool(1, Calculator2.class), tool(2, Calculator3.class),
				tool(3, Calculator4.class) };
		String[] want = { "   ", "   ", "0.72元/㎡ 2.39元/㎡ 143.63元/卷 38.12元/公斤", "0.72元/㎡ 2.39元/㎡ 0.12㎡ 0.29元/个" };
		for (int k = 0; k < 4; k++) {
			// Calculators 1 and 2 refuse a zero scale with the required-field toast, while 3 and 4
			// accept "1.0" as the layer count; 300×200 gives 143.63 per roll against 1196.95 for
			// 1000×500.
			fill(calcs[k], "300", "200", k < 2 ? "0" : "0.5");
			if (k > 1)
				type(calcs[k], R.id.editTextCompoundLayer, "1.0");
			click(calcs[k], R.id.buttonCalculator);
			assertEquals(want[k], answers(calcs[k]));
			if (k < 2)
				assertEquals("请输入必填项", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void paperIsAddedListedEditedAndDeleted() throws Exception {
		// No papers are saved before this step, so saving PET adds it ("新增成功") and the file holds
		// exactly that one record.
		Settings settings = tool(4, Settings.class);
		savePaper(settings, "PET", "1.4", "10");
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[PET:10.0]", saved(settings).toString());

		click(settings, R.id.buttonManageParam);
		Settings2 table = Support.next(settings, Settings2.class);
		// Settings2 tags each row's buttons "edit_i" and "del_i"; the button's grandparent is the
		// row, whose first three cells show id, weight and price.
		View edit = table.findViewById(R.id.tableLayout1).findViewWithTag("edit_0");
		ViewGroup row = (ViewGroup) edit.getParent().getParent();
		assertEquals("PET 1.4 10.0", ((TextView) row.getChildAt(0)).getText() + " "
				+ ((TextView) row.getChildAt(1)).getText() + " " + ((TextView) row.getChildAt(2)).getText());
		edit.performClick();
		// Edit opens Settings filled with the chosen paper, and saving it replaces the price
		// instead of adding a record.
		Settings editing = Support.next(table, Settings.class);
		assertEquals("PET", text(editing, R.id.paperid));
		type(editing, R.id.paperprice, "11");
		click(editing, R.id.buttonSave);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[PET:11.0]", saved(editing).toString());

		click(editing, R.id.buttonManageParam);
		table = Support.next(editing, Settings2.class);
		table.findViewById(R.id.tableLayout1).findViewWithTag("del_0").performClick();
		((DeleteDialog) dialog()).yes.performClick();
		// After the confirmed delete, the table keeps a single child and the file is empty.
		assertEquals(1, ((ViewGroup) table.findViewById(R.id.tableLayout1)).getChildCount());
		assertEquals("[]", saved(table).toString());
	}

	@Test
	public void settingsRefusesBadPapers() {
		twoPapers();
		Settings settings = tool(4, Settings.class);
		// Each refused save shows iderror and a toast: empty id, an id longer than six characters,
		// or a duplicate of a saved id.
		String[][] cases = { { "", "1", "1", "品名不能为空" }, { "1234567", "1", "1", "品名不能超过六位" },
				{ "PE", "1", "1", "品名不能重复" } };
		for (String[] c : cases) {
			savePaper(settings, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertEquals(View.VISIBLE, settings.findViewById(R.id.iderror).getVisibility());
		}
		// ".9", "9.", "0.9a" and "1.2.3" are all refused, and both number errors are shown.
		for (String[] bad : new String[][] { { ".9", "9." }, { "0.9a", "1.2.3" } }) {
			savePaper(settings, "OPP", bad[0], bad[1]);
			assertEquals(View.VISIBLE, settings.findViewById(R.id.weighterror).getVisibility());
			assertEquals(View.VISIBLE, settings.findViewById(R.id.priceerror).getVisibility());
		}
		// None of the refused saves changed the two saved papers.
		assertEquals(2, LanveRoHelper.getListP().size());
	}

	@Test
	public void settingsAfterAnEditOpensInAddModeNextTime() {
		twoPapers();
		Settings settings = tool(4, Settings.class);
		click(settings, R.id.buttonManageParam);
		Settings2 table = Support.next(settings, Settings2.class);
		// edit_1 is the second saved paper, PE.
		table.findViewById(R.id.tableLayout1).findViewWithTag("edit_1").performClick();
		Settings editing = Support.next(table, Settings.class);
		assertEquals("PE", text(editing, R.id.paperid));
		click(editing, R.id.btnback);
		IndustryTools tools = Support.next(editing, IndustryTools.class);
		tapRow(tools, R.id.gridViewIndustryTools, 4);
		settings = Support.next(tools, Settings.class);
		// After leaving the edit screen by btnback, Settings opens with an empty id again, so the
		// edit mode does not persist.
		assertEquals("", text(settings, R.id.paperid));
	}

	@Test
	public void calculator5OpensAndGoesBack() {
		// Calculator5 needs no saved papers, and its back button finishes it.
		Calculator5 calc = tool(5, Calculator5.class);
		click(calc, R.id.btnback);
		assertTrue(calc.isFinishing());
	}
}
