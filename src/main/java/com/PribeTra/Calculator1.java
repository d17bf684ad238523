/*
 * Computes four price figures from typed dimensions, five thicknesses, a layer count and a scale,
 * plus codes picked from lists. Tapping a code field stores a picker number from 1 to 8 in sortId
 * and opens a list dialog. The dialog's adapter reports the chosen row back through getChangedId,
 * which saves the row index and shows its label. The calculate button checks the typed fields,
 * then calculator() parses them into fields inherited from MenuActivity, combines them with
 * inherited cost methods and writes four rounded results.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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

public class Calculator1 extends MenuActivity implements View.OnClickListener,OnParamChangedListener {

	/**
	 * Only the Sort, PrintColor, PrintDifficulty and CompoundDifficulty fields act as pickers; the
	 * rest hold numbers that calculator() reads with Double.parseDouble.
	 */
	EditText editTextLength,editTextWidth,editTextSort1,editTextSort2,editTextSort3,
				editTextSort4, editTextSort5,
				editTextThick1,editTextThick2,editTextThick3,editTextThick4,editTextThick5,
				editTextPrintColor,editTextPrintDifficulty,
				editTextCompoundDifficulty,editTextCompoundLayer,editTextScale;
	
	TextView textViewAnswer1,textViewAnswer2,textViewAnswer3, textViewAnswer4;
	Button buttonCalculator, buttonBack;
	/**
	 * Scratch value for rounding, reused for each of the four answers in turn.
	 */
	BigDecimal bd;
	
	Bundle b;
	Intent intent;
	ParamAdapter myParamAdapter;
	
	/**
	 * Each showDialog call overwrites these with a newly inflated dialog view and its list.
	 */
	View v;
	ListView lv;
	
	/**
	 * showDialog reads this when it builds the adapter, so showSortId must set it before opening
	 * the dialog.
	 */
	int sortId=0;	//sortId为"编码"的dialog的id号；		1,2,3,4对应纸质编码；5对应纸质编码；6对应印刷颜色数；7对应印刷难度；8对应复合难度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator1);
		
		intent = getIntent();
		b = intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);
		
		// Points the inherited listP at the shared list held by LanveRoHelper.
		listP=LanveRoHelper.listP;
		
		editTextLength=(EditText)findViewById(R.id.editTextLength);
		editTextWidth=(EditText)findViewById(R.id.editTextWidth);
		editTextSort1=(EditText)findViewById(R.id.editTextSort1);
		editTextSort2=(EditText)findViewById(R.id.editTextSort2);
		editTextSort3=(EditText)findViewById(R.id.editTextSort3);
		editTextSort4=(EditText)findViewById(R.id.editTextSort4);
		editTextSort5=(EditText)findViewById(R.id.editTextSort5);
		editTextThick1=(EditText)findViewById(R.id.editTextThickness1);
		editTextThick2=(EditText)findViewById(R.id.editTextThickness2);
		editTextThick3=(EditText)findViewById(R.id.editTextThickness3);
		editTextThick4=(EditText)findViewById(R.id.editTextThickness4);
		editTextThick5=(EditText)findViewById(R.id.editTextThickness5);
		textViewAnswer1=(TextView)findViewById(R.id.textViewAnswer1);
		textViewAnswer2=(TextView)findViewById(R.id.textViewAnswer2);
		textViewAnswer3=(TextView)findViewById(R.id.textViewAnswer3);
		textViewAnswer4=(TextView)findViewById(R.id.textViewAnswer4);
		buttonCalculator=(Button)findViewById(R.id.buttonCalculator);
		buttonBack=(Button)findViewById(R.id.btnback);
		
		// Every code field starts by showing entry 0's id, so the list must hold at least one
		// entry or get(0) throws.
		editTextSort1.setText(LanveRoHelper.getListP().get(0).getId());
		editTextSort2.setText(LanveRoHelper.getListP().get(0).getId());
		editTextSort3.setText(LanveRoHelper.getListP().get(0).getId());
		editTextSort4.setText(LanveRoHelper.getListP().get(0).getId());
		editTextSort5.setText(LanveRoHelper.getListP().get(0).getId());
		
		editTextPrintColor=(EditText)findViewById(R.id.editTextPrintColor);
		editTextPrintDifficulty=(EditText)findViewById(R.id.editTextPrintDifficulty);
		editTextCompoundDifficulty=(EditText)findViewById(R.id.editTextCompoundDifficulty);
		editTextCompoundLayer=(EditText)findViewById(R.id.editTextCompoundLayer);
		editTextScale=(EditText)findViewById(R.id.editTextScale);
		
		// Length, width, thickness, layer and scale get no listener because the user types them.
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
		// The numbers passed to showSortId must match the cases in getChangedId, which uses them
		// to route the pick back to the right field.
		switch(v.getId()){
		case R.id.btnback:
			this.finish();
			break;
		case R.id.editTextSort1:	
			this.showSortId(1);
			break;
		case R.id.editTextSort2:	
			this.showSortId(2);
			break;
		case R.id.editTextSort3:	
			this.showSortId(3);
			break;
		case R.id.editTextSort4:	
			this.showSortId(4);
			break;
		case R.id.editTextSort5:	
			this.showSortId(5);
			break;
		case R.id.editTextPrintColor:	
			this.showSortId(6);
			break;
		case R.id.editTextPrintDifficulty:	
			this.showSortId(7);
			break;	
		case R.id.editTextCompoundDifficulty:	
			this.showSortId(8);
			break;		
		case R.id.buttonCalculator:
			// Only typed fields are checked here. The code fields always show an entry, starting
			// from entry 0. A scale of 0 counts as missing: the unit price divides by it.
			if(editTextLength.getText().toString().trim().length()==0
					||editTextWidth.getText().toString().trim().length()==0
					||editTextCompoundLayer.getText().toString().trim().length()==0
					||editTextScale.getText().toString().trim().length()==0
					||Double.parseDouble(editTextScale.getText().toString())==0
					||editTextThick1.getText().toString().trim().length()==0
					||editTextThick2.getText().toString().trim().length()==0
					||editTextThick3.getText().toString().trim().length()==0
					||editTextThick4.getText().toString().trim().length()==0
					||editTextThick5.getText().toString().trim().length()==0){
				Toast.makeText(Calculator1.this, "请输入必填项", 2).show();
			}
			else{				
				// The layer is parsed as a double before it is compared, so "4.5" is rejected
				// while "3.7" passes and calculator() later truncates it to 3.
				if( Double.parseDouble(editTextCompoundLayer.getText().toString()) >4 ){
					Toast.makeText(Calculator1.this, "复合层数不能大于4", 2).show();
				}
				else{
					calculator();
				}
			}
			break;		
		}	
	}


	private void showSortId(int i) {	//显示编码列表dialog
		System.out.println(i);
		sortId=i;
		showDialog();
	}	
	
	private void showDialog(){
		// A new view and dialog are built on every tap, and ad is overwritten, so getChangedId can
		// only dismiss the most recent dialog.
		v=getLayoutInflater().inflate(R.layout.listdialog, null);
		
		ad=new AlertDialog.Builder(this).setView(v).create();
		ad.show();
		
		lv=(ListView)v.findViewById(R.id.listView1);
		// The adapter gets sortId so it knows which list to show, and it is given this activity as
		// listener so a tap on a row reaches getChangedId.
		myParamAdapter=new ParamAdapter(Calculator1.this, sortId);
		lv.setAdapter(myParamAdapter);
		myParamAdapter.setParamChangedListener(this);
	}
	
	private void calculator(){
		length=Double.parseDouble(editTextLength.getText().toString());
		width=Double.parseDouble(editTextWidth.getText().toString());
		// The cast drops the fraction: "2.9" becomes layer 2.
		layer=(int)Double.parseDouble(editTextCompoundLayer.getText().toString());
		scale=Double.parseDouble(editTextScale.getText().toString());
		thick1=Double.parseDouble(editTextThick1.getText().toString());
		thick2=Double.parseDouble(editTextThick2.getText().toString());
		thick3=Double.parseDouble(editTextThick3.getText().toString());
		thick4=Double.parseDouble(editTextThick4.getText().toString());
		thick5=Double.parseDouble(editTextThick5.getText().toString());
		
		// These inherited lookups use the ids stored by getChangedId, so the last pick in each
		// picker decides the cost terms.
		baseCost=getBaseCost(printColorId, printDifficultyId);
		compoundCost=getCompoundCost(layer, compoundDifficultyId);
		wear=getWearCost(layer, printColorId);
		answer1=getAnswer1(sort1Id, sort2Id, sort3Id, sort4Id, sort5Id);
		
		// With answer1 3, baseCost 1, compoundCost 1, wear 0.1 and scale 50: (3+1+1)×1.1 = 5.5,
		// then 5.5/50×100 gives 11.
		answer2=(answer1+baseCost+compoundCost)*(1+wear)/scale*100;	//获取单价
		
		// Length 500 and width 200 give 500×200/1000 = 100, and 100×11 gives 1100.
		answer3=length*width/1000*answer2;	//获取单卷
		
		// Uses the unrounded answer2, divided by the inherited getPerMeter result for the same
		// five sort ids.
		answer4=answer2/getPerMeter(sort1Id, sort2Id, sort3Id, sort4Id, sort5Id);
		
		
		System.out.println(answer1);
		System.out.println(answer2);
		System.out.println(answer3);
		System.out.println(answer4);
		//四舍五入
		bd=BigDecimal.valueOf(answer1);
		answer1=bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		bd=BigDecimal.valueOf(answer2);
		answer2=bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		bd=BigDecimal.valueOf(answer3);
		answer3=bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		bd=BigDecimal.valueOf(answer4);
		answer4=bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		// The suffixes give the unit of each figure: per ㎡ for the first two, per roll (卷) for the
		// third and per kg (公斤) for the fourth.
		textViewAnswer1.setText(answer1+"元/㎡");
		textViewAnswer2.setText(answer2+"元/㎡");
		textViewAnswer3.setText(answer3+"元/卷");
		textViewAnswer4.setText(answer4+"元/公斤");
		
	}

	@Override
	public void getChangedId(int index, int id) {
		// Closes the dialog that showDialog stored in ad before the pick is recorded.
		ad.dismiss();
		switch (index) {
		case 1:
			sort1Id=id;
			// The list row number from the dialog is stored and also used to look up the label, so
			// it must be a valid index into getListP().
			editTextSort1.setText(LanveRoHelper.getListP().get(id).getId());
			break;
		case 2:
			sort2Id=id;
			editTextSort2.setText(LanveRoHelper.getListP().get(id).getId());
			break;
		case 3:
			sort3Id=id;
			editTextSort3.setText(LanveRoHelper.getListP().get(id).getId());
			break;
		case 4:
			sort4Id=id;
			editTextSort4.setText(LanveRoHelper.getListP().get(id).getId());
			break;
		case 5:
			sort5Id=id;
			editTextSort5.setText(LanveRoHelper.getListP().get(id).getId());
			break;
		case 6:
			printColorId=id;
			// For cases 6 to 8, the row number indexes the matching LanveRoHelper array instead of
			// the list.
			editTextPrintColor.setText(LanveRoHelper.printColorArray[id]);
			break;
		case 7:
			printDifficultyId=id;
			editTextPrintDifficulty.setText(LanveRoHelper.printDifficultyArray[id]);
			break;
		case 8:
			compoundDifficultyId=id;
			editTextCompoundDifficulty.setText(LanveRoHelper.compoundDifficultyArray[id]);
			break;

		default:
			break;
		}
		
		
	}	
	
}
