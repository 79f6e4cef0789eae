/*
 * Serializable holder for a Baidu Maps address lookup result: the address text, a PointEntity and
 * a BaiduAddressDetailEntity, each stored and returned as given with no checks.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>
 * 百度地图地址解析对象
 * </p>
 */
public class BaiduAddressEntity implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 6491195386638687177L;

	private String address;
	private PointEntity point;
	private BaiduAddressDetailEntity address_detail;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public PointEntity getPoint() {
		return point;
	}

	public void setPoint(PointEntity point) {
		this.point = point;
	}

	public BaiduAddressDetailEntity getAddress_detail() {
		return address_detail;
	}

	public void setAddress_detail(BaiduAddressDetailEntity address_detail) {
		this.address_detail = address_detail;
	}

}
