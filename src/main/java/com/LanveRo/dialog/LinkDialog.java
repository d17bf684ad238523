package com.LanveRo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import com.PribeTra.R;

/**
 * Asks for a mobile number to be contacted on; the views are null until the dialog has been shown.
 */
public class LinkDialog extends Dialog {

	public LinkDialog(Context context, int theme) {
		// theme is a style resource id handed straight to Dialog; 0 selects the context's default
		// dialog theme.
		super(context, theme);
	}

	public Button yes;
	public Button no;
	public EditText edittextmobile;
	public ImageView error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.link);

		yes = (Button) findViewById(R.id.button1);
		no = (Button) findViewById(R.id.button2);
		edittextmobile = (EditText) findViewById(R.id.editTextMobile);
		// error keeps the visibility the layout gives it; nothing in this class changes it.
		error = (ImageView) findViewById(R.id.error);
	}
}
