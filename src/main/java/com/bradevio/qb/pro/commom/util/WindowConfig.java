/*
 * Static form of the screen scale: initWithContext stores the screen size and the smaller of the
 * width and height ratios against a base size. These fields are shared process-wide and read 0
 * until it is called.
 */
package com.bradevio.qb.pro.commom.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class WindowConfig {

	public static float PHONE_W;
	public static float PHONE_H;
	
	public static float OFFSET_W;
	public static float OFFSET_H;
	public static float OFFSET;
	
	
	public static void initWithContext(Context context,float base_w,float base_h) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		PHONE_W = dm.widthPixels;
		PHONE_H= dm.heightPixels;
		
		System.out.println("widthPixels:"+PHONE_W);
		System.out.println("heightPixels:"+PHONE_H);
		
		OFFSET_W=PHONE_W/base_w;
		OFFSET_H=PHONE_H/base_h;
		// For a 1080 by 1920 screen and a 720 by 1280 base, both ratios are 1.5; a screen that is
		// wider relative to the base takes the height ratio instead.
		if(OFFSET_W<OFFSET_H)
		{
			OFFSET=OFFSET_W;
		}
		else
		{
			OFFSET=OFFSET_H;
		}
		System.out.println("OFFSET:"+OFFSET);
	}
	
}
