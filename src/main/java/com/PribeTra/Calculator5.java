package com.PribeTra;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.LanveRo.helper.MyApplication;

/**
 * The fifth calculator of the tools grid; only its title and back button exist so far.
 */
public class Calculator5 extends MenuActivity implements View.OnClickListener {

	Button buttonBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator5);
		// Registered with MyApplication like every other screen. Back is the only listener, so any
		// click just finishes this screen.
		MyApplication.getInstance().addActivity(this);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
