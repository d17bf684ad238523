/*
 * ListView built from a Context alone, with private fields delY and action_up starting at 0 and
 * false.
 */
package com.LanveRo.helper;

import android.content.Context;
import android.widget.ListView;

public class MyListView extends ListView {

	private int delY = 0;
	private boolean action_up = false;

	public MyListView(Context context) {
		super(context);
	}
}
