/*
 * A second price screen that works like a picker-plus-form but adds a packaging choice and a
 * second width. Picker numbers from 1 to 9 go into sortId. The list dialog reports the chosen row
 * to getChangedId, which stores it in inherited id fields. Choosing packaging row 1 also shows two
 * extra layouts and makes the second width required. calculator() parses the inputs, uses
 * inherited cost methods and getPackMeasure for an area, and multiplies the unit price by that
 * area to get a per-item price.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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

public class Calculator2 extends MenuActivity implements View.OnClickListener,OnParamChangedListener {

	/**
	 * editTextWidth2 sits in the layouts that are shown only when packaging row 1 is chosen.
	 */
	EditText editTextLength,editTextWidth,editTextWidth2,editTextSort1,editTextSort2,editTextSort3,
				editTextSort4, editTextSort5,
				editTextThick1,editTextThick2,editTextThick3,editTextThick4,editTextThick5,
				editTextPrintColor,editTextPrintDifficulty,editTextCompoundDifficulty,
				editTextCompoundLayer,editTextScale,editTextPackSort;
	
	/**
	 * getChangedId toggles these together: VISIBLE for packaging row 1, GONE for any other row.
	 */
	LinearLayout linearLayoutVisible1,linearLayoutVisible2;
	
	TextView textViewAnswer1,textViewAnswer2,textViewAnswer3, textViewAnswer4;
	Button buttonCalculator, buttonBack;
	/**
	 * Scratch value reused to round each answer in turn.
	 */
	BigDecimal bd;
	
	Bundle b;
	Intent intent;
	ParamAdapter myParamAdapter;
	
	/**
	 * Replaced on every showDialog call by the new dialog's view and list.
	 */
	View v;
	ListView lv;
	
	/**
	 * showDialog passes this to ParamAdapter, so it must be set before the dialog is built.
	 */
	int sortId=0;	//sortId为"编码"的dialog的id号；		1,2,3,4对应纸质编码；5对应纸质编码； 6对应印刷颜色数；7对应印刷难度；8对应复合难度 9对应包装方式
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator2);
		
		intent = getIntent();
		b = intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);
		
		// Shares LanveRoHelper's list through the inherited listP field.
		listP=LanveRoHelper.listP;
		
		editTextLength=(EditText)findViewById(R.id.editTextLength);
		editTextWidth=(EditText)findViewById(R.id.editTextWidth);
		editTextWidth2=(EditText)findViewById(R.id.editTextWidth2);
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
		
		linearLayoutVisible1=(LinearLayout)findViewById(R.id.linearLayoutVisible1);
		linearLayoutVisible2=(LinearLayout)findViewById(R.id.linearLayoutVisible2);

		// All five code fields start on entry 0, so an empty list makes get(0) throw here.
		editTextSort1.setText(LanveRoHelper.getListP().get(0).getId());
		editTextSort2.setText(LanveRoHelper.getListP().get(0).getId());
		editTextSort3.setText(LanveRoHelper.getListP().get(0).getId());
		editTextSort4.setText(LanveRoHelper.getListP().get(0).getId());
		editTextSort5.setText(LanveRoHelper.getListP().get(0).getId());
		
		editTextPackSort=(EditText)findViewById(R.id.editTextPackSort);
		editTextPrintColor=(EditText)findViewById(R.id.editTextPrintColor);
		editTextPrintDifficulty=(EditText)findViewById(R.id.editTextPrintDifficulty);
		editTextCompoundDifficulty=(EditText)findViewById(R.id.editTextCompoundDifficulty);
		editTextCompoundLayer=(EditText)findViewById(R.id.editTextCompoundLayer);
		editTextScale=(EditText)findViewById(R.id.editTextScale);
		
		// The packaging field is a picker too (number 9), like the other code fields.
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
	/**
	 * 调用控件的处理方法
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnback:
			this.finish();
			break;
		case R.id.editTextSort1:	
			this.showSortId(1);	//弹出步骤1的编码dialog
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
			// The scale is checked for empty before it is parsed, so the short-circuit keeps an
			// empty string from reaching Double.parseDouble; a scale of 0 is rejected because
			// answer2 divides by it.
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
				Toast.makeText(Calculator2.this, "请输入必填项", 2).show();
			}
			else{				
				// Width2 is required only when packaging row 1 is chosen. Either way, the same
				// layer limit is checked before calculator() runs.
				if(packSortId==1){
					if(editTextWidth2.getText().toString().trim().length() ==0){
						Toast.makeText(Calculator2.this, "请输入必填项", 2).show();
					}
					else{
						// The check is on the parsed double, so "4.2" is refused while "4" is
						// accepted.
						if( Double.parseDouble(editTextCompoundLayer.getText().toString()) >4 ){
							Toast.makeText(Calculator2.this, "复合层数不能大于4", 2).show();
						}
						else{
							calculator();
						}
					}
				}
				else{
					if( Double.parseDouble(editTextCompoundLayer.getText().toString()) >4 ){
						Toast.makeText(Calculator2.this, "复合层数不能大于4", 2).show();
					}
					else{
						calculator();
					}
				}				
			}
			break;	
		case R.id.editTextPackSort:
			// No break is needed here because this is the last case in the switch.
			this.showSortId(9);
		}			
	}



	private void showSortId(int i) {	//显示编码列表dialog
		System.out.println(i);
		sortId=i;
		showDialog();
	}	
	/**
	 * 调用编码列表
	 */
	private void showDialog(){
		// A fresh dialog view is inflated on every tap, and ad is rebound to the newest dialog for
		// getChangedId to dismiss.
		v=getLayoutInflater().inflate(R.layout.listdialog, null);
		
		ad=new AlertDialog.Builder(this).setView(v).create();
		ad.show();
		
		lv=(ListView)v.findViewById(R.id.listView1);
		// The adapter gets sortId to choose its list and this activity as listener for the pick.
		myParamAdapter=new ParamAdapter(Calculator2.this, sortId);
		lv.setAdapter(myParamAdapter);
		myParamAdapter.setParamChangedListener(this);
	}
	
	private void calculator(){
		length=Double.parseDouble(editTextLength.getText().toString());
		width=Double.parseDouble(editTextWidth.getText().toString());
		// The cast truncates, so "3.9" becomes layer 3.
		layer=(int)Double.parseDouble(editTextCompoundLayer.getText().toString());
		scale=Double.parseDouble(editTextScale.getText().toString());
		thick1=Double.parseDouble(editTextThick1.getText().toString());
		thick2=Double.parseDouble(editTextThick2.getText().toString());
		thick3=Double.parseDouble(editTextThick3.getText().toString());
		thick4=Double.parseDouble(editTextThick4.getText().toString());
		thick5=Double.parseDouble(editTextThick5.getText().toString());
		
		// When another packaging row is chosen, width2 is not re-read and keeps its earlier value.
		// That value is still passed to getPackMeasure.
		if(packSortId==1){
			width2=Double.parseDouble(editTextWidth2.getText().toString());
		}
		
		// The inherited cost lookups use the ids last stored by getChangedId.
		baseCost=getBaseCost(printColorId, printDifficultyId);
		compoundCost=getCompoundCost(layer, compoundDifficultyId);
		wear=getWearCost(layer, printColorId);
		answer1=getAnswer1(sort1Id, sort2Id, sort3Id, sort4Id, sort5Id);
		
		// With answer1 2, baseCost 2, compoundCost 0, wear 0.25 and scale 50: 4×1.25 = 5, then
		// 5/50×100 gives 10.
		answer2=(answer1+baseCost+compoundCost)*(1+wear)/scale*100;
		
		// The inherited getPackMeasure gives an area for the chosen packaging; it is shown with a
		// ㎡ suffix.
		answer3=getPackMeasure(packSortId, length, width, width2);
		
		// Unrounded price times unrounded area: with answer2 10 and area 0.035 this gives 0.35 per
		// item.
		answer4=answer2*answer3;
		
		//四舍五入
		bd=BigDecimal.valueOf(answer1);
		answer1=bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		bd=BigDecimal.valueOf(answer2);
		answer2=bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		bd=BigDecimal.valueOf(answer3);
		answer3=bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		bd=BigDecimal.valueOf(answer4);
		answer4=bd.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		
		textViewAnswer1.setText(answer1+"元/㎡");
		textViewAnswer2.setText(answer2+"元/㎡");
		textViewAnswer3.setText(answer3+"㎡");
		// The fourth figure is a price per item (个), unlike the first screen's per-kg figure.
		textViewAnswer4.setText(answer4+"元/个");	
	}

	@Override
	public void getChangedId(int index, int id) {	//获得选取的编码， index表明调用控件的序号，id表明选取列表选项的序号
		// Dismisses the dialog stored by showDialog before the chosen row is applied.
		ad.dismiss();
		switch (index) {
		case 1:
			sort1Id=id;
			// The row number is stored for calculator() and also indexes getListP() for the label,
			// so it must be in range.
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
		case 9:
			// Stored before the visibility switch, so onClick's width2 check and calculator() see
			// the same packaging row that the layouts show.
			packSortId=id;
			editTextPackSort.setText(LanveRoHelper.packSortArray[id]);
			if(id==1){
				linearLayoutVisible1.setVisibility(View.VISIBLE);
				linearLayoutVisible2.setVisibility(View.VISIBLE);
			}
			else{
				linearLayoutVisible1.setVisibility(View.GONE);
				linearLayoutVisible2.setVisibility(View.GONE);
			}		
			break;
		default:
			break;
		}			
	}	
}
