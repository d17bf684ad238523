package com.LanveRo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.LanveRo.interfa.OnPositionChangeListener;
import com.PribeTra.R;

/**
 * ListView whose rows can be reordered by dragging the row's handle (imageViewChangePosition).
 * While dragging, a half-transparent picture of the row follows the finger. On release the
 * listener gets getChanged(from, to) once if the row landed elsewhere; the view itself moves no
 * data. Touches that do not start on a handle behave as in a plain ListView.
 */
public class DragListView extends ListView {

	private OnPositionChangeListener mListener;
	/**
	 * INVALID_POSITION here means no drag is running; onTouchEvent and dispatchDraw both test it.
	 */
	private int mDragFrom = INVALID_POSITION;
	private int mDragY;
	/**
	 * Distance from the finger to the row top, so the picture does not jump: a touch at y=130 on a
	 * row whose top is 100 draws the picture at mDragY - 30.
	 */
	private int mDragOffset;
	private Bitmap mDragBitmap;
	private final Paint mPaint = new Paint();

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Alpha 160 of 255 draws the floating row at about 63 % opacity.
		mPaint.setAlpha(160);
	}

	public void setOnPositionChangedListener(OnPositionChangeListener l) {
		mListener = l;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
			// Take the whole gesture; the handle and the row see nothing of it.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			mDragY = y;
			// Near the top or bottom edge the list scrolls a little.
			int edge = getHeight() / 6;
			if (y < edge) {
				// With a 600 px tall list, edge is 100 px and each move inside it scrolls 25 px
				// over 50 ms.
				smoothScrollBy(-edge / 4, 50);
			} else if (y > getHeight() - edge) {
				smoothScrollBy(edge / 4, 50);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// from must be read before stopDrag, which resets mDragFrom.
			int from = mDragFrom;
			int to = positionAt(y);
			stopDrag();
			if (to != from && mListener != null) {
				// to is the row under the finger at release: dropping row 2 onto row 5 gives
				// getChanged(2, 5).
				mListener.getChanged(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		// Every event of a running drag is consumed, including actions not handled above.
		return true;
	}

	/** Starts a drag when (x, y) lies on the handle of a visible row. */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return false;
		}
		// Children are indexed from the first visible row, not from the start of the adapter.
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row == null ? null : row.findViewById(R.id.imageViewChangePosition);
		if (handle == null || handle.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect r = new Rect();
		handle.getDrawingRect(r);
		// getDrawingRect is in the handle's own coordinates; this moves it into the list's, where
		// x and y are.
		offsetDescendantRectToMyCoords(handle, r);
		if (!r.contains(x, y)) {
			return false;
		}
		mDragFrom = position;
		mDragY = y;
		mDragOffset = y - row.getTop();
		mDragBitmap = null;
		try {
			// createBitmap throws for a zero width or height, so rows not yet laid out get no
			// picture.
			if (row.getWidth() > 0 && row.getHeight() > 0) {
				mDragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
				row.draw(new Canvas(mDragBitmap));
			}
		} catch (Throwable e) {
			// Without a picture the drag still works, it just shows nothing floating.
			mDragBitmap = null;
		}
		invalidate();
		return true;
	}

	private void stopDrag() {
		mDragFrom = INVALID_POSITION;
		if (mDragBitmap != null) {
			// recycle frees the pixels at once; the field is then nulled so dispatchDraw never
			// draws a recycled bitmap.
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		invalidate();
	}

	/** Row under y; above the first row gives 0, below the last row gives the last one. */
	private int positionAt(int y) {
		int count = getChildCount();
		// Default when y is below every visible row.
		int position = getCount() - 1;
		for (int i = 0; i < count; i++) {
			if (y < getChildAt(i).getBottom()) {
				position = getFirstVisiblePosition() + i;
				break;
			}
		}
		if (count > 0 && y < getChildAt(0).getTop()) {
			position = 0;
		}
		// Clamps to 0..getCount()-1; with an empty adapter the upper bound is -1 and max still
		// gives 0.
		return Math.max(0, Math.min(position, getCount() - 1));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children first, so the floating row is drawn over them.
		super.dispatchDraw(canvas);
		if (mDragFrom != INVALID_POSITION && mDragBitmap != null) {
			// x stays 0: the picture moves only vertically.
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffset, mPaint);
		}
	}
}
