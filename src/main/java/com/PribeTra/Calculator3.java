/*
 * Runs an Android price calculator screen. The user types length, width, layer count, a scale
 * amount and five thicknesses, and picks five layer sorts plus print colour, print difficulty and
 * compound difficulty from pop-up lists. Each pick field sends a code to showSortId, which stores
 * it in sortId and opens a ParamAdapter list dialog. The choice comes back through getChangedId,
 * which stores the chosen index in inherited fields. The calculate button validates the typed
 * fields, then calculator combines those indices with inherited cost getters into prices per
 * square metre, per roll and per kilogram.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.LanveRo.adapter.ParamAdapter;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.interfa.OnParamChangedListener;

import java.math.BigDecimal;

public class Calculator3 extends MenuActivity implements View.OnClickListener,
        OnParamChangedListener {

    Intent intent;
    Bundle b;

    /**
     * Code of the list the next dialog shows: 1 to 5 for the five sort fields, 6 for print colour,
     * 7 for print difficulty and 8 for compound difficulty. It is overwritten on each tap and
     * passed to a fresh ParamAdapter.
     */
    int sortId = 0;
    ListView lv;
    View v;
    ParamAdapter myParamAdapter;

    // 页面部分
    EditText editTextLength;
    EditText editTextWidth;
    EditText editTextSort1;
    EditText editTextSort2;
    EditText editTextSort3;
    EditText editTextSort4;
    EditText editTextSort5;
    EditText editTextThick1;
    EditText editTextThick2;
    EditText editTextThick3;
    EditText editTextThick4;
    EditText editTextThick5;
    EditText editTextPrintColor;
    EditText editTextPrintDifficulty;
    EditText editTextCompoundDifficulty;
    EditText editTextCompoundLayer;
    EditText editTextScale;

    TextView textViewAnswer1;
    TextView textViewAnswer2;
    TextView textViewAnswer3;
    TextView textViewAnswer4;

    Button buttonCalculator;
    Button buttonBack;

    /**
     * Scratch holder that calculator reuses to round each answer; it is reassigned before every
     * use.
     */
    BigDecimal bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator3);

        intent = this.getIntent();
        b = intent.getExtras();

        MyApplication.getInstance().addActivity(this);

        // Points the inherited listP at the helper's shared list. The sort labels here and in
        // getChangedId are read by index through LanveRoHelper.getListP().
        listP = LanveRoHelper.listP;

        editTextLength = (EditText) findViewById(R.id.editTextLength);
        editTextWidth = (EditText) findViewById(R.id.editTextWidth);

        editTextSort1 = (EditText) findViewById(R.id.editTextSort1);
        editTextSort2 = (EditText) findViewById(R.id.editTextSort2);
        editTextSort3 = (EditText) findViewById(R.id.editTextSort3);
        editTextSort4 = (EditText) findViewById(R.id.editTextSort4);
        editTextSort5 = (EditText) findViewById(R.id.editTextSort5);

        editTextThick1 = (EditText) findViewById(R.id.editTextThickness1);
        editTextThick2 = (EditText) findViewById(R.id.editTextThickness2);
        editTextThick3 = (EditText) findViewById(R.id.editTextThickness3);
        editTextThick4 = (EditText) findViewById(R.id.editTextThickness4);
        editTextThick5 = (EditText) findViewById(R.id.editTextThickness5);

        textViewAnswer1 = (TextView) findViewById(R.id.textViewAnswer1);
        textViewAnswer2 = (TextView) findViewById(R.id.textViewAnswer2);
        textViewAnswer3 = (TextView) findViewById(R.id.textViewAnswer3);
        textViewAnswer4 = (TextView) findViewById(R.id.textViewAnswer4);
        buttonCalculator = (Button) findViewById(R.id.buttonCalculator);
        buttonBack = (Button) findViewById(R.id.btnback);

        // Each sort field starts out showing the id of entry 0, so the list needs at least one
        // entry when this screen opens. getChangedId replaces the text once a choice is made.
        editTextSort1.setText(LanveRoHelper.getListP().get(0).getId());
        editTextSort2.setText(LanveRoHelper.getListP().get(0).getId());
        editTextSort3.setText(LanveRoHelper.getListP().get(0).getId());
        editTextSort4.setText(LanveRoHelper.getListP().get(0).getId());
        editTextSort5.setText(LanveRoHelper.getListP().get(0).getId());

        editTextPrintColor = (EditText) findViewById(R.id.editTextPrintColor);
        editTextPrintDifficulty = (EditText) findViewById(R.id.editTextPrintDifficulty);
        editTextCompoundDifficulty = (EditText) findViewById(R.id.editTextCompoundDifficulty);
        editTextCompoundLayer = (EditText) findViewById(R.id.editTextCompoundLayer);
        editTextScale = (EditText) findViewById(R.id.editTextScale);

        // Only the eight pick fields and the two buttons get this listener. Length, width, layer
        // count, scale and the thicknesses are typed directly and are read only when calculating.
        editTextPrintColor.setOnClickListener(this);
        editTextPrintDifficulty.setOnClickListener(this);
        editTextCompoundDifficulty.setOnClickListener(this);
        editTextSort1.setOnClickListener(this);
        editTextSort2.setOnClickListener(this);
        editTextSort3.setOnClickListener(this);
        editTextSort4.setOnClickListener(this);
        editTextSort5.setOnClickListener(this);
        buttonCalculator.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each pick field maps to a fixed code that getChangedId's switch decodes the same way. A
        // new list needs a case here and a matching case there.
        switch (v.getId()) {

            case R.id.btnback:
                this.finish();
                break;

            case R.id.editTextSort1:
                showSortId(1);
                break;
            case R.id.editTextSort2:
                showSortId(2);
                break;
            case R.id.editTextSort3:
                showSortId(3);
                break;
            case R.id.editTextSort4:
                showSortId(4);
                break;
            case R.id.editTextSort5:
                showSortId(5);
                break;

            case R.id.editTextPrintColor:
                showSortId(6);
                break;
            case R.id.editTextPrintDifficulty:
                showSortId(7);
                break;
            case R.id.editTextCompoundDifficulty:
                showSortId(8);
                break;

            case R.id.buttonCalculator:
                // Every typed field must hold more than whitespace. Double.parseDouble also
                // ignores surrounding whitespace, so text such as " 3 " passes both this check and
                // the parse. The pick choices are not checked, so calculator uses whatever indices
                // the inherited fields hold.
                if (editTextLength.getText().toString().trim().length() == 0
                        || editTextWidth.getText().toString().trim().length() == 0
                        || editTextCompoundLayer.getText().toString().trim().length() == 0
                        || editTextScale.getText().toString().trim().length() == 0
                        || editTextThick1.getText().toString().trim().length() == 0
                        || editTextThick2.getText().toString().trim().length() == 0
                        || editTextThick3.getText().toString().trim().length() == 0
                        || editTextThick4.getText().toString().trim().length() == 0
                        || editTextThick5.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请输入必填项", 2).show();
                } else {
                    // The layer count is checked with parseDouble, and calculator() reads it the
                    // same way, dropping any fraction. Non-numeric text throws in either place.
                    if (Double.parseDouble(editTextCompoundLayer.getText().toString()) > 4) {
                        Toast.makeText(this, "复合层数不能大于4", 2).show();
                    } else {
                        // Reached for any layer count up to 4, including 0 and negative values.
                        // For example, 4.5 is rejected above, while 3.7 passes.
                        calculator();
                    }
                }
                break;
            default:
                break;

        }
    }

    private void showSortId(int value) {
        System.out.println(value);
        sortId = value;
        showDialog();
    }

    /**
     * Inflates a new dialog view on each call and replaces the inherited ad, which getChangedId
     * later dismisses. sortId must be set before this runs because the adapter is built from it.
     */
    private void showDialog() {
        LayoutInflater inflater = this.getLayoutInflater();
        v = inflater.inflate(R.layout.listdialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(Calculator3.this);
        builder.setView(v);
        ad = builder.create();
        ad.show();
        this.lv = (ListView) v.findViewById(R.id.listView1);
        myParamAdapter = new ParamAdapter(this, sortId);
        lv.setAdapter(myParamAdapter);
        // Picks made in the list are reported to this activity's getChangedId.
        myParamAdapter.setParamChangedListener(this);
    }
    /** 计算的主方法 */
    private void calculator() {
        // Every input is parsed into inherited fields before any cost getter runs. Non-numeric
        // text throws NumberFormatException here, and the result views keep their old text.
        this.length = Double.parseDouble(editTextLength.getText().toString());
        this.width = Double.parseDouble(editTextWidth.getText().toString());
        // The cast drops the fraction toward zero: 3.7 becomes 3 and -0.5 becomes 0.
        this.layer = (int) Double.parseDouble(editTextCompoundLayer.getText().toString());
        this.scale = Double.parseDouble(editTextScale.getText().toString());
        this.thick1 = Double.parseDouble(editTextThick1.getText().toString());
        this.thick2 = Double.parseDouble(editTextThick2.getText().toString());
        this.thick3 = Double.parseDouble(editTextThick3.getText().toString());
        this.thick4 = Double.parseDouble(editTextThick4.getText().toString());
        this.thick5 = Double.parseDouble(editTextThick5.getText().toString());

        // Base and compound costs come only from the stored pick indices and the layer count, not
        // from the sizes.
        this.baseCost = this.getBaseCost(printColorId, printDifficultyId);
        this.compoundCost = this.getCompoundCost(layer, compoundDifficultyId);

        // The wear value from layer count and print colour becomes a multiplier (1 + wear) in
        // answer2.
        this.wear = this.getWearCost(layer, printColorId);

        this.answer1 = this.getAnswer1(sort1Id, sort2Id, sort3Id, sort4Id,
                sort5Id);

        System.out.println("("
                + answer1 + "+" + baseCost + "+" + compoundCost + ")*(1+"
                + wear + ")" + scale);
        // Adds the per-square-metre costs, raises the sum by the wear fraction, then adds scale as
        // a flat amount. For example, answer1 10, baseCost 2, compoundCost 1, wear 0.05 and scale
        // 0.5 give 13 × 1.05 + 0.5 = 14.15.
        this.answer2 = (answer1 + baseCost + compoundCost) * (1 + wear) + scale;
        // Length times width over 1000 gives the per-roll factor. For example, length 200 and
        // width 500 give 100, so answer2 14.15 becomes 1415.
        this.answer3 = length * width / 1000.0 * answer2;
        // Price per kilogram divides by getPerMeter for the chosen layers. If that value is 0, the
        // result is Infinity or NaN. BigDecimal.valueOf then throws NumberFormatException.
        this.answer4 = answer2
                / this.getPerMeter(sort1Id, sort2Id, sort3Id, sort4Id, sort5Id);

        // Rounding happens only after all three derived prices are computed, so answer2 to answer4
        // use the unrounded answer1 and answer2. Only the displayed values are rounded half up to
        // 2 places from the double's shortest decimal form, e.g. 14.805 shows as 14.81.
        bd = BigDecimal.valueOf(answer1);
        answer1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        bd = BigDecimal.valueOf(answer2);
        answer2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        bd = BigDecimal.valueOf(answer3);
        answer3 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        bd = BigDecimal.valueOf(answer4);
        answer4 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Each result carries its unit: the first two are per square metre, the third per roll and
        // the fourth per kilogram.
        textViewAnswer1.setText(answer1 + "元/㎡");
        textViewAnswer2.setText(answer2 + "元/㎡");
        textViewAnswer3.setText(answer3 + "元/卷");
        textViewAnswer4.setText(answer4 + "元/公斤");
    }

    @Override
    public void getChangedId(int sort, int id) {
        // Dismisses the dialog from showDialog first. id is then used directly as an index into
        // listP or the matching helper array, so an index outside that range throws.
        ad.dismiss();
        // sort uses the onClick codes. Values 1 to 5 store a layer sort and show that entry's id,
        // 6 to 8 store a print or compound choice and show the label from the matching array, and
        // any other value only closes the dialog.
        switch (sort) {
            case 1:
                sort1Id = id;
                editTextSort1.setText(LanveRoHelper.getListP().get(id).getId());
                break;
            case 2:
                sort2Id = id;
                editTextSort2.setText(LanveRoHelper.getListP().get(id).getId());
                break;
            case 3:
                sort3Id = id;
                editTextSort3.setText(LanveRoHelper.getListP().get(id).getId());
                break;

            case 4:
                sort4Id = id;
                editTextSort4.setText(LanveRoHelper.getListP().get(id).getId());
                break;

            case 5:
                sort5Id = id;
                editTextSort5.setText(LanveRoHelper.getListP().get(id).getId());
                break;

            case 6:
                printColorId = id;
                editTextPrintColor.setText(LanveRoHelper.printColorArray[id]);
                break;
            case 7:
                printDifficultyId = id;
                editTextPrintDifficulty
                        .setText(LanveRoHelper.printDifficultyArray[id]);
                break;

            case 8:
                compoundDifficultyId = id;
                editTextCompoundDifficulty
                        .setText(LanveRoHelper.compoundDifficultyArray[id]);
                break;

        }
    }
}
