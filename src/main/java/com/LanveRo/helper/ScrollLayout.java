package com.LanveRo.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.LanveRo.interfa.OnMoveToListener;

/**
 * Horizontal pager: every direct child is one page as large as this layout, child i sits at
 * x = i * width. Starts on page 0. A drag follows the finger; on release it snaps to the
 * neighbour page on a fling, else to the nearest page. The new page is decided on release and
 * getMoveId(page) (0-based) is called right then, once, only when the page really changes; the
 * Scroller only animates the picture afterwards.
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Pixels per second; a release faster than 600 px/s to either side counts as a fling.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Changes only in snapToScreen, so it is the page last reported, even while the animation
	 * still runs.
	 */
	private int mCurScreen = 0;
	private int mTouchSlop;
	private float mLastMotionX, mDownX, mDownY;
	/**
	 * True once this layout owns the gesture, after a horizontal move or a DOWN during a running
	 * snap.
	 */
	private boolean mDragging = false;
	private OnMoveToListener mListener;

	/** Ends a snap at its target even when nothing draws (computeScroll runs only in draw). */
	private final Runnable mSettle = new Runnable() {
		@Override
		public void run() {
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				scrollTo(mScroller.getFinalX(), 0);
			}
		}
	};

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Only stores the listener; it is called on later page changes, never from here. */
	public void setOnMoveToListener(OnMoveToListener l) {
		mListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// Every page is exactly as large as the layout.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Example: with width 480, child 2 spans x 960 to 1440.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Keep the current page in view after a size change; no callback here.
		if (mScroller.isFinished() && !mDragging) {
			// With width 480 and page 2 current, this scrolls to 960.
			scrollTo(mCurScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Asks for the next frame until the Scroller reports it is done.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			recycleTracker();
			trackMovement(ev);
			// DOWN is tracked here because onTouchEvent never sees it when a child takes the
			// touch.
			mDownX = mLastMotionX = ev.getX();
			mDownY = ev.getY();
			// A touch during the snap animation takes over at once.
			mDragging = !mScroller.isFinished();
		} else if (action == MotionEvent.ACTION_MOVE) {
			trackMovement(ev);
			// Only clearly horizontal moves are taken; vertical ones stay with the children.
			if (!mDragging && isHorizontal(ev)) {
				startDrag();
				mLastMotionX = ev.getX();
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mDragging = false;
			recycleTracker();
		}
		// Returning true takes the rest of the gesture; the child then gets ACTION_CANCEL.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		float x = ev.getX();
		if (action == MotionEvent.ACTION_DOWN) {
			// DOWN was already tracked by onInterceptTouchEvent; the finger stops a running snap.
			removeCallbacks(mSettle);
			mScroller.abortAnimation();
			mDownX = mLastMotionX = x;
			mDownY = ev.getY();
			// Returning true on DOWN is needed to get the later MOVE and UP events when no child
			// took the touch.
			return true;
		}
		trackMovement(ev);
		if (action == MotionEvent.ACTION_MOVE) {
			if (!mDragging) {
				if (!isHorizontal(ev)) {
					return true;
				}
				startDrag();
			}
			// Follow the finger, but not past the first or last page.
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			// Scrolls against the finger: moving right by 20 px lowers scrollX by 20. With 3 pages
			// of width 480, max is 960.
			int target = (int) (getScrollX() + mLastMotionX - x);
			mLastMotionX = x;
			scrollTo(Math.max(0, Math.min(max, target)), 0);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Velocity counts only for a real drag; a tap snaps to the nearest page.
			int velocityX = 0;
			if (mDragging && mVelocityTracker != null) {
				mVelocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) mVelocityTracker.getXVelocity();
			}
			// max(1, ...) avoids a division by zero before the first layout.
			int width = Math.max(1, getWidth());
			// Page whose left edge is at or before scrollX: scrollX 700 with width 480 gives page
			// 1.
			int left = getScrollX() / width;
			// Positive velocity means the finger moved right, so the page to the left is chosen.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(left);
			} else if (velocityX < -SNAP_VELOCITY) {
				// Negative velocity goes forward unless already on a page edge: scrollX 480 stays
				// on page 1, scrollX 500 goes to page 2.
				snapToScreen(getScrollX() % width == 0 ? left : left + 1);
			} else {
				// Otherwise the page that covers most of the screen.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			mDragging = false;
			recycleTracker();
		}
		return true;
	}

	private boolean isHorizontal(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		// Both tests must pass: a move of 20 px across and 20 px down stays with the children.
		return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
	}

	private void startDrag() {
		mDragging = true;
		// A vertical parent (ScrollView) must not take the swipe away.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void trackMovement(MotionEvent ev) {
		if (mVelocityTracker == null) {
			// Obtained lazily and recycled on UP or CANCEL; every obtain is matched by
			// recycleTracker.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void recycleTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/** Starts the snap animation and reports a page change at once (not when it ends). */
	private void snapToScreen(int whichScreen) {
		// With no children the upper bound is -1, and max then gives page 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			// Two ms per pixel: a 480 px snap takes 960 ms.
			int duration = Math.abs(delta) * 2;
			mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
			removeCallbacks(mSettle);
			// mSettle fires when the snap should have ended and jumps to the target if no frame
			// did.
			postDelayed(mSettle, duration);
			invalidate();
		}
		// A zero-distance snap still reports when the page differs from mCurScreen.
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (mListener != null) {
				mListener.getMoveId(whichScreen);
			}
		}
	}
}
