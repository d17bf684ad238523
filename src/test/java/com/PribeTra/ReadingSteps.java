package com.PribeTra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.LanveRo.dialog.CollectDialog;
import com.LanveRo.dialog.CollectSuccessDialog;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the news, encyclopaedia and coupon tests: reading rows and texts, collecting. */
class ReadingSteps {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Data rows of a list (its footer left out). */
	static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	static String row(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/** Taps a list row as the user would and lets its downloads answer. */
	static void tap(ListView lv, int position) {
		lv.performItemClick(null, position, 0);
		Support.settle();
	}

	/** Taps the collect button, confirms, and returns what the success dialog says. */
	static String collect(Activity a, int button) {
		a.findViewById(button).performClick();
		((CollectDialog) ShadowDialog.getLatestDialog()).yes.performClick();
		return ((CollectSuccessDialog) ShadowDialog.getLatestDialog()).text.getText().toString();
	}

	/** Taps a button and returns the message of the notice it shows. */
	static String notice(Activity a, int button) {
		a.findViewById(button).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
