/*
 * Shows a four-column grid of sixteen section icons, where tapping one opens
 * IndustryEncyclopaediaItem for that section and two buttons either close the screen or open help.
 * The intent and extras this screen was started with are kept in fields and reused for every
 * screen it starts, so the launching intent must carry extras.
 */
package com.PribeTra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

public class IndustryEncyclopaedia extends MenuActivity implements View.OnClickListener{

	GridView gv;
	Bundle extras;
	Intent intent;
	Button buttonHelp;
	Button backbtn;
	/**
	 * One icon per grid cell, in display order; its length sets the cell count, and a cell's
	 * position is the section index passed on.
	 */
	private Integer[] mainicon = {R.drawable.industryencyclopaedia1, R.drawable.industryencyclopaedia2, R.drawable.industryencyclopaedia3, R.drawable.industryencyclopaedia4,
			R.drawable.industryencyclopaedia5, R.drawable.industryencyclopaedia6, R.drawable.industryencyclopaedia7, R.drawable.industryencyclopaedia8,
			R.drawable.industryencyclopaedia9, R.drawable.industryencyclopaedia10, R.drawable.industryencyclopaedia11, R.drawable.industryencyclopaedia12,
			R.drawable.industryencyclopaedia13, R.drawable.industryencyclopaedia14, R.drawable.industryencyclopaedia15, R.drawable.industryencyclopaedia16};
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industryencyclopaedia);
		intent=this.getIntent();
		extras= this.intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);
		
		backbtn=(Button)findViewById(R.id.btnback);
		buttonHelp=(Button)findViewById(R.id.buttonHelp);
		buttonHelp.setOnClickListener(this);
		backbtn.setOnClickListener(this);
		gv=(GridView)findViewById(R.id.gridViewIndustryEncyclopaedia);
		gv.setNumColumns(4);
		gv.setAdapter(new BaseAdapter(){
			// Builds a fresh ImageView on every call without reusing convertView, taking the icon
			// straight from mainicon by position.
			public View getView(int position, View convertView, ViewGroup parent){
				ImageView iv = new ImageView(IndustryEncyclopaedia.this);
				iv.setImageResource(mainicon[position]);
				iv.setPadding(5,5,5,10);
				return iv;
			}
			
			// getItem and getItemId return placeholders; the click listener works only from
			// position, so neither is consulted.
			public Object getItem(int position){
				return null;
			}

			public int getCount() {
				return mainicon.length;
			}
			public long getItemId(int position){
				return 0;
			}
		});
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// Position goes to LanveRoHelper as the section id and into the extras offset by
				// 419, so tapping the fourth cell (position 3) sets 3 and puts 422 under "hybkid".
				LanveRoHelper.setHybkId(position);
				extras.putInt("hybkid", position + 419);
				// The launching intent is reused, so everything it already carried travels on
				// together with the new "hybkid" value.
				intent.setClass(IndustryEncyclopaedia.this, IndustryEncyclopaediaItem.class);
				intent.putExtras(extras);
				startActivity(intent);
			}
		});
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonHelp:
			LanveRoHelper.setDetailId(7);
			// The same intent is reused here, so if a grid cell was tapped earlier it still holds
			// those extras, including "hybkid".
			intent.setClass(getBaseContext(), NewInformation.class);
			this.startActivity(intent);
		}
		
	}
	
}
