/*
 * Sends the generic badge-count broadcast naming this app's package and launcher activity, so a
 * launcher that listens for it can show the count on the icon.
 */
package com.bradevio.qb.pro.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标 (未读消息数): 发送通用的角标广播, 支持它的桌面会显示
 */
public class BadgeUtil {

	public static void setBadgeCount(Context context, int count) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without a launchable activity there is no class name to put in the broadcast, so nothing
		// is sent.
		if (launch == null || launch.getComponent() == null) {
			return;
		}
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
		context.sendBroadcast(intent);
	}
}
