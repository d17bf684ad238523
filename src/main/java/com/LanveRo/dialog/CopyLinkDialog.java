package com.LanveRo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import com.PribeTra.R;

/**
 * Asks whether to overwrite an existing contact (yes) or add it again (no); the buttons are null until the dialog has been shown.
 */
public class CopyLinkDialog extends Dialog {

	public CopyLinkDialog(Context context, int theme) {
		// theme is a style resource id handed straight to Dialog; 0 selects the context's default
		// dialog theme.
		super(context, theme);
	}

	public Button yes;
	public Button no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copylink);

		yes = (Button) findViewById(R.id.button1);
		no = (Button) findViewById(R.id.button2);
	}
}
