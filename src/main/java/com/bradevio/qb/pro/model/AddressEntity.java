/*
 * Carries a delivery address as eight strings plus an int flag, read through getters only.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressEntity implements Serializable {

	private static final long serialVersionUID = 1739443552384596695L;

	private String id;
	private String realname;
	private String mobile;
	/**
	 * These ids are strings while DistrictEntity.getId returns an int, so matching needs a
	 * conversion such as Integer.parseInt, which throws on null.
	 */
	private String province_id;
	private String city_id;
	private String area_id;
	private String district;
	private String address;
	/**
	 * A missing key reads as 0, the same as a sent 0.
	 */
	private int default_is;

	public String getId() {
		return id;
	}

	public String getRealname() {
		return realname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public int getDefault_is() {
		return default_is;
	}
}
