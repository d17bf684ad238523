/*
 * Shows a four-column grid of sixteen image tiles. Tapping a tile stores a category number derived
 * from the tile's position and opens ConsumptiveMaterialBusinessItem with that position in the
 * extras. The back button finishes the screen, and the help button opens NewInformation with
 * detail id 4. The intent and extras this activity was started with are kept in fields and reused
 * for every launch, so anything received is passed on.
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

public class ConsumptiveMaterialBusiness extends MenuActivity implements View.OnClickListener {
	
	Button buttonBack;
	Button buttonHelp;
	
	GridView gridView;
	Intent intent;
    Bundle extras;
    
    /**
     * The order of this array sets each tile's position, which both the adapter and the click
     * handler use; getCount returns its length, so adding a drawable here adds a tile.
     */
    private Integer[] mainicon = {R.drawable.consumptivematerial1,
			R.drawable.consumptivematerial2, R.drawable.consumptivematerial3,
			R.drawable.consumptivematerial4, R.drawable.consumptivematerial5,
			R.drawable.consumptivematerial6, R.drawable.consumptivematerial7,
			R.drawable.consumptivematerial8, R.drawable.consumptivematerial9,
			R.drawable.consumptivematerial10,R.drawable.consumptivematerial11,
			R.drawable.consumptivematerial12,R.drawable.consumptivematerial13,
			R.drawable.consumptivematerial14,R.drawable.consumptivematerial15,
			R.drawable.consumptivematerial16
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumptivematerial);
		intent=getIntent();
		extras=intent.getExtras();
		MyApplication.getInstance().addActivity(this);
		gridView=(GridView) findViewById(R.id.gridViewConsumptiveMaterial);
		buttonBack=(Button) findViewById(R.id.btnback);
        buttonHelp=(Button) findViewById(R.id.buttonHelp);
        
        buttonHelp.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		
		gridView.setNumColumns(4);
		gridView.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new ImageView is built on every call instead of reusing convertView, so a
				// tile's look depends only on mainicon[position].
				ImageView iv = new ImageView(ConsumptiveMaterialBusiness.this);
				iv.setImageResource(mainicon[position]);
				iv.setPadding(5, 5, 5, 8);
				return iv;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return mainicon.length;
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tile position from 0 to 15, so the category runs from 403 for the
				// first tile to 418 for the last; the third tile (position 2) gives 405.
				LanveRoHelper.setCategory(arg2+403);
				// The activity's own intent is reused, so the extras it was started with go
				// forward along with the tile position.
				extras.putInt("consumptivematerialid", arg2);
				intent.putExtras(extras);
				intent.setClass(ConsumptiveMaterialBusiness.this, ConsumptiveMaterialBusinessItem.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
			
		case R.id.buttonHelp:
			LanveRoHelper.setDetailId(4);
			// Because the same intent is reused, it also carries any consumptivematerialid put
			// there by an earlier tile tap.
			intent.setClass(getBaseContext(),NewInformation.class);
			startActivity(intent);
			break;
		}
	}
}
