/*
 * Runs an Android price calculator for packs. The user types length, width, layer count, scale and
 * five thicknesses, and picks five layer sorts, print colour, print difficulty, compound
 * difficulty and a pack sort from pop-up lists. Tapping a pick field sets sortId and opens a
 * ParamAdapter list dialog, and the choice returns through getChangedId into inherited fields.
 * Choosing pack sort 1 also reveals two extra layouts and makes a second width required. After
 * validation, calculator derives a per-square-metre price, a measure from getPackMeasure and the
 * price of one pack.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.LanveRo.adapter.ParamAdapter;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.interfa.OnParamChangedListener;

import java.math.BigDecimal;

public class Calculator4 extends MenuActivity implements View.OnClickListener,
        OnParamChangedListener {

    Intent intent;
    Bundle b;

    int sortId = 0;// 用来标示弹出哪个选择列表

    ListView lv;
    View v;
    ParamAdapter myParamAdapter;

    EditText editTextLength;
    EditText editTextWidth;
    /**
     * Second width, which is required and parsed only while pack sort 1 is chosen.
     */
    EditText editTextWidth2;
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
    EditText editTextPackSort;

    /**
     * Both layouts are shown or hidden together by getChangedId when the pack sort changes.
     */
    LinearLayout linearLayoutVisible1;
    LinearLayout linearLayoutVisible2;

    TextView textViewAnswer1;
    TextView textViewAnswer2;
    TextView textViewAnswer3;
    TextView textViewAnswer4;

    Button buttonCalculator;
    Button buttonBack;

    BigDecimal bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator4);

        intent = this.getIntent();
        b = intent.getExtras();

        MyApplication.getInstance().addActivity(this);

        listP = LanveRoHelper.listP;

        editTextLength = (EditText) findViewById(R.id.editTextLength);
        editTextWidth = (EditText) findViewById(R.id.editTextWidth);
        editTextWidth2 = (EditText) findViewById(R.id.editTextWidth2);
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

        linearLayoutVisible1 = (LinearLayout) findViewById(R.id.linearLayoutVisible1);
        linearLayoutVisible2 = (LinearLayout) findViewById(R.id.linearLayoutVisible2);

        // Each sort field first shows the id of list entry 0, so the shared list needs at least
        // one entry here. getChangedId overwrites the text after a pick.
        editTextSort1.setText(LanveRoHelper.getListP().get(0).getId());
        editTextSort2.setText(LanveRoHelper.getListP().get(0).getId());
        editTextSort3.setText(LanveRoHelper.getListP().get(0).getId());
        editTextSort4.setText(LanveRoHelper.getListP().get(0).getId());
        editTextSort5.setText(LanveRoHelper.getListP().get(0).getId());

        editTextPackSort = (EditText) findViewById(R.id.editTextPackSort);
        editTextPrintColor = (EditText) findViewById(R.id.editTextPrintColor);
        editTextPrintDifficulty = (EditText) findViewById(R.id.editTextPrintDifficulty);
        editTextCompoundDifficulty = (EditText) findViewById(R.id.editTextCompoundDifficulty);
        editTextCompoundLayer = (EditText) findViewById(R.id.editTextCompoundLayer);
        editTextScale = (EditText) findViewById(R.id.editTextScale);

        // The pack-sort field is a pick field like the others. Its code 9 is handled after the
        // calculate case in onClick.
        editTextPackSort.setOnClickListener(this);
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

        // Codes 1 to 9 sent to showSortId must match the cases in getChangedId, which decodes the
        // same numbering.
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
                // Every typed field needs more than whitespace, and parseDouble ignores
                // surrounding spaces. The pick choices are not checked, and editTextWidth2 is
                // checked separately only for pack sort 1.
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
                    // Pack sort 1 also needs the second width. Any other pack sort skips that
                    // check, and both paths apply the same limit of 4 layers.
                    if (packSortId == 1) {
                        if (editTextWidth2.getText().toString().trim().length() == 0) {
                            Toast.makeText(this, "请输入必填项", 2).show();
                        } else {
                            // As in Calculator3, calculator() reads the layer count as this check
                            // does, dropping any fraction.
                            if (Double.parseDouble(editTextCompoundLayer.getText().toString()) > 4) {
                                Toast.makeText(this, "复合层数不能大于4", 2).show();
                            } else {
                                calculator();
                            }
                        }
                    } else {
                        // Values up to 4 pass, including 0 and negatives. For example, 4.5 is
                        // rejected, while 3.7 is accepted and later becomes 3.
                        if (Double.parseDouble(editTextCompoundLayer.getText().toString()) > 4) {
                            Toast.makeText(this, "复合层数不能大于4", 2).show();
                        } else {
                            calculator();
                        }

                    }
                }
                break;

            case R.id.editTextPackSort:
                showSortId(9);
                break;

            default:
                break;

        }

    }

    /**
     * Prints the code, stores it in sortId and opens the matching list. sortId must be set before
     * showDialog builds the adapter from it.
     */
    private void showSortId(int value) {
        System.out.println(value);
        sortId = value;
        showDialog();
    }

    private void showDialog() {
        // Inflates a fresh dialog view and adapter on each call and replaces the inherited ad,
        // which getChangedId dismisses when a choice arrives.
        LayoutInflater inflater = this.getLayoutInflater();
        v = inflater.inflate(R.layout.listdialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(Calculator4.this);
        builder.setView(v);
        ad = builder.create();
        ad.show();
        this.lv = (ListView) v.findViewById(R.id.listView1);
        myParamAdapter = new ParamAdapter(this, sortId);
        lv.setAdapter(myParamAdapter);
        myParamAdapter.setParamChangedListener(this);
    }

    private void calculator() {
        // All inputs are parsed before any getter runs. Non-numeric text throws
        // NumberFormatException, and the results shown earlier stay unchanged.
        this.length = Double.parseDouble(editTextLength.getText().toString());
        this.width = Double.parseDouble(editTextWidth.getText().toString());
        this.layer = (int) Double.parseDouble(editTextCompoundLayer.getText().toString());
        this.scale = Double.parseDouble(editTextScale.getText().toString());
        this.thick1 = Double.parseDouble(editTextThick1.getText().toString());
        this.thick2 = Double.parseDouble(editTextThick2.getText().toString());
        this.thick3 = Double.parseDouble(editTextThick3.getText().toString());
        this.thick4 = Double.parseDouble(editTextThick4.getText().toString());
        this.thick5 = Double.parseDouble(editTextThick5.getText().toString());
        // For any other pack sort, width2 keeps whatever value it held before, and that value is
        // still passed to getPackMeasure.
        if (packSortId == 1) {
            this.width2 = Double.parseDouble(editTextWidth2.getText().toString());
        }

        this.baseCost = this.getBaseCost(printColorId, printDifficultyId);
        this.compoundCost = this.getCompoundCost(layer, compoundDifficultyId);

        this.wear = this.getWearCost(layer, printColorId);

        this.answer1 = this.getAnswer1(sort1Id, sort2Id, sort3Id, sort4Id, sort5Id);

        // Adds the per-square-metre costs, scales the sum by (1 + wear), then adds scale as a flat
        // amount. For example, answer1 8, baseCost 3, compoundCost 1 and wear 0.1 give 12 × 1.1 =
        // 13.2, and scale 0.4 makes 13.6.
        this.answer2 = (answer1 + baseCost + compoundCost) * (1 + wear) + scale;

        // The measure comes from getPackMeasure using the pack sort and the sizes. It is shown in
        // square metres and is used unrounded in answer4.
        this.answer3 = this.getPackMeasure(packSortId, length, width, width2);

        // Price of one pack is the price per square metre times the measure. For example, answer2
        // 13.6 and answer3 0.32 give 4.352.
        this.answer4 = answer2 * answer3;

        // All four values are rounded only after answer4 is computed, and only for display, half
        // up to 2 places. For example, 4.352 shows as 4.35 and 4.525 shows as 4.53.
        bd = BigDecimal.valueOf(answer1);
        answer1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        bd = BigDecimal.valueOf(answer2);
        answer2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        bd = BigDecimal.valueOf(answer3);
        answer3 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        bd = BigDecimal.valueOf(answer4);
        answer4 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Units follow the formulas: the first two results are per square metre, the measure is in
        // square metres and the last result is per pack.
        textViewAnswer1.setText(answer1 + "元/㎡");
        textViewAnswer2.setText(answer2 + "元/㎡");
        textViewAnswer3.setText(answer3 + "㎡");
        textViewAnswer4.setText(answer4 + "元/个");
    }

    @Override
    public void getChangedId(int sort, int id) {
        // Closes the current list dialog first. id then indexes listP or a helper array directly,
        // so an index outside that range throws.
        ad.dismiss();
        // sort uses onClick's codes: 1 to 5 are layer sorts, 6 to 8 are print and compound
        // choices, and 9 is the pack sort. Any other value only closes the dialog.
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

            case 9:
                // Only id 1 makes both layouts visible. Any other id sets them to GONE so they
                // take no space, which matches onClick and calculator requiring and reading the
                // second width only for pack sort 1.
                packSortId = id;
                editTextPackSort.setText(LanveRoHelper.packSortArray[id]);

                if (id == 1) {
                    linearLayoutVisible1.setVisibility(View.VISIBLE);
                    linearLayoutVisible2.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutVisible1.setVisibility(View.GONE);
                    linearLayoutVisible2.setVisibility(View.GONE);
                }
                break;

        }
    }

}
