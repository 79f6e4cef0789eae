/*
 * Carries a title and content string; same shape as SignRoleEntity, yet the two types are not
 * interchangeable.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 帮助
 */
public class HelpEntity implements Serializable {

	private static final long serialVersionUID = 9077926645179537627L;

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
