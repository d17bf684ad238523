/*
 * Fills seven TextViews with the current product's technical parameters, each taken from its own
 * getter on LanveRoHelper.getCurrentProduct(). Each value is trimmed only to test whether it is
 * blank. A non-blank value is shown untrimmed with its unit appended, and a blank one is replaced
 * by the same fixed placeholder text. Back finishes the activity.
 */
package com.PribeTra;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class ProductParamDetail extends MenuActivity implements OnClickListener{
	
	Intent intent;
	Bundle bundle;
	
	Button buttonBack;

	TextView textViewWeight;
	TextView textViewJd;
	TextView textViewWater;
	TextView textViewOther;
	TextView textViewHy;
	TextView textViewNp;
	TextView textViewLevel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productparamdetail);
		
		intent = getIntent();
		bundle = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		
		textViewHy=(TextView)findViewById(R.id.textViewHy);
		textViewNp=(TextView)findViewById(R.id.textViewNp);
		textViewLevel=(TextView)findViewById(R.id.textViewLevel);
		
		textViewWeight=(TextView)findViewById(R.id.textViewWeight);
		
		textViewJd=(TextView) findViewById(R.id.textViewJd);
		textViewWater=(TextView) findViewById(R.id.textViewWater);
		textViewOther=(TextView) findViewById(R.id.textViewOther);
		
		buttonBack=(Button)findViewById(R.id.btnback);
		
		// trim() is called on the getter's result, so each getter must return a non-null string; a
		// value of only spaces counts as blank.
		if(LanveRoHelper.getCurrentProduct().getHy().trim().length()!=0){
			textViewHy.setText(LanveRoHelper.getCurrentProduct().getHy()+"N*m/g");
		}else{
			textViewHy.setText("暂无内容");
		}
		
		if(LanveRoHelper.getCurrentProduct().getNp().trim().length()!=0){
			// Html.fromHtml turns the <sup> tags into superscript, so an np value of "120" shows
			// as 120Kpa*m²/g; values without markup are set as plain text.
			textViewNp.setText(Html.fromHtml(LanveRoHelper.getCurrentProduct().getNp()+"Kpa*m<sup>2</sup>/g"));
		}else{
			textViewNp.setText("暂无内容");
		}

		if(LanveRoHelper.getCurrentProduct().getLevel().trim().length()!=0){
			textViewLevel.setText(LanveRoHelper.getCurrentProduct().getLevel());
		}else{
			textViewLevel.setText("暂无内容");
		}
		
		if(LanveRoHelper.getCurrentProduct().getWeight().trim().length()!=0){
			textViewWeight.setText(Html.fromHtml(LanveRoHelper.getCurrentProduct().getWeight()+"g/m<sup>2</sup>"));
		}else{
			textViewWeight.setText("暂无内容");
		}
		
		if(LanveRoHelper.getCurrentProduct().getJd().trim().length()!=0){
			textViewJd.setText(Html.fromHtml(LanveRoHelper.getCurrentProduct().getJd()+"g/m<sup>3</sup>"));
		}else{
			textViewJd.setText("暂无内容");
		}
		
		if(LanveRoHelper.getCurrentProduct().getWater().trim().length()!=0){
			// No markup here, so the plain string is set directly: "45" shows as 45%.
			textViewWater.setText(LanveRoHelper.getCurrentProduct().getWater()+"%");
		}else{
			textViewWater.setText("暂无内容");
		}
		if(LanveRoHelper.getCurrentProduct().getOther().trim().length()!=0){
			textViewOther.setText(LanveRoHelper.getCurrentProduct().getOther());
		}else{
			textViewOther.setText("暂无内容");
		}
		
		buttonBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnback:
				this.finish();
				break;
		}
	}

}
