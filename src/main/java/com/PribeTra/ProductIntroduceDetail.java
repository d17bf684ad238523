/*
 * Builds the whole screen once in onCreate from the current product's company record, calling
 * LanveRoHelper.getCurrentProduct().getCompany() again for each field. Name, main product and
 * remark are always shown, and the remark is rendered as HTML. Each of the eight other fields goes
 * into its own TextView. When the text that lands there is empty, the LinearLayout row around it
 * is set to GONE so no bare label is left. The only click handled is the back button, which
 * finishes the activity.
 */
package com.PribeTra;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.helper.ProductCharacterDetailScrollView;

/**
 * Shows the company details of the product held by LanveRoHelper.getCurrentProduct(); it reads
 * no data from its own intent.
 */
public class ProductIntroduceDetail extends MenuActivity implements OnClickListener{

	Intent intent;
	Bundle bundle;
	
	Button buttonBack;
	TextView textViewName;
	TextView textViewMainProduct;
	TextView textViewRemark;
	TextView textViewWorkerNum;
	TextView textViewAnnualSalesVolume;
	TextView textViewPresent;
	TextView textViewMoney;
	TextView textViewRegisterAddr;
	TextView textViewBuildDate;
	TextView textViewRunAddr;
	TextView textViewPostCode;
	
	LinearLayout linearLayoutWorkerNum;
	LinearLayout linearLayoutAnnualSalesVolume;
	LinearLayout linearLayoutPresent;
	LinearLayout linearLayoutMoney;
	LinearLayout linearLayoutRegisterAddr;
	LinearLayout linearLayoutBuildDate;
	LinearLayout linearLayoutRunAddr;
	LinearLayout linearLayoutPostCode;
	
	/**
	 * Public and static, so these hold the arrows of the most recently created instance and can be
	 * reached from other classes without a reference to the activity.
	 */
	public static ImageView directiontop;

	public static ImageView directionbottom;

	ProductCharacterDetailScrollView scrollviewnews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups find nothing
		// and the later setText calls throw.
		setContentView(R.layout.productintroducedetail);
		
		intent = getIntent();
		bundle = intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		
		directionbottom=(ImageView) findViewById(R.id.directionbottom);
		directiontop=(ImageView) findViewById(R.id.directiontop);
		
		textViewName=(TextView) findViewById(R.id.textViewName);
		textViewMainProduct=(TextView) findViewById(R.id.textViewMainProduct);
		textViewRemark=(TextView) findViewById(R.id.textViewRemark);
		textViewWorkerNum=(TextView)findViewById(R.id.textViewWorkerNum);
		textViewAnnualSalesVolume=(TextView)findViewById(R.id.textViewAnnualSalesVolume);
		textViewPresent=(TextView)findViewById(R.id.textViewPresent);
		textViewMoney=(TextView)findViewById(R.id.textViewMoney);
		textViewRegisterAddr=(TextView)findViewById(R.id.textViewRegisterAddr);
		textViewBuildDate=(TextView)findViewById(R.id.textViewBuildDate);
		textViewRunAddr=(TextView)findViewById(R.id.textViewRunAddr);
		textViewPostCode=(TextView)findViewById(R.id.textViewPostCode);
		
		linearLayoutWorkerNum=(LinearLayout)findViewById(R.id.linearLayoutWorkerNum);
		linearLayoutAnnualSalesVolume=(LinearLayout)findViewById(R.id.linearLayoutAnnualSalesVolume);
		linearLayoutPresent=(LinearLayout)findViewById(R.id.linearLayoutPresent);
		linearLayoutMoney=(LinearLayout)findViewById(R.id.linearLayoutMoney);
		linearLayoutRegisterAddr=(LinearLayout)findViewById(R.id.linearLayoutRegisterAddr);
		linearLayoutBuildDate=(LinearLayout)findViewById(R.id.linearLayoutBuildDate);
		linearLayoutRunAddr=(LinearLayout)findViewById(R.id.linearLayoutRunAddr);
		linearLayoutPostCode=(LinearLayout)findViewById(R.id.linearLayoutPostCode);
		
		
		buttonBack=(Button)findViewById(R.id.btnback);
		
		// Both getCurrentProduct() and getCompany() must be non-null by the time this activity is
		// created, or this first lookup throws and the screen never appears.
		textViewName.setText(LanveRoHelper.getCurrentProduct().getCompany().getName());
		textViewMainProduct.setText(LanveRoHelper.getCurrentProduct().getCompany().getMainProduct());
		// Only the remark goes through Html.fromHtml, so tags in it are rendered as formatting,
		// while markup in any other field would show as literal text.
		textViewRemark.setText(Html.fromHtml(LanveRoHelper.getCurrentProduct().getCompany().getRemark()));
		
		textViewWorkerNum.setText(LanveRoHelper.getCurrentProduct().getCompany().getWorkerNum());
		// The test reads back what the TextView now shows rather than the source value: a worker
		// number of "" leaves empty text, so the row is hidden, while "120" keeps it. The seven
		// blocks below repeat this for their own field and row.
		if(textViewWorkerNum.getText().toString().length()==0){
			// GONE, unlike INVISIBLE, takes the row out of the layout, so the rows beneath move up
			// with no blank gap.
			linearLayoutWorkerNum.setVisibility(View.GONE);
		}

		textViewAnnualSalesVolume.setText(LanveRoHelper.getCurrentProduct().getCompany().getAnnualSalesVolume());
		if(textViewAnnualSalesVolume.getText().toString().length()==0){
			linearLayoutAnnualSalesVolume.setVisibility(View.GONE);
		}

		textViewPresent.setText(LanveRoHelper.getCurrentProduct().getCompany().getPresent());
		if(textViewPresent.getText().toString().length()==0){
			linearLayoutPresent.setVisibility(View.GONE);
		}
		
		textViewMoney.setText(LanveRoHelper.getCurrentProduct().getCompany().getMoney());
		if(textViewMoney.getText().toString().length()==0){
			linearLayoutMoney.setVisibility(View.GONE);
		}
		
		textViewRegisterAddr.setText(LanveRoHelper.getCurrentProduct().getCompany().getRegisterAddr());
		if(textViewRegisterAddr.getText().toString().length()==0){
			linearLayoutRegisterAddr.setVisibility(View.GONE);
		}

		textViewBuildDate.setText(LanveRoHelper.getCurrentProduct().getCompany().getBuildDate());
		if(textViewBuildDate.getText().toString().length()==0){
			linearLayoutBuildDate.setVisibility(View.GONE);
		}

		textViewRunAddr.setText(LanveRoHelper.getCurrentProduct().getCompany().getRunAddr());
		if(textViewRunAddr.getText().toString().length()==0){
			linearLayoutRunAddr.setVisibility(View.GONE);
		}

		textViewPostCode.setText(LanveRoHelper.getCurrentProduct().getCompany().getPostCode());
		if(textViewPostCode.getText().toString().length()==0){
			linearLayoutPostCode.setVisibility(View.GONE);
		}
		
		
		buttonBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only btnback is wired to this listener; any other id falls through the switch and does
		// nothing.
		switch(v.getId()){
			case R.id.btnback:
				this.finish();
				break;
		}
	}

}
