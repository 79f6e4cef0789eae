/*
 * Base for the main-tab fragments, with a login check against the stored uid, a jump to
 * LoginActivity and the status bar height.
 */
package com.bradevio.qb.pro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;

/**
 * 主页四个标签的基类
 */
public class BaseFragment extends Fragment {

	public Activity ctx;
	public SPreferences sPreferences;

	public boolean isLoged(Context context) {
		return !Utils.isEmpty(new SPreferences(context, "bradevio").getValue("uid"));
	}

	public void goToLogin(Context context) {
		// The context must be an Activity, or the cast throws.
		Utils.start_Activity((Activity) context, LoginActivity.class);
	}

	public int getStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}
}
