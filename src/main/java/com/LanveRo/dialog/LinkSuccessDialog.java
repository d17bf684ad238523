package com.LanveRo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import com.PribeTra.R;

/**
 * Tells that the contact request was sent; the button is null until the dialog has been shown.
 */
public class LinkSuccessDialog extends AlertDialog {

	public LinkSuccessDialog(Context context) {
		super(context);
	}

	public Button yes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run before setContentView, or AlertDialog's own layout would replace
		// this one.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linksuccess);

		yes = (Button) findViewById(R.id.button1);
	}
}
