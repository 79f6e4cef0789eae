/*
 * Sends the app's HTTP calls through one shared Volley queue as uncached string requests, and
 * hands each answer or error to a RequestListener, after Gson parsing when a class is given. The
 * queue is built on first use with a HurlStack whose rewriter sends matching API URLs to the
 * server in Setting.SERVER. Each request is tagged with its Context.
 */
package com.bradevio.qb.pro.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bradevio.qb.pro.setting.Setting;
import com.google.gson.Gson;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Volley 请求队列; IRequest 的实现
 */
public class RequestManager {

	/**
	 * Matches http or https URLs whose host ends in .example; group 1 captures the path and what
	 * follows it, or is null when the URL is the bare host.
	 */
	private static final Pattern API_HOST = Pattern
			.compile("^https?://[^/]+\\.example(/.*)?$");

	private static RequestQueue mRequestQueue;

	/**
	 * Sends the code's https://api.*.example/... URLs to the backend that Setting.SERVER names.
	 */
	static final HurlStack.UrlRewriter SERVER_REWRITER = new HurlStack.UrlRewriter() {
		@Override
		public String rewriteUrl(String originalUrl) {
			Matcher matcher = API_HOST.matcher(originalUrl);
			// An empty SERVER or a non-matching URL leaves the URL unchanged. With SERVER = S, a
			// matching URL with path /invite/qr-save becomes S + "/invite/qr-save", and a bare
			// host becomes S alone.
			if (Setting.SERVER.length() == 0 || !matcher.matches()) {
				return originalUrl;
			}
			return Setting.SERVER + (matcher.group(1) == null ? "" : matcher.group(1));
		}
	};

	/**
	 * Synchronized so that concurrent first callers build only one queue; the application context
	 * keeps the long-lived queue from holding an activity.
	 */
	static synchronized RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(),
					new HurlStack(SERVER_REWRITER));
		}
		return mRequestQueue;
	}

	public static void get(String url, Context context, RequestListener l) {
		add(context, Request.Method.GET, url, null, l);
	}

	public static <T> void get(String url, Context context, Class<T> clz,
			RequestJsonListener<T> l) {
		add(context, Request.Method.GET, url, null, json(clz, l));
	}

	public static void post(String url, Context context, Object params,
			RequestListener l) {
		add(context, Request.Method.POST, url, params, l);
	}

	public static <T> void post(String url, Context context, Class<T> clz,
			Object params, RequestJsonListener<T> l) {
		add(context, Request.Method.POST, url, params, json(clz, l));
	}

	/**
	 * The answer parsed by Gson as clz.
	 */
	private static <T> RequestListener json(final Class<T> clz,
			final RequestJsonListener<T> l) {
		return new RequestListener() {
			@Override
			public void requestSuccess(String result) {
				// Gson builds a clz from the answer text, and fields missing from the JSON keep
				// their defaults; a parse error thrown here does not go to requestError.
				l.requestSuccess(new Gson().fromJson(result, clz));
			}

			@Override
			public void requestError(VolleyError error) {
				l.requestError(error);
			}
		};
	}

	private static void add(Context context, int method, String url,
			final Object params, final RequestListener l) {
		StringRequest request = new StringRequest(method, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						l.requestSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						l.requestError(error);
					}
				}) {
			@SuppressWarnings("unchecked")
			@Override
			protected Map<String, String> getParams() {
				// params must be a Map<String, String> or null; Volley form-encodes a map into the
				// body and sends no body for null.
				return (Map<String, String>) params;
			}
		};
		// Without caching, every call reaches the server. The Context tag lets a screen's requests
		// be cancelled together with cancelAll(tag).
		request.setShouldCache(false);
		request.setTag(context);
		getRequestQueue(context).add(request);
	}
}
