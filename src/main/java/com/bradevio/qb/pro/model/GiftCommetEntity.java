/*
 * Carries one comment as four strings and an int star.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 评论
 */
public class GiftCommetEntity implements Serializable {

	private static final long serialVersionUID = -3196725921109904760L;

	private String nickname;
	private String avatar_thumb;
	/**
	 * An int, so scores move in whole steps only, and a missing key reads as 0.
	 */
	private int star; // 评星，10分制
	private String content;
	private String create_date;

	public String getNickname() {
		return nickname;
	}

	public String getAvatar_thumb() {
		return avatar_thumb;
	}

	public int getStar() {
		return star;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_date() {
		return create_date;
	}
}
