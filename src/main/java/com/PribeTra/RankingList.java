/*
 * Only inflates the rankinglist layout, with no data or click handling.
 */
package com.PribeTra;

import android.os.Bundle;

public class RankingList extends MenuActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rankinglist);
		
	}

}
