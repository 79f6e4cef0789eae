/*
 * Callback for a raw string response on success, or a Volley error.
 */
package com.bradevio.qb.pro.volley;

import com.android.volley.VolleyError;

public interface RequestListener {
	public void requestSuccess(String result);

	public void requestError(VolleyError error);
}
