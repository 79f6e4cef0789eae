/*
 * Carries a startup ad as three strings.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 启动广告
 */
public class SiteAdEntity implements Serializable {

	private static final long serialVersionUID = 4003377155545844410L;

	private String attach;
	private String url;
	/**
	 * Text, so a timer must parse it first; Integer.parseInt throws on null or non-digits.
	 */
	private String countdown; // 倒计时秒数

	public String getAttach() {
		return attach;
	}

	public String getUrl() {
		return url;
	}

	public String getCountdown() {
		return countdown;
	}
}
