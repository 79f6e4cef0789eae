/*
 * Carries a uid string and an int binding_is, which reads as 0 when its key is absent.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 第三方登录结果
 */
public class AuthEntity implements Serializable {

	private static final long serialVersionUID = -8302193421795284035L;

	private String uid;
	private int binding_is;

	public String getUid() {
		return uid;
	}

	public int getBinding_is() {
		return binding_is;
	}
}
