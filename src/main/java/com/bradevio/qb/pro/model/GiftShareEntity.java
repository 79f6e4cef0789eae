/*
 * Carries two strings, share_attach and msg; either stays null when its key is missing.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 中奖活动分享
 */
public class GiftShareEntity implements Serializable {

	private static final long serialVersionUID = 3017375220482498139L;

	private String share_attach;
	private String msg;

	public String getShare_attach() {
		return share_attach;
	}

	public String getMsg() {
		return msg;
	}
}
