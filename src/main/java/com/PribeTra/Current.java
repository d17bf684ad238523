/*
 * Lists the browse history and turns a tapped entry into a launch of the matching detail screen.
 * In onCreate, a non-empty history gets an adapter and a clear-all footer; an empty one gets a
 * dialog that closes the screen. The list field is shared by the adapter, the footer and the item
 * listener. onResume reloads it from LanveRoHelper. A tap splits the entry's id at its
 * underscores, uses the prefix to pick the target class and passes the suffix as an extra.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists the recently browsed items held by LanveRoHelper.getListCb(), newest first,
 * and opens the matching detail screen for a tapped entry.
 */
public class Current extends MenuActivity implements View.OnClickListener{

	TextView textviewtitle;
	ListView listView;
	Button buttonBack,buttonHelp,button;
	/**
	 * The received intent and its extras bundle are reused for every screen opened from here: each
	 * launch re-targets this intent with setClass and merges the extras back in, so keys set by
	 * earlier taps stay in the bundle.
	 */
	Intent intent;
	Bundle extras;
	MyAdapter myadapter;
	/**
	 * Same list object the helper holds, read back to front by both the adapter and the item
	 * listener; reassigned on clear-all and in onResume.
	 */
	List<CurrentBrowse> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current);
		
		intent=getIntent();
		extras=intent.getExtras();
		
		MyApplication.getInstance().addActivity(this);
		
		textviewtitle=(TextView)findViewById(R.id.textViewTitle);	
		listView=(ListView)findViewById(R.id.listViewItem);
		buttonBack=(Button)findViewById(R.id.btnback);
		buttonHelp=(Button)findViewById(R.id.buttonHelp);
		
		buttonHelp.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
				
		// With no history no adapter or footer is built and myadapter stays null, which onResume
		// checks; a dialog that finishes the screen is shown instead.
		if(LanveRoHelper.getListCb().size()!=0){
			list=LanveRoHelper.getListCb();
			myadapter= new MyAdapter();	
			
			// The clear-all button is added as a list footer, so it scrolls after the last entry;
			// addFooterView runs before setAdapter, which older Android versions require.
			button = new Button(this);
			button.setText("全部清空");
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Clearing replaces the helper's list with a fresh empty one and persists it
					// under the "currentbrowse" key. It also points the local list at an empty
					// list, so getCount returns 0 after the notify. The button is hidden so the
					// footer no longer offers the action.
					button.setVisibility(View.GONE);
					LanveRoHelper.setListCb(new ArrayList<CurrentBrowse>());
					LanveRoHelper.saveObject(Current.this, LanveRoHelper.getListCb(), "currentbrowse");
					list=new ArrayList<CurrentBrowse>();
					myadapter.notifyDataSetChanged();
					
				}
			});
			
			listView.addFooterView(button);
			
			listView.setAdapter(myadapter);	
			listView.setDivider(null);
		}else{
			final AlertDialog ad=new AlertDialog.Builder(this).setTitle(R.string.waittitle).setMessage("该模块没有数据").setPositiveButton("确认", new DialogInterface.OnClickListener(){    		                   
    		    public void onClick(DialogInterface dialog, int which) {    		    	
    		    	Current.this.finish();    		                     	    		    	
    		     } }).create();
    		     // Not cancelable, so back cannot dismiss the dialog and leave an empty screen
    		     // open; confirming is the only way out and it finishes the activity.
    		     ad.setCancelable(false);  
    		     ad.show(); 
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the list is shown newest first, so the position is counted from the end
				String s=list.get(list.size()-1-position).getId();
				// Ids take the form prefix_suffix: the part before the first underscore picks the
				// detail screen and the part after it becomes that screen's id extra. For example
				// "yh_15" opens CurrentCoupon with couponid "15". A prefix not matched below does
				// nothing.
				s=s.split("_")[0];
				if(s.equals("yh")){	
					extras.putString("couponid", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, CurrentCoupon.class);
					startActivity(intent);
				}else if(s.equals("hybk")){
					extras.putString("hybkidd", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, CurrentIndustryEncyclopaedia.class);
					startActivity(intent);
				}else if(s.equals("news")){
					extras.putString("newsid", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, CurrentIndustryNews.class);
					startActivity(intent);
				}else if(s.equals("sb")){
					// Product entries also copy company, name and price into
					// LanveRoHelper.getCurrentProduct() before the detail screen starts; the "dy"
					// branch copies only name and price.
					LanveRoHelper.getCurrentProduct().setShortName(list.get(list.size()-1-position).getCompany());//公司
					LanveRoHelper.getCurrentProduct().setName(list.get(list.size()-1-position).getName());//产品名称
					LanveRoHelper.getCurrentProduct().setPrice(list.get(list.size()-1-position).getMoney());//价格
					extras.putString("sbid", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, CurrentEquipmentBusiness.class);
					startActivity(intent);
				}else if(s.equals("hc")){
					LanveRoHelper.getCurrentProduct().setShortName(list.get(list.size()-1-position).getCompany());//公司
					LanveRoHelper.getCurrentProduct().setName(list.get(list.size()-1-position).getName());//产品名称
					LanveRoHelper.getCurrentProduct().setPrice(list.get(list.size()-1-position).getMoney());//价格
					extras.putString("hcid", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, CurrentConsumptiveMaterialBusiness.class);
					startActivity(intent);
				}else if(s.equals("sy")){
					LanveRoHelper.getCurrentProduct().setShortName(list.get(list.size()-1-position).getCompany());//公司
					LanveRoHelper.getCurrentProduct().setName(list.get(list.size()-1-position).getName());//产品名称
					LanveRoHelper.getCurrentProduct().setPrice(list.get(list.size()-1-position).getMoney());//价格
					extras.putString("syid", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, CurrentBusinessService.class);
					startActivity(intent);
				}else if(s.equals("yz")){
					LanveRoHelper.getCurrentProduct().setShortName(list.get(list.size()-1-position).getCompany());//公司
					LanveRoHelper.getCurrentProduct().setName(list.get(list.size()-1-position).getName());//产品名称
					LanveRoHelper.getCurrentProduct().setPrice(list.get(list.size()-1-position).getMoney());//价格
					// The "yz" and "dy" branches also pass the entry's type as the int extra
					// "typeid".
					extras.putInt("typeid",list.get(list.size()-1-position).getType());
					extras.putString("yzid", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, CurrentBasePaper.class);
					startActivity(intent);
				}else if(s.equals("dy")){
					LanveRoHelper.getCurrentProduct().setName(list.get(list.size()-1-position).getName());//产品名称
					LanveRoHelper.getCurrentProduct().setPrice(list.get(list.size()-1-position).getMoney());//价格
					extras.putInt("typeid",list.get(list.size()-1-position).getType());
					extras.putString("dyid", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, CurrentResearch.class);
					startActivity(intent);
				}else if(s.equals("dt")){
					extras.putString("actionid", list.get(list.size()-1-position).getId().split("_")[1]);
					intent.putExtras(extras);
					intent.setClass(Current.this, ActionDetail.class);
					startActivity(intent);
				}else if(s.equals("n")){
					// Here the suffix is passed as an int, so it must be numeric or
					// Integer.parseInt throws NumberFormatException.
					extras.putInt("nid", Integer.parseInt(list.get(list.size()-1-position).getId().split("_")[1]));
					intent.putExtras(extras);
					intent.setClass(Current.this, NewInformation2.class);
					startActivity(intent);
				}
			}					
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads whatever list the helper currently holds and refreshes the adapter; when the
		// history was empty at creation myadapter is null and nothing is refreshed.
		list=LanveRoHelper.getListCb();
		if(myadapter!=null)
			myadapter.notifyDataSetChanged();
	}
	
	/**
	 * Adapter over the list field; getItem and getItemId return placeholders, and the click
	 * listener indexes list directly instead.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			View view=getLayoutInflater().inflate(R.layout.actionlayout, null); 	
			// Row backgrounds alternate by display position: even positions use mobileclick1, odd
			// ones mobileclick2.
			if(position%2==0){
				view.setBackgroundResource(R.drawable.mobileclick1);
			}else{
				view.setBackgroundResource(R.drawable.mobileclick2);
			}

			TextView title=(TextView)view.findViewById(R.id.textViewActionTitle);
			// Display position maps to index list.size()-1-position: with three entries, position
			// 0 shows index 2, the last one added, and position 2 shows index 0.
			title.setText(list.get(list.size()-1-position).getName());
			title.setTextSize(16);
		
			TextView date=(TextView)view.findViewById(R.id.textViewActionDate);
			date.setText(list.get(list.size()-1-position).getDate());
			date.setTextSize(16);

			return view;
		}		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonHelp:
			// The help button sets detail id 13 on the helper and reuses the same intent, extras
			// included, to open NewInformation.
			LanveRoHelper.setDetailId(13);
			intent.setClass(getBaseContext(), NewInformation.class);
			startActivity(intent);
			break;
		}
	}
	
}
