package com.bradevio.qb.pro.setting;

/**
 * 设置项
 */
public class Setting {

	/**
	 * int preference: 0 = push on (the default), 1 = push off.
	 */
	public static final String PUSH_STATE = "push_state";

	/**
	 * The backend's address ("http://host:port"), taken from the system property qb.server. When it
	 * is set, RequestManager sends the code's https://api.*.example/... URLs there; when it is
	 * empty, they go out as written.
	 */
	public static final String SERVER = System.getProperty("qb.server", "");
}
