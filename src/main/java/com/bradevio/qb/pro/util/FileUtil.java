/*
 * Measures and empties the app's internal cache directory, and also the external cache directory
 * while external storage is mounted. getTotalCacheSize sums file lengths recursively and formats
 * the total with a binary unit. clearAllCache deletes what is inside each directory but keeps the
 * directories themselves.
 */
package com.bradevio.qb.pro.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录(内部与外部 cache)的大小与清理
 */
public class FileUtil {

	private static final String[] UNITS = { "B", "KB", "MB", "GB" };

	/**
	 * 缓存总大小, 如 "1.5MB"
	 */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		// The external cache is counted only while storage is mounted; getExternalCacheDir can
		// still return null, which getFolderSize counts as 0.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		double value = size;
		int unit = 0;
		// The value is divided by 1024 until it is below 1024 or the unit is GB. For example,
		// 1,572,864 bytes becomes 1536 and then 1.5, giving "1.5MB", and 3 TB stays at "3072GB".
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		// "0.##" prints at most two decimals and drops trailing zeros, so 2.0 shows as "2" and
		// 1.234 as "1.23".
		return new DecimalFormat("0.##").format(value) + UNITS[unit];
	}

	/**
	 * 清空缓存目录
	 */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static long getFolderSize(File file) {
		// listFiles returns null for a plain file or an unreadable directory; a null file gives 0,
		// and otherwise the file's own length is used.
		File[] children = file == null ? null : file.listFiles();
		if (children == null) {
			return file == null ? 0 : file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFolderSize(child);
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are emptied before they are deleted, because File.delete fails on a
			// non-empty directory; failed deletes are ignored.
			deleteContents(child);
			child.delete();
		}
	}
}
