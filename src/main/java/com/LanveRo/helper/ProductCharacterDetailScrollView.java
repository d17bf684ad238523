/*
 * Scroll view driving the up and down arrow views held as static fields of ProductIntroduceDetail.
 * Every scroll change prints the scroll offset, height and content range. It then hides the up
 * arrow at the top, hides the down arrow once the bottom edge meets the end of the content, and
 * shows both otherwise. Those static views must be assigned before the first scroll.
 */
package com.LanveRo.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.PribeTra.ProductIntroduceDetail;

public class ProductCharacterDetailScrollView extends ScrollView{
	private static final String TAG = null;

	public ProductCharacterDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		System.out.println(getScrollY()+" "+getHeight()+" "+computeVerticalScrollRange());
		isTopOrBottom();
	}
	
	private void isTopOrBottom() {
		// The top case wins when the content is no taller than the view, leaving only the down
		// arrow shown.
		if (getScrollY() == 0) {
			Log.d(TAG, "------滚动到最上方------");
			ProductIntroduceDetail.directiontop.setVisibility(View.INVISIBLE);
			ProductIntroduceDetail.directionbottom.setVisibility(View.VISIBLE);
		} else if ((getScrollY() + getHeight()) >= computeVerticalScrollRange()) {
			Log.d(TAG, "------滚动到最下方------");
			ProductIntroduceDetail.directiontop.setVisibility(View.VISIBLE);
			ProductIntroduceDetail.directionbottom.setVisibility(View.INVISIBLE);
		} else {
			Log.d(TAG, "没有到最下方");
			ProductIntroduceDetail.directiontop.setVisibility(View.VISIBLE);
			ProductIntroduceDetail.directionbottom.setVisibility(View.VISIBLE);
		}
	}
}
