package com.LanveRo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import com.PribeTra.R;

/**
 * Tells that the item was collected; the views are null until the dialog has been shown.
 */
public class CollectSuccessDialog extends AlertDialog {

	public CollectSuccessDialog(Context context) {
		super(context);
	}

	public Button yes;
	public TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This replaces the layout AlertDialog set up in super.onCreate, so AlertDialog's own
		// title, message and buttons do not appear.
		setContentView(R.layout.collectsuccess);

		yes = (Button) findViewById(R.id.button1);
		text = (TextView) findViewById(R.id.textView1);
	}
}
