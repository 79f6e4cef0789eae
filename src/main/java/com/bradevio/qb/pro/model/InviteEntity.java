/*
 * Serializable holder for one invitation record: id, nickname, avatar thumbnail, creation source,
 * rewards and creation date. All are strings with plain getters and setters, so unset fields read
 * null and any value is accepted.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

public class InviteEntity implements Serializable {

	private static final long serialVersionUID = 7538937206849228775L;

	private String id;

	private String nickname;

	private String avatar_thumb;
	
	private String create_from;
	
	/**
	 * Rewards are text, so any arithmetic needs parsing by the caller.
	 */
	private String rewards;
	
	/**
	 * The date stays a string, and nothing here parses or orders it.
	 */
	private String create_date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar_thumb() {
		return avatar_thumb;
	}

	public void setAvatar_thumb(String avatar_thumb) {
		this.avatar_thumb = avatar_thumb;
	}

	public String getCreate_from() {
		return create_from;
	}

	public void setCreate_from(String create_from) {
		this.create_from = create_from;
	}

	public String getRewards() {
		return rewards;
	}

	public void setRewards(String rewards) {
		this.rewards = rewards;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

}
