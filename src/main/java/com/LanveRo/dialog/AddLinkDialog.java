/*
 * Dialog that inflates the addlink layout and exposes its two buttons, four text fields and four
 * error icons as public fields, so the caller can attach listeners and read input. The fields are
 * assigned only in onCreate, so every one of them is null until show or create has made onCreate
 * run.
 */
package com.LanveRo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.PribeTra.R;

public class AddLinkDialog extends Dialog {
	
	public AddLinkDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public Button yes;

	public Button no;
	// 名片姓名
	public EditText etname; 
   // 联系人姓名
	public EditText etlinkman; 
   // 联系人手机
	public EditText etmobile;  
	// 职务
	public EditText etposition; 
	
	public ImageView nameerror;

	public ImageView linkmanerror;

	public ImageView mobileerror;
	
	public ImageView positionerror;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below; otherwise they have no views
		// to search and return null.
		setContentView(R.layout.addlink);
		
		yes = (Button) findViewById(R.id.button1);
		no = (Button) findViewById(R.id.button2);
		
		etname = (EditText) findViewById(R.id.editTextName);
		etlinkman = (EditText) findViewById(R.id.editTextLinkMan);
		etmobile = (EditText) findViewById(R.id.editTextMobile);
		etposition = (EditText) findViewById(R.id.editTextPosition);
		
		// No visibility is set here, so each icon starts in whatever state its layout declares.
		nameerror = (ImageView) findViewById(R.id.imageViewNameError);
		linkmanerror = (ImageView) findViewById(R.id.imageViewLinkManError);
		mobileerror = (ImageView) findViewById(R.id.imageViewMobileError);
		positionerror = (ImageView) findViewById(R.id.imageViewPositionError);
	}

	
}
