/*
 * Serializable holder for one email token string, stored and returned unchanged through a single
 * getter and setter.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>
 * 找回密码TOKEN对象
 * </p>
 */
public class EmailTokenEntity implements Serializable {

	private static final long serialVersionUID = 4577846529838856699L;

	private String email_token;

	public String getEmail_token() {
		return email_token;
	}

	public void setEmail_token(String email_token) {
		this.email_token = email_token;
	}

}
