package com.LanveRo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import com.PribeTra.R;

/**
 * Asks whether to delete; the buttons are null until the dialog has been shown.
 */
public class DeleteDialog extends AlertDialog {

	public DeleteDialog(Context context) {
		super(context);
	}

	public Button yes;
	public Button no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete);

		// The lookups come after setContentView, so the ids are searched in the delete layout.
		yes = (Button) findViewById(R.id.button1);
		no = (Button) findViewById(R.id.button2);
	}
}
