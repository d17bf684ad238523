/*
 * Puts one ImageView for each downloaded photo of the current product into a ViewFlipper and sends
 * the activity's touches to a GestureDetector. A fling moving leftwards shows the next photo with
 * the left animations, and any other fling shows the previous one with the right animations. The
 * back button finishes the screen.
 */
package com.PribeTra;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.LanveRo.helper.LanveRoHelper;
import com.LanveRo.helper.MyApplication;

/**
 * The current product's photos full size; a fling flips to the next or the previous one.
 */
public class ProductImageDetail extends MenuActivity implements View.OnClickListener {

	ViewFlipper viewFlipper;

	Button buttonBack;

	GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productimagedetail);
		MyApplication.getInstance().addActivity(this);
		buttonBack = (Button) findViewById(R.id.btnback);
		buttonBack.setOnClickListener(this);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		// Photos that failed to download are null and are left out.
		for (Bitmap bitmap : LanveRoHelper.getCurrentProduct().getBitmap()) {
			if (bitmap != null) {
				ImageView iv = new ImageView(this);
				iv.setImageBitmap(bitmap);
				viewFlipper.addView(iv);
			}
		}
		gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Compares only the x of the down and up events; equal x counts as a
						// rightward fling. ViewFlipper wraps around, so the last photo is followed
						// by the first.
						if (e1.getX() > e2.getX()) {
							viewFlipper.setInAnimation(ProductImageDetail.this, R.anim.push_left_in);
							viewFlipper.setOutAnimation(ProductImageDetail.this, R.anim.push_left_out);
							viewFlipper.showNext();
						} else {
							viewFlipper.setInAnimation(ProductImageDetail.this, R.anim.push_right_in);
							viewFlipper.setOutAnimation(ProductImageDetail.this, R.anim.push_right_out);
							viewFlipper.showPrevious();
						}
						// Every fling is consumed, including with no photos in the flipper.
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity receives only touches that no child view consumed, and the detector decides
		// whether each is handled.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
