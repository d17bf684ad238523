package com.LanveRo.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers every screen that registers itself, so that exit() can close them all.
 */
public class MyApplication {

	private static MyApplication instance;

	/**
	 * Holds strong references: each added screen stays reachable until exit() clears the list.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			// Screens already finishing, or added twice, are not finished again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
