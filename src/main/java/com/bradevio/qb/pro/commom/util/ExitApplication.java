package com.bradevio.qb.pro.commom.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理打开的Activity
 */
public class ExitApplication {

	private static ExitApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * The number of open screens beneath the newest one: 0 when the newest screen is the only one
	 * left, so that its back goes to TopActivity.
	 */
	public int getActivityCount() {
		return Math.max(0, activityList.size() - 1);
	}
}
