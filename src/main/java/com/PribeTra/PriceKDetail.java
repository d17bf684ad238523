/*
 * Draws a K-line chart from the current product in LanveRoHelper, with floatK and month as the
 * data, and offers only a back button.
 */
package com.PribeTra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.KLineView;
import com.LanveRo.helper.MyApplication;

public class PriceKDetail extends MenuActivity implements View.OnClickListener {
	KLineView kLineView;
	Button buttonBack;
	Intent intent;
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pricekdetail);
		intent = getIntent();
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		kLineView = (KLineView) findViewById(R.id.imageViewK);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonBack.setOnClickListener(this);
		// The view is initialised with the product's data and the values 16 and 2, then display is
		// switched on and invalidate() asks for a redraw with that state.
		kLineView.init(LanveRoHelper.getCurrentProduct().getFloatK(),LanveRoHelper.getCurrentProduct().getMonth(), 16,2);
		kLineView.changeIsDisplay(true);
		kLineView.invalidate();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		}

	}

}
