/*
 * Dialog that inflates the invitefriend layout and exposes its title view, info container, two
 * buttons, eight text fields and four error icons as public fields. Callers read input and attach
 * listeners only after onCreate has run; before that, every field is null. Only four inputs have a
 * matching error icon: name, company, mobile and position.
 */
package com.LanveRo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PribeTra.R;

public class InviteFriendDialog extends Dialog{
	
	public InviteFriendDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public TextView textViewTitle;

	public Button yes;

	public Button no;

	// 姓名
	public EditText etname; 

	// 公司
	public EditText etcompany; 
	   // 手机
	public EditText etmobile;  

	// 职位
	public EditText etposition; 
	// 职位.
	public EditText etpostion2; 
	   // 省份/市/自治区
	public EditText etprovince;  

	// 地区
	public EditText etdistrict; 
	// 行业类型
	public EditText ettype; 
	
	public ImageView nameerror;

	public ImageView mobileerror;

	public ImageView companyerror;
	
	public ImageView positionerror;
	
	public LinearLayout linearLayoutInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the content view first is what lets the lookups below resolve; without it, each
		// field would be null.
		setContentView(R.layout.invitefriend);
		
		yes = (Button) findViewById(R.id.button1);
		no = (Button) findViewById(R.id.button2);
		
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		linearLayoutInfo = (LinearLayout) findViewById(R.id.linearLayoutInfo);
		
		etname = (EditText) findViewById(R.id.editTextName);
		etcompany = (EditText) findViewById(R.id.editTextCompany);
		etmobile = (EditText) findViewById(R.id.editTextMobile);
		etposition = (EditText) findViewById(R.id.editTextPosition);
		etpostion2 = (EditText) findViewById(R.id.editTextPosition2);
		// The province and district fields come from the ids editTextAddr and editTextAddr2, not
		// from ids named after those fields.
		etprovince = (EditText) findViewById(R.id.editTextAddr);
		etdistrict = (EditText) findViewById(R.id.editTextAddr2);
		ettype = (EditText) findViewById(R.id.editTextType);
		
		nameerror = (ImageView) findViewById(R.id.imageViewNameError);
		companyerror = (ImageView) findViewById(R.id.imageViewCompanyError);
		mobileerror = (ImageView) findViewById(R.id.imageViewMobileError);
		positionerror = (ImageView) findViewById(R.id.imageViewPositionError);
	}
}
