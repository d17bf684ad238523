/*
 * Shows the saved collection list from LanveRoHelper.getListMc() in a DragListView, where the user
 * can drag entries to reorder them, delete them after a confirmation dialog, or tap one to open
 * its detail screen. The static list field is what the adapter, the click listener and the drag
 * callback all read by position. onResume reloads that field and refreshes the adapter, so entries
 * added on other screens show up on return. Deletions store the list back with setListMc and save
 * it under "mycollection". An empty list instead shows a non-cancelable alert whose button
 * finishes the screen.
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
import android.widget.TextView;

import com.LanveRo.dialog.DeleteDialog;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.DragListView;
import com.LanveRo.helper.MyApplication;
import com.LanveRo.interfa.OnPositionChangeListener;

import java.util.LinkedList;

public class MyCollection extends MenuActivity implements	View.OnClickListener, OnPositionChangeListener {
	Button buttonBack;
	Button buttonHelp;
	/**
	 * Static, so it is shared by every instance of this screen; every row, click and move is
	 * resolved by looking up this list at the given position.
	 */
	private static LinkedList<MyCollections> list = null;
	public DragListAdapter myadapter = null;
	DragListView productListView;
	/**
	 * The launching intent and its extras are reused for every navigation, so keys put by earlier
	 * taps stay in the extras sent with later ones.
	 */
	Intent intent;
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycollection);
		intent = getIntent();
		extras = intent.getExtras();
		MyApplication.getInstance().addActivity(this);

		productListView = (DragListView) findViewById(R.id.listViewMyCollection);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonHelp = (Button) findViewById(R.id.buttonHelp);
		buttonHelp.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		// The adapter is only created when there is data; otherwise myadapter stays null, which is
		// why onResume checks it before notifying.
		if(LanveRoHelper.getListMc().size()!=0){

			list = LanveRoHelper.getListMc();
			myadapter = new DragListAdapter();
			productListView.setAdapter(myadapter);
			productListView.setDivider(null);
			productListView.setOnPositionChangedListener(this);

		}else{
			AlertDialog ad=new AlertDialog.Builder(this).setTitle(R.string.waittitle)
			.setMessage("该模块没有数据").setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							finish();
						}

					}).create();	
			ad.setCancelable(false);
			ad.show();
		
		}
		// The first part of the entry id picks the target screen and the extra key; an unknown
		// kind does nothing.
		productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each id has the form "<kind>_<key>", for example "news_42" gives kind "news" and
				// key "42"; an id without an underscore has no second part, and parts[1] would throw.
				String[] parts = list.get(position).getId().split("_");
				String kind = parts[0];
				if (kind.equals("yh")) {
					extras.putString("couponid", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this, CurrentCoupon.class);
					startActivity(intent);
				} else if (kind.equals("hybk")) {
					extras.putString("hybkidd", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,
							CurrentIndustryEncyclopaedia.class);
					startActivity(intent);
				} else if (kind.equals("news")) {
					extras.putString("newsid", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,
							CurrentIndustryNews.class);
					startActivity(intent);
				} else if (kind.equals("sb")) {
					// For "sb", "hc", "sy" and "yz" entries, the stored company, name and money
					// are copied into LanveRoHelper.getCurrentProduct() before the detail screen
					// starts; "dy" copies only name and money.
					LanveRoHelper.getCurrentProduct().setShortName(
							list.get(position).getCompany());
					LanveRoHelper.getCurrentProduct().setPrice(
							list.get(position).getMoney());
					LanveRoHelper.getCurrentProduct().setName(
							list.get(position).getName());
					extras.putString("sbid", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,
							CurrentEquipmentBusiness.class);
					startActivity(intent);
				} else if (kind.equals("hc")) {
					LanveRoHelper.getCurrentProduct().setShortName(
							list.get(position).getCompany());
					LanveRoHelper.getCurrentProduct().setName(
							list.get(position).getName());
					LanveRoHelper.getCurrentProduct().setPrice(
							list.get(position).getMoney());
					extras.putString("hcid", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,
							CurrentConsumptiveMaterialBusiness.class);
					startActivity(intent);
				} else if (kind.equals("sy")) {
					LanveRoHelper.getCurrentProduct().setShortName(
							list.get(position).getCompany());
					LanveRoHelper.getCurrentProduct().setName(
							list.get(position).getName());
					LanveRoHelper.getCurrentProduct().setPrice(
							list.get(position).getMoney());
					extras.putString("syid", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,
							CurrentBusinessService.class);
					startActivity(intent);
				} else if (kind.equals("yz")) {
					LanveRoHelper.getCurrentProduct().setShortName(
							list.get(position).getCompany());
					LanveRoHelper.getCurrentProduct().setName(
							list.get(position).getName());
					LanveRoHelper.getCurrentProduct().setPrice(
							list.get(position).getMoney());
					// "yz" and "dy" entries also pass the stored type as the int extra "typeid".
					extras.putInt("typeid", list.get(position).getType());
					extras.putString("yzid", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,
							CurrentBasePaper.class);
					startActivity(intent);
				} else if (kind.equals("dy")) {
					LanveRoHelper.getCurrentProduct().setName(
							list.get(position).getName());
					LanveRoHelper.getCurrentProduct().setPrice(
							list.get(position).getMoney());
					extras.putInt("typeid", list.get(position).getType());
					extras.putString("dyid", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,CurrentResearch.class);
					startActivity(intent);
				}else if(kind.equals("dt")){
					extras.putString("actionid", parts[1]);
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,ActionDetail.class);
					startActivity(intent);
				}else if (kind.equals("n")) {
					// The key is parsed to an int because NewInformation2 reads "nid" with getInt;
					// a non-numeric key here throws NumberFormatException.
					extras.putInt("nid", Integer.parseInt(parts[1]));
					intent.putExtras(extras);
					intent.setClass(MyCollection.this,
							NewInformation2.class);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so collections added elsewhere, for example by NewInformation2,
		// are counted by getCount.
		list = LanveRoHelper.getListMc();
		if (myadapter != null)
			myadapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.buttonHelp:
			// The help screen is told which entry to show through setDetailId(11) before the
			// reused intent is retargeted.
			LanveRoHelper.setDetailId(11);
			intent.setClass(getBaseContext(), NewInformation.class);
			MyCollection.this.startActivity(intent);
			break;
		}

	}

	@Override
	public void getChanged(int fromPosition, int toPosition) {
		System.out.println("从" + fromPosition + "换到" + toPosition);
		MyCollections mc = list.get(fromPosition);
		list.remove(fromPosition);
		list.add(toPosition, mc);
		myadapter.notifyDataSetInvalidated();
	}

	/**
	 * getItem and getItemId return placeholders; rows and clicks read the list directly by
	 * position instead.
	 */
	public class DragListAdapter extends BaseAdapter {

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call rather than reusing convertView; even
			// positions get mobileclick1 and odd positions mobileclick2.
			View view = MyCollection.this.getLayoutInflater().inflate(R.layout.mycollectionitem, null);
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.mobileclick1);
			} else {
				view.setBackgroundResource(R.drawable.mobileclick2);
			}
			TextView name = (TextView) view.findViewById(R.id.textViewName);
			name.setText(list.get(position).getName());
			TextView date = (TextView) view.findViewById(R.id.textViewDate);
			date.setText(list.get(position).getDate());
			Button btndel = (Button) view.findViewById(R.id.buttonDelete);
			btndel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					System.out.println(position);
					final DeleteDialog dd = new DeleteDialog(MyCollection.this);
					dd.show();
					dd.yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dd.dismiss();
							// Removes the entry at the position captured when this row was built,
							// refreshes the view, then stores the list in the helper and saves it
							// under "mycollection".
							list.remove(position);
							myadapter.notifyDataSetChanged();
							LanveRoHelper.setListMc(list);
							LanveRoHelper.saveObject(MyCollection.this,
									LanveRoHelper.getListMc(), "mycollection");
						}
					});
					dd.no.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dd.dismiss();

						}
					});

				}
			});

		
			return view;

		}

	}

}
