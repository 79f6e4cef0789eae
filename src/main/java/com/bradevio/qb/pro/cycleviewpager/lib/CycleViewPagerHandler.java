/*
 * Handler subclass that only keeps the Context passed to its constructor.
 */
package com.bradevio.qb.pro.cycleviewpager.lib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;

	public CycleViewPagerHandler(Context c) {
		context = c;
	}
}
