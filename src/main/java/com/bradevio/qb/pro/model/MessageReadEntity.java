/*
 * Carries a message as four strings; create_date stays text, so ordering by it depends on its
 * format.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageReadEntity implements Serializable {

	private static final long serialVersionUID = 631200871636111610L;

	private String title;
	private String content;
	private String url;
	private String create_date;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getCreate_date() {
		return create_date;
	}
}
