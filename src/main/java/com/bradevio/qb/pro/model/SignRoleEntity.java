/*
 * Carries a title and content pair; FriendDetailEntity holds a list of these in role_list.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 签到、邀请规则
 */
public class SignRoleEntity implements Serializable {

	private static final long serialVersionUID = 3052300788000325047L;

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
