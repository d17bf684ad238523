package com.LanveRo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import com.PribeTra.R;

/**
 * Tells that no paper parameter is saved yet; the button is null until the dialog has been shown.
 */
public class SetParamDialog extends AlertDialog {

	public SetParamDialog(Context context) {
		super(context);
	}

	public Button yes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lookup must follow setContentView so button1 is found in the setparam layout.
		setContentView(R.layout.setparam);

		yes = (Button) findViewById(R.id.button1);
	}
}
