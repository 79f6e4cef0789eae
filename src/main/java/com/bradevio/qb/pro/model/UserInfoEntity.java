package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 用户所在地区
 */
public class UserInfoEntity implements Serializable {

	private static final long serialVersionUID = -7784265853106150709L;

	private String province;
	private String city;

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
