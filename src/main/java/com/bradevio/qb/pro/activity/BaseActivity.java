/*
 * Base for every screen. onCreate prepares a progress dialog that a tap outside cannot cancel, and
 * onDestroy removes the screen from ExitApplication's list and dismisses that dialog. The other
 * methods are helpers for subclasses: a network check, a login check, theme attributes resolved
 * through the current theme, the status bar height and the stored portrait.
 */
package com.bradevio.qb.pro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.util.BitmapUtil;

/**
 * 所有页面的基类
 */
public class BaseActivity extends Activity {

	/**
	 * Not assigned in this class; a subclass must set it before using it.
	 */
	public SPreferences sPreferences;
	public ProgressDialog progressDialog;
	/**
	 * Set by a screen before it hands on to the next one.
	 */
	public boolean isRightIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onDestroy() {
		ExitApplication.getInstance().removeActivity(this);
		// Dismissing before super.onDestroy keeps the dialog's window from outliving the screen.
		progressDialog.dismiss();
		super.onDestroy();
	}

	public boolean hasNet() {
		return Utils.isNetworkAvailable(this);
	}

	/**
	 * Logged in means a uid is stored.
	 */
	public boolean isLoged(Context context) {
		// Opens the preferences file afresh instead of using the sPreferences field, so the check
		// works even if a subclass has not set that field; a missing or empty uid counts as logged
		// out.
		return !Utils.isEmpty(new SPreferences(context, "bradevio").getValue("uid"));
	}

	/**
	 * The theme's colour (attribute colorValue).
	 */
	public int getColor() {
		TypedValue value = new TypedValue();
		getTheme().resolveAttribute(R.attr.colorValue, value, true);
		return value.data;
	}

	public int getCheckedImageResoureId() {
		return themeResource(R.attr.checked);
	}

	public int getCheckedRadioResoureId() {
		return themeResource(R.attr.buttonHasCorners);
	}

	public int getButtonResoureId() {
		return themeResource(R.attr.button);
	}

	private int themeResource(int attr) {
		TypedValue value = new TypedValue();
		getTheme().resolveAttribute(attr, value, true);
		// Stays 0 when the theme lacks the attribute or the attribute holds no resource reference.
		return value.resourceId;
	}

	public int getStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// 0 when the platform defines no such dimension.
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Shows the stored portrait (preference "head"), if there is one.
	 */
	public void getBitmapFromSharedPreferences(SPreferences preferences,
			ImageView imageView) {
		Bitmap bitmap = BitmapUtil.getBitmapFromString(preferences.getValue("head"));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
