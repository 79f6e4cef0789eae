/*
 * Callback for a typed result: success delivers a T, failure a Volley error.
 */
package com.bradevio.qb.pro.volley;

import com.android.volley.VolleyError;

/**
 * 请求结果反馈
 *
 *
 */
public interface RequestJsonListener<T> {

	public void requestSuccess(T result);

	public void requestError(VolleyError error);
}
