/*
 * Static entry points for HTTP calls. Each method forwards its arguments unchanged to the matching
 * RequestManager method, with the context moved after the URL. The plain variants take a string
 * listener, while the generic variants also pass a target class and a listener typed to it.
 */
package com.bradevio.qb.pro.volley;

import android.content.Context;

/**
 * 主要类，调用接口
 * 
 * 
 *
 */
public class IRequest {


	/**
	 * get方法
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址(不含参数)
	 * @param l
	 */
	public static void get(final Context context, final String url, RequestListener l){
		RequestManager.get(url, context, l);
	}

	public static <T> void get(final Context context, final String url,
			final Class<T> clz, RequestJsonListener<T> l) {
		RequestManager.get(url, context, clz, l);
	}

	public static void post(final Context context, final String url,
			final Object params, RequestListener l) {
		RequestManager.post(url, context, params, l);
	}

	public static <T> void post(final Context context, final String url,
			final Class<T> clz, final Object params, RequestJsonListener<T> l) {
		RequestManager.post(url, context, clz, params, l);
	}
}
