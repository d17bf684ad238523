/*
 * Runs in add mode unless its extras carry iseditornot equal to 1, in which case it fills the form
 * from LanveRoHelper.getPa() and edits that same object. Save checks all three fields, counting
 * failures in errornum and showing an error icon beside each bad one, and writes only when none
 * fail. Edit mode changes the Parameter from getPa() and passes the whole getListP() list to
 * delParam under "param". Add mode builds a new Parameter, hands it to addNewParam and appends it
 * to getListP(). Both back paths start IndustryTools with this same intent, while the manage
 * button opens Settings2, which can reopen this screen in edit mode.
 */
package com.PribeTra;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.LanveRo.entity.Parameter;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

/**
 * Form for adding or editing one paper entry (name, weight, price) in the list held by
 * LanveRoHelper.
 */
public class Settings extends MenuActivity implements OnClickListener{
	
	Bundle bundle;
	
	Intent intent;
	
	EditText paperid;
	EditText paperweight;
	EditText paperprice;
	
	ImageView iderror;
	ImageView weighterror;
	ImageView priceerror;
	
	Button buttonBack;
	
	Button buttonSave;
	Button buttonCancel;
	Button buttonManageParam;
	Button buttonAddParam;
	
	/**
	 * Reset to 0 at the start of every save and raised once per failed field, so it ends between 0
	 * and 3; only 0 lets the save write.
	 */
	int errornum=0;

	int addOrEdit=0;	//addOrEdit==0,new;addOrEdit==1,edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paramsetting);
		
		intent=this.getIntent();
		bundle=intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);
		
		iderror=(ImageView)findViewById(R.id.iderror);
		weighterror=(ImageView)findViewById(R.id.weighterror);
		priceerror=(ImageView)findViewById(R.id.priceerror);
		
		paperid=(EditText)findViewById(R.id.paperid);
		paperweight=(EditText)findViewById(R.id.paperweight);
		paperprice=(EditText)findViewById(R.id.paperprice);
		
		buttonBack=(Button)findViewById(R.id.btnback);
		
		buttonSave=(Button)findViewById(R.id.buttonSave);
		buttonCancel=(Button)findViewById(R.id.buttonCancel);
		buttonManageParam=(Button)findViewById(R.id.buttonManageParam);
		buttonAddParam=(Button)findViewById(R.id.buttonAddParam);
		
		// Settings2 puts 1 here when opening for edit; resetting it on the intent keeps the shared
		// intent from reopening in edit mode later. A missing extras bundle throws here.
		if(bundle.getInt("iseditornot")==1){
			addOrEdit=1;
			intent.putExtra("iseditornot", 0);
			paperid.setText(LanveRoHelper.getPa().getId());
			paperweight.setText(String.valueOf(LanveRoHelper.getPa().getWeight()));
			paperprice.setText(String.valueOf(LanveRoHelper.getPa().getPrice()));
		}
		
		buttonSave.setOnClickListener(this);
		buttonCancel.setOnClickListener(this);
		buttonManageParam.setOnClickListener(this);
		buttonAddParam.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does what the back button does; every key returns false without calling
		// super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The intent received in onCreate is reused, so IndustryTools gets the same extras
			// this screen was started with.
			intent.setClass(Settings.this, IndustryTools.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnback:
				intent.setClass(Settings.this, IndustryTools.class);
				startActivity(intent);
				finish();
				break;
			case R.id.buttonSave:
				errornum=0;

				// Name rules are tried in order and only the first failure shows its message:
				// empty after trimming, then longer than six characters after trimming ("ABCDEFG"
				// is 7 and fails), then duplicate.
				if(paperid.getText().toString().trim().length()==0){
					iderror.setVisibility(View.VISIBLE);
					errornum++;
					Toast.makeText(this, "品名不能为空", 2).show();
				}else if(paperid.getText().toString().trim().length()>6){
					iderror.setVisibility(View.VISIBLE);
					errornum++;
					Toast.makeText(this, "品名不能超过六位", 2).show();
				}else if(LanveRoHelper.isExistOrNot(paperid.getText().toString())&&(addOrEdit==0||!paperid.getText().toString().equals(LanveRoHelper.getPa().getId()))){
					iderror.setVisibility(View.VISIBLE);
					errornum++;
					Toast.makeText(this, "品名不能重复", 2).show();
				}else{
					iderror.setVisibility(View.INVISIBLE);
				}
				
				// Only a field marked valid here reaches Double.parseDouble below.
				if(!isDecimalOrNot(paperweight.getText().toString())){
					weighterror.setVisibility(View.VISIBLE);
					errornum++;
				}else{
					weighterror.setVisibility(View.INVISIBLE);
				}
				
				if(!isDecimalOrNot(paperprice.getText().toString())){
					priceerror.setVisibility(View.VISIBLE);
					errornum++;
				}else{
					priceerror.setVisibility(View.INVISIBLE);
				}
				if(errornum==0){
					if(addOrEdit==1){
						// The Parameter returned by getPa() is changed in place; Settings2 set it
						// from an element of getListP(), and the whole list is then saved through
						// delParam.
						LanveRoHelper.getPa().setId(paperid.getText().toString());
						LanveRoHelper.getPa().setWeight(Double.parseDouble(paperweight.getText().toString()));
						LanveRoHelper.getPa().setPrice(Double.parseDouble(paperprice.getText().toString()));
						LanveRoHelper.delParam(Settings.this,"param",LanveRoHelper.getListP());
						Toast.makeText(this, "编辑成功", 2).show();
					}else{
						Parameter p=new Parameter();
						p.setId(paperid.getText().toString());
						p.setWeight(Double.parseDouble(paperweight.getText().toString()));
						p.setPrice(Double.parseDouble(paperprice.getText().toString()));
						// The new entry is saved through addNewParam and also appended to
						// getListP(), the list Settings2 draws its table from.
						LanveRoHelper.addNewParam(this, p);
						
						LanveRoHelper.getListP().add(p);
						Toast.makeText(this, "新增成功", 2).show();						
					}
				}
				break;
			case R.id.buttonCancel:
				// Cancel only clears the text; the mode and any error icons stay as they are.
				paperid.setText("");
				paperweight.setText("");
				paperprice.setText("");
				break;
			case R.id.buttonManageParam:
				intent.setClass(Settings.this, Settings2.class);
				// This screen is not finished here, so it stays beneath Settings2, whose edit path
				// starts another Settings on top.
				startActivity(intent);
				break;
			case R.id.buttonAddParam:
				// Returns to add mode, so after editing an entry the next save creates a new one
				// instead of changing it.
				addOrEdit=0;
				paperid.setText("");
				paperweight.setText("");
				paperprice.setText("");
				break;
		}
	}

	/**
	 * Passes when the text is digits with at most one dot that sits neither first nor last: "12"
	 * and "1.5" pass, ".5", "5.", "1a", "1.2.3" and "" fail.
	 */
	public boolean isDecimalOrNot(String para){
		boolean numOrNot=false;
		// The pattern is matched on the trimmed text, so " 12 " passes; Double.parseDouble later
		// ignores the same surrounding spaces.
		if(para.trim().matches("[0-9]+(\\.[0-9]+)?")){
			if(para.indexOf(".")==-1){
				numOrNot=true;
			}else{
				if((para.indexOf(".")!=0)&&(para.indexOf(".")!=para.length()-1)){
					numOrNot=true;
				}else{
					numOrNot=false;
				}
			}				
		}else{
			numOrNot=false;
		}
		return numOrNot;
	}
}
