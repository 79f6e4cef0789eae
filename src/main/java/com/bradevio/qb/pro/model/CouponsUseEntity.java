/*
 * Carries four strings, each null unless set by reflective parsing; date stays text, so any time
 * arithmetic needs parsing first.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>扫码使用优惠券的返回对象</p>
 */
public class CouponsUseEntity implements Serializable {

	private static final long serialVersionUID = -3318702465317542019L;

	//优惠券名称
	private String cname;
	//商家名称
	private String ename;
	//使用时间
	private String date;
	//优惠券图片
	private String img;

	public String getCname() {
		return cname;
	}

	public String getEname() {
		return ename;
	}

	public String getDate() {
		return date;
	}

	public String getImg() {
		return img;
	}
}
