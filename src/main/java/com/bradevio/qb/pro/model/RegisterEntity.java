/*
 * Carries uid and mobile strings; uid is text as in AuthEntity, so the two compare directly.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 注册、登录结果
 */
public class RegisterEntity implements Serializable {

	private static final long serialVersionUID = -1730142987879398416L;

	private String uid;
	private String mobile;

	public String getUid() {
		return uid;
	}

	public String getMobile() {
		return mobile;
	}
}
