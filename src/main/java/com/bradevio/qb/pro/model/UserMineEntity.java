/*
 * Carries four strings: nickname, avatar, avatar_thumb and wallet_str, each null unless set by
 * reflective parsing.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 我的页面用户信息
 */
public class UserMineEntity implements Serializable {

	private static final long serialVersionUID = -1628680024061062390L;

	private String nickname;
	private String avatar;
	private String avatar_thumb;
	private String wallet_str;

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatar_thumb() {
		return avatar_thumb;
	}

	public String getWallet_str() {
		return wallet_str;
	}
}
