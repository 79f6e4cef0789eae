/*
 * Carries a profile as five strings and an int gender.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 用户资料: 昵称, 头像, 性别 (0 保密, 1 男, 2 女), 生日, 所在地区
 */
public class UserInfoEntity implements Serializable {

	private static final long serialVersionUID = -7784265853106150709L;

	private String nickname;
	private String avatar;
	/**
	 * An int, so a missing key reads as 0, the same as a sent 0; province and city stay text.
	 */
	private int gender;
	private String birthday;
	private String province;
	private String city;

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
