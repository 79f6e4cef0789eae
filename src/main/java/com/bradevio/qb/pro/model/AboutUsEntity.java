/*
 * Carries five strings with getters only; nothing in the class assigns them, so each stays null
 * unless filled reflectively, for example by Gson.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 关于我们
 */
public class AboutUsEntity implements Serializable {

	private static final long serialVersionUID = 6733131366023003391L;

	private String vname;
	private String tel;
	private String email;
	private String wechat_name;
	private String url;

	public String getVname() {
		return vname;
	}

	public String getTel() {
		return tel;
	}

	public String getEmail() {
		return email;
	}

	public String getWechat_name() {
		return wechat_name;
	}

	public String getUrl() {
		return url;
	}
}
