/*
 * Scroll view that keeps NewInformation's static up and down arrow views in step with its
 * position. Each scroll change logs the offset, height and range to standard output, then sets
 * visibility. At the top it hides the up arrow, at the end it hides the down arrow, and elsewhere
 * it shows both. Both static views must exist before scrolling starts.
 */
package com.LanveRo.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.PribeTra.NewInformation;

public class MyScrollViewCharacter extends ScrollView
{
	private static final String TAG = null;

	public MyScrollViewCharacter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		System.out.println(getScrollY()+" "+getHeight()+" "+computeVerticalScrollRange());
		isTopOrBottom();
	}
	
	private void isTopOrBottom() {
		// Checking offset 0 before the end means a view whose content fits entirely keeps the down
		// arrow visible.
		if (getScrollY() == 0) {
			Log.d(TAG, "------滚动到最上方------");
			NewInformation.directiontop.setVisibility(View.INVISIBLE);
			NewInformation.directionbottom.setVisibility(View.VISIBLE);
		} else if ((getScrollY() + getHeight()) >= computeVerticalScrollRange()) {
			Log.d(TAG, "------滚动到最下方------");
			NewInformation.directiontop.setVisibility(View.VISIBLE);
			NewInformation.directionbottom.setVisibility(View.INVISIBLE);
		} else {
			Log.d(TAG, "没有到最下方");
			NewInformation.directiontop.setVisibility(View.VISIBLE);
			NewInformation.directionbottom.setVisibility(View.VISIBLE);
		}
	}
}
