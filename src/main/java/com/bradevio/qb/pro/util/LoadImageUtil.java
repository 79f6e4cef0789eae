/*
 * Loads remote images into ImageViews with Volley, sharing one lazily built request queue and one
 * bitmap cache across all calls. Each call makes a fresh ImageLoader over those shared objects, so
 * cached bitmaps outlive the loaders. loadImage also inflates the banner layout and returns the
 * ImageView it fills.
 */
package com.bradevio.qb.pro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.App;

public class LoadImageUtil {

	static RequestQueue mQueue;
	static final BitmapCache lruCache = new BitmapCache();
	static ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

		@Override
		public void putBitmap(String key, Bitmap value) {
			lruCache.putBitmap(key, value);

		}

		@Override
		public Bitmap getBitmap(String key) {
			return lruCache.getBitmap(key);
		}

	};

	static RequestQueue getRequestQueue(Context context) {
		if (mQueue == null) {
			// Built from the application instance, not the caller's context, so the shared queue
			// does not hold on to an activity.
			mQueue = Volley.newRequestQueue(App.getInstance());
		}
		return mQueue;
	}

	public static void loadImageByVolley(ImageView imageView, String imageUrl,
			Context context) {
		ImageLoader imageLoader = new ImageLoader(getRequestQueue(context),
				imageCache);
		// Zero resource ids mean no placeholder or error image is shown.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, 0, 0);
		imageLoader.get(imageUrl, listener);
	}

	public static ImageView loadImage(Context context, String imageUrl) {
		ImageView imageView = (ImageView) LayoutInflater.from(context)
				.inflate(R.layout.view_banner, null);

		ImageLoader imageLoader = new ImageLoader(getRequestQueue(context),
				imageCache);
		ImageLoader.ImageListener listener = ImageLoader
				.getImageListener(imageView, 0, 0);
		imageLoader.get(imageUrl, listener);
		return imageView;
	}
}
