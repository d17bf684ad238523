/*
 * List adapter that shows one of several LanveRoHelper sources, chosen by index: values 1 to 5 all
 * list listP by each element's id, and 6 to 9 each list a string array. Each row is a text item. A
 * click reports only the index and the row position to the OnParamChangedListener given through
 * setParamChangedListener, so the listener must read the same source to find the chosen value. The
 * click handlers call the listener without a null check, so it has to be set before any row is
 * clicked.
 */
package com.LanveRo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.interfa.OnParamChangedListener;
import com.PribeTra.R;

public class ParamAdapter extends BaseAdapter {
	private int index;
	private Activity act;
	/**
	 * Stays null until setParamChangedListener. Click handlers read this field when clicked, so a
	 * listener set after rows are drawn still receives their clicks.
	 */
	private OnParamChangedListener myParamChangedListener = null;

	public ParamAdapter(Activity con, int index) {
		this.index = index;
		act = con;
	}

	@Override
	public int getCount() {
		int code = 0;
		// An index outside 1 to 9 leaves the count at zero, so the list shows no rows.
		switch (index) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			code = LanveRoHelper.listP.size();
			break;
		case 6:
			code = LanveRoHelper.printColorArray.length;
			break;
		case 7:
			code = LanveRoHelper.printDifficultyArray.length;
			break;
		case 8:
			code = LanveRoHelper.compoundDifficultyArray.length;
			break;
		case 9:
			code = LanveRoHelper.packSortArray.length;
			break;

		}
		return code;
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
		View view = convertView;
		// Only a new row is inflated; a recycled one has its text and listener replaced below.
		if (convertView == null) {
			view = act.getLayoutInflater().inflate(R.layout.textviewlistitem,
					null);
		}
		TextView txt = (TextView) view.findViewById(R.id.textView1);
		String val = "";
		switch (index) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			// Modes 1 to 5 fall through to this one source and show getId of each element.
			val = LanveRoHelper.listP.get(position).getId();
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Sends the index and position rather than the text, e.g. index 7 and position
					// 2 for the third entry of printDifficultyArray.
					myParamChangedListener.getChangedId(index, position);
				}
			});
			break;
		case 6:
			val = LanveRoHelper.printColorArray[position];
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					myParamChangedListener.getChangedId(index, position);
				}
			});
			break;
		case 7:
			val = LanveRoHelper.printDifficultyArray[position];
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					myParamChangedListener.getChangedId(index, position);
				}
			});
			break;
		case 8:
			val = LanveRoHelper.compoundDifficultyArray[position];
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					myParamChangedListener.getChangedId(index, position);
				}
			});
			break;
		case 9:
			val = LanveRoHelper.packSortArray[position];
			txt.setText(val);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					myParamChangedListener.getChangedId(index, position);
				}
			});
			break;
		}
		return view;
	}

	public void setParamChangedListener(OnParamChangedListener pcl) {
		myParamChangedListener = pcl;
	}
}
