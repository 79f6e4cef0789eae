/*
 * Computes how far the current screen is scaled from a base design size. The scale is the smaller
 * of the width and height ratios, optionally snapped down to the largest of a set of preset
 * ratios. Results are kept per instance in public fields, and the orientation and sizes are only
 * printed.
 */
package com.bradevio.qb.pro.commom.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class BaseWindowConfig {

	public static BaseWindowConfig PORTRAIT = null;
	public static BaseWindowConfig LANDSCAPE = null;

	public float PHONE_W;
	public float PHONE_H;

	public float PIXCEL_RATIO_W;
	public float PIXCEL_RATIO_H;
	public float PIXCEL_RATIO;

	public BaseWindowConfig(Context context, float base_w, float base_h,
			boolean fixed_ratio, String[] fixed_list_ratio) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			System.out.println("Orientation portrait");
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("Orientation landscape");
		}

		this.PHONE_W = dm.widthPixels;
		this.PHONE_H = dm.heightPixels;
		System.out.println("widthPixels:" + PHONE_W);
		System.out.println("heightPixels:" + PHONE_H);

		PIXCEL_RATIO_W = PHONE_W / base_w;
		PIXCEL_RATIO_H = PHONE_H / base_h;
		// Taking the smaller ratio keeps a layout sized base_w by base_h inside the screen; a 1080
		// by 1920 screen against a 720 by 1280 base gives 1.5 and 1.5, so 1.5.
		if (PIXCEL_RATIO_W < PIXCEL_RATIO_H) {
			PIXCEL_RATIO = PIXCEL_RATIO_W;
		} else {
			PIXCEL_RATIO = PIXCEL_RATIO_H;
		}
		System.out.println("Original ratio:" + PIXCEL_RATIO);
		// Snapping applies only when the scale enlarges. With 1.5 and the candidates "1.0", "1.33"
		// and "2.0", the largest value strictly below 1.5 is 1.33; if no candidate is below, the
		// raw ratio stays. Each entry must parse as a float, or valueOf throws.
		if (fixed_ratio && PIXCEL_RATIO > 1.0f) {
			float max_ratio = 0.0f;
			float ratio = 0.0f;
			for (int i = 0; i < fixed_list_ratio.length; i++) {
				ratio = Float.valueOf(fixed_list_ratio[i]);
				System.out.println("candidate ratio:" + ratio);
				if (ratio < PIXCEL_RATIO && ratio > max_ratio) {
					max_ratio = ratio;
					System.out.println("max ratio:" + max_ratio);
				}
			}
			if (max_ratio > 0.0f) {
				PIXCEL_RATIO = max_ratio;
			}
			System.out.println("Fixed ratio:" + PIXCEL_RATIO);
		}
	}

}
