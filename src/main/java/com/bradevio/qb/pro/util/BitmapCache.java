/*
 * Keeps decoded bitmaps in memory by string key and evicts the least recently used ones once their
 * summed byte counts pass one eighth of the heap limit.
 */
package com.bradevio.qb.pro.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存 (LRU), 上限为可用内存的 1/8
 */
public class BitmapCache {

	private final LruCache<String, Bitmap> cache;

	public BitmapCache() {
		// Math.min keeps the cast to int from overflowing when the eighth exceeds
		// Integer.MAX_VALUE; a 512 MB heap, for example, gives a 64 MB budget.
		int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entries are weighed in bytes, the same unit as the budget above, so the limit is
				// a memory size and not an entry count.
				return value.getByteCount();
			}
		};
	}

	public void putBitmap(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}
}
