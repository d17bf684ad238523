/*
 * Shows 48 equipment icons in three 4-column grids of 16, one grid per ScrollLayout page. A tap
 * stores the global icon index in the "equipmentid" extra, sets the helper category to that index
 * plus 323, and opens EquipmentBusinessItem with the reused intent. getMoveId swaps the page
 * indicator and writes the page number into the title.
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
import android.widget.TextView;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.helper.ScrollLayout;
import com.LanveRo.interfa.OnMoveToListener;

public class EquipmentBusiness extends MenuActivity implements View.OnClickListener,	OnMoveToListener {
	Button backbtn;
	TextView textviewtitle;
	
	GridView gd1,gd2,gd3;
	ScrollLayout myScrollLayout;
	ImageView equippage;
	int page=1;

	/**
	 * The incoming intent and extras are reused for every item click; each click overwrites
	 * "equipmentid" in the same bundle before it is attached again.
	 */
	Intent intent;
	Bundle intentExtras;

	/**
	 * Holds exactly 48 entries; grid k (1..3) draws indexes 16*(k-1) to 16*k-1, so any change in
	 * count must match the adapters' fixed count of 16 and their offsets.
	 */
	Integer[] myequip={R.drawable.equipicon1,R.drawable.equipicon2,R.drawable.equipicon3,R.drawable.equipicon4,
			           R.drawable.equipicon5,R.drawable.equipicon6,R.drawable.equipicon7,R.drawable.equipicon8,
			           R.drawable.equipicon9,R.drawable.equipicon10,R.drawable.equipicon11,R.drawable.equipicon12,
			           R.drawable.equipicon13,R.drawable.equipicon14,R.drawable.equipicon15,R.drawable.equipicon16,
			           R.drawable.equipicon17,R.drawable.equipicon18,R.drawable.equipicon19,R.drawable.equipicon20,
			           R.drawable.equipicon21,R.drawable.equipicon22,R.drawable.equipicon23,R.drawable.equipicon24,
			           R.drawable.equipicon25,R.drawable.equipicon26,R.drawable.equipicon27,R.drawable.equipicon28,
			           R.drawable.equipicon29,R.drawable.equipicon30,R.drawable.equipicon31,R.drawable.equipicon32,
			           R.drawable.equipicon33,R.drawable.equipicon34,R.drawable.equipicon35,R.drawable.equipicon36,
			           R.drawable.equipicon37,R.drawable.equipicon38,R.drawable.equipicon39,R.drawable.equipicon40,
			           R.drawable.equipicon41,R.drawable.equipicon42,R.drawable.equipicon43,R.drawable.equipicon44,
			           R.drawable.equipicon45,R.drawable.equipicon46,R.drawable.equipicon47,R.drawable.equipicon48};
	
	Integer[] pageIndicators={R.drawable.researchbg1,R.drawable.researchbg2,R.drawable.researchbg3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipment);

		intent = getIntent();
		intentExtras = intent.getExtras();

		MyApplication.getInstance().addActivity(this);
		
		myScrollLayout=(ScrollLayout)findViewById(R.id.viewScrollLayout);
	
		gd1=(GridView)findViewById(R.id.gridViewEquip1);
		gd2=(GridView)findViewById(R.id.gridViewEquip2);
		gd3=(GridView)findViewById(R.id.gridViewEquip3);
		
		backbtn = (Button) findViewById(R.id.btnback);
		backbtn.setOnClickListener(this);
		
		equippage=(ImageView)findViewById(R.id.imageViewEquipPage);
		textviewtitle=(TextView)findViewById(R.id.textViewTitle);
		
		myScrollLayout.setOnMoveToListener(this);
		
		gd1.setNumColumns(4);
		// Fixed count of 16 with no offset, so this grid shows entries 0..15; a new ImageView is
		// made on each call, and convertView is ignored.
		gd1.setAdapter(new BaseAdapter(){

			@Override
			public int getCount() {
				return 16;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				ImageView iv=new ImageView(EquipmentBusiness.this);
				iv.setImageResource(myequip[position]);
				iv.setPadding(5, 5, 5, 10);
				return iv;
			}
			
		});
		
	   gd2.setNumColumns(4);
	   gd2.setAdapter(new BaseAdapter(){
			@Override
			public int getCount() {
				return 16;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				ImageView iv=new ImageView(EquipmentBusiness.this);
				// Offset 16: position 3 draws myequip[19], which is equipicon20.
				iv.setImageResource(myequip[position+16]);
				iv.setPadding(5, 5, 5, 10);
				return iv;
			}
			
		});
		
	   gd3.setNumColumns(4);
	   gd3.setAdapter(new BaseAdapter(){
			@Override
			public int getCount() {
				return 16;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				ImageView iv=new ImageView(EquipmentBusiness.this);
				// Offset 32: position 15 draws myequip[47], the last entry.
				iv.setImageResource(myequip[position+32]);
				iv.setPadding(5, 5, 5, 10);
				return iv;
			}			
		});
	   
	   gd1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2,	long arg3) {
			// arg2 is the tapped position; position 5 gives equipmentid 5 and category 328.
			intentExtras.putInt("equipmentid", arg2);
			LanveRoHelper.setCategory(arg2+323);
			intent.putExtras(intentExtras);
			intent.setClass(EquipmentBusiness.this, EquipmentBusinessItem.class);
			startActivity(intent);
            }
	    });
	   gd2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The offset of 16 makes the index global: position 0 gives equipmentid 16 and
				// category 339.
				intentExtras.putInt("equipmentid", arg2+16);
				LanveRoHelper.setCategory(arg2+16+323);
				intent.putExtras(intentExtras);
				intent.setClass(EquipmentBusiness.this, EquipmentBusinessItem.class);
				startActivity(intent);
			}	    });
	   gd3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {				
				// Position 15 on the third grid gives equipmentid 47 and category 370, the largest
				// values.
				intentExtras.putInt("equipmentid", arg2+32);
				LanveRoHelper.setCategory(arg2+32+323);
				intent.putExtras(intentExtras);
				intent.setClass(EquipmentBusiness.this, EquipmentBusinessItem.class);
				startActivity(intent);
			}	    });
	}

	/**
	 * For index 2 the title reads "设备商情(2/3)"; the total is fixed at 3.
	 */
	private void titleChange(int index){
		textviewtitle.setText("设备商情("+index+"/3"+")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		}
	}

	@Override
	public void getMoveId(int id) {
		// id is the 0-based page from ScrollLayout and must be 0..2 to index pageIndicators; the
		// title shows id+1.
		equippage.setImageResource(pageIndicators[id]);
		titleChange(id+1);
	}
}
