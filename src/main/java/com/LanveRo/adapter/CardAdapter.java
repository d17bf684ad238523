/*
 * List adapter whose rows come from one of four LanveRoHelper sources, chosen by cardid: 1 is
 * positionArray, 2 is the keys of mapAddr, 3 is the list mapAddr holds under the key pro, and 4 is
 * companyArray. Each row is a text item. Tapping a row dismisses the dialog passed in and writes
 * the chosen text into the given EditText, or into two EditTexts in mode 2. getCount and getView
 * read the same source for a given mode, so row positions line up with indexes into it.
 */
package com.LanveRo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.LanveRo.helper.LanveRoHelper;
import com.PribeTra.R;

public class CardAdapter extends BaseAdapter {
	/**
	 * Selects the data source; any value other than 1 to 4 gives zero rows, so getView is never
	 * asked for one.
	 */
	int cardid = 0;
	Activity act;
	EditText et1;
	EditText et2;
	AlertDialog ad;
	String pro;

	public CardAdapter(int cardid, Activity con, AlertDialog ad, EditText et) {
		this.cardid = cardid;
		this.act = con;
		this.et1 = et;
		this.ad = ad;
	}

	/**
	 * Mode 2 needs this constructor, because its click handler also writes into et2; the other
	 * constructors leave et2 null.
	 */
	public CardAdapter(int cardid, Activity con, AlertDialog ad, EditText et1,
			EditText et2) {
		this.cardid = cardid;
		this.act = con;
		this.et1 = et1;
		this.et2 = et2;
		this.ad = ad;
	}

	/**
	 * Mode 3 needs this constructor: pro is the mapAddr key whose list both getCount and getView
	 * read.
	 */
	public CardAdapter(int cardid, Activity con, AlertDialog ad, EditText et,
			String pro) {
		this.cardid = cardid;
		this.act = con;
		this.et1 = et;
		this.ad = ad;
		this.pro = pro;
	}

	public int getCount() {
		int code = 0;
		switch (cardid) {
		case 1:
			code = LanveRoHelper.positionArray.length;
			break;
		case 2:
			// The key array is rebuilt on every call, and getView indexes into a fresh copy, so
			// rows depend on the key order staying the same between calls.
			code = LanveRoHelper.mapAddr.keySet().toArray().length;
			break;
		case 3:
			code = LanveRoHelper.mapAddr.get(pro).size();
			break;
		case 4:
			code = LanveRoHelper.companyArray.length;
			break;
		}
		return code;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is; the listener is set again below, so it always acts on
		// the current position, not on the row's earlier one.
		if (convertView == null) {
			view = act.getLayoutInflater().inflate(R.layout.textviewlistitem,
					null);
		}
		TextView txt = (TextView) view.findViewById(R.id.textView1);
		String val = "";
		switch (cardid) {
		case 1:
			val = LanveRoHelper.positionArray[position];
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
					et1.setText(LanveRoHelper.positionArray[position]);
				}
			});
			break;
		case 2:
			val = LanveRoHelper.mapAddr.keySet().toArray()[position].toString();
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
					// selecting a province also fills in its first city
					String pro = LanveRoHelper.mapAddr.keySet().toArray()[position]
							.toString();
					// The key goes into et1, and index 0 of the list stored under it goes into
					// et2.
					et1.setText(pro);
					String city = LanveRoHelper.mapAddr.get(pro).get(0);
					et2.setText(city);

				}
			});
			break;
		case 3:
			val = LanveRoHelper.mapAddr.get(pro).get(position);
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
					// Looks the entry up again at click time, using the same key and position that
					// produced the row's text.
					et1.setText(LanveRoHelper.mapAddr.get(pro).get(position));
				}
			});

			break;
		case 4:
			val = LanveRoHelper.companyArray[position];
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
					et1.setText(LanveRoHelper.companyArray[position]);
				}
			});
		}

		return view;
	}
}
