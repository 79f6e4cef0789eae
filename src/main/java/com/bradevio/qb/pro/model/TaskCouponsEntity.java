/*
 * Carries a claimed coupon as seven strings and two ints, read through getters only.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 领取的优惠券
 */
public class TaskCouponsEntity implements Serializable {

	private static final long serialVersionUID = -2593840482869305339L;

	private String tid;
	/**
	 * code_type and used_is read as 0 when missing; CouponEntity has fields of the same names, but
	 * the types are unrelated, so neither converts to the other.
	 */
	private int code_type;
	private String string_code;
	private int used_is;
	private String use_url;
	private String attach_detail;
	private String begin_date;
	private String end_date;
	private String use_desc;

	public String getTid() {
		return tid;
	}

	public int getCode_type() {
		return code_type;
	}

	public String getString_code() {
		return string_code;
	}

	public int getUsed_is() {
		return used_is;
	}

	public String getUse_url() {
		return use_url;
	}

	public String getAttach_detail() {
		return attach_detail;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getUse_desc() {
		return use_desc;
	}
}
