/*
 * Serializable holder for one mobile token string, stored and returned unchanged by a single
 * getter and setter pair.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>
 * 注册完毕对象
 * </p>
 */
public class MobileTokenEntity implements Serializable {

	private static final long serialVersionUID = -2522814578273188444L;

	private String mobile_token;

	public String getMobile_token() {
		return mobile_token;
	}

	public void setMobile_token(String mobile_token) {
		this.mobile_token = mobile_token;
	}

}
