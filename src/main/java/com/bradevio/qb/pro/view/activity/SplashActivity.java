/*
 * Shows a full-screen splash layout and then, two seconds later, branches on the boolean
 * preference "firstuse" from the "bradevio" preference file. When it is true, the code calls
 * GuideActivity.goToTopActivity; otherwise it starts GuideActivity and passes this screen to
 * Utils.finish.
 */
package com.bradevio.qb.pro.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;

/**
 * 启动页: the guide on first use (GuideActivity stores "firstuse"), else straight on to the ad.
 */
public class SplashActivity extends BaseActivity {

	/**
	 * The delay before the branch runs, in milliseconds (2 seconds).
	 */
	private static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// The inherited sPreferences field is pointed at the "bradevio" file, the same file that
		// MyProfileActivity opens.
		sPreferences = new SPreferences(this, "bradevio");

		// The Handler is created on the main thread, so the delayed branch also runs there and may
		// start activities.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (sPreferences.getBooleanValue("firstuse")) {
					GuideActivity.goToTopActivity(SplashActivity.this);
				} else {
					Utils.start_Activity(SplashActivity.this, GuideActivity.class);
					Utils.finish(SplashActivity.this);
				}
			}
		}, SPLASH_TIME);
	}
}
