/*
 * AlertDialog that replaces its content with the tel layout and exposes three buttons, found by
 * ids button1 to button3, which the caller can wire once onCreate has run.
 */
package com.LanveRo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.PribeTra.R;

public class TelDialog extends AlertDialog{
	public TelDialog(Context context) {
		super(context);
	}

	
	public Button call;
	public Button addlink;
	public Button cancel; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tel);
		
		call = (Button) findViewById(R.id.button1);
		addlink = (Button) findViewById(R.id.button2);
		cancel = (Button) findViewById(R.id.button3);
	}
}
