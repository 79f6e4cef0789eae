/*
 * Carries a coupon as seven strings and three ints, read through getters only.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 我的优惠券
 */
public class CouponEntity implements Serializable {

	private static final long serialVersionUID = 4590918294016240934L;

	/**
	 * tid is text here, as in TaskEntity and TaskCouponsEntity, so the three match without
	 * conversion.
	 */
	private String tid;
	private String name;
	private String merchant_name;
	private String attach_list;
	/**
	 * code_type, begin_is and used_is are ints, so a missing key reads as 0, which callers cannot
	 * tell from a sent 0.
	 */
	private int code_type;
	private String string_code;
	private String use_url;
	private String end_date;
	private int begin_is;
	private int used_is;

	public String getTid() {
		return tid;
	}

	public String getName() {
		return name;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getAttach_list() {
		return attach_list;
	}

	public int getCode_type() {
		return code_type;
	}

	public String getString_code() {
		return string_code;
	}

	public String getUse_url() {
		return use_url;
	}

	public String getEnd_date() {
		return end_date;
	}

	public int getBegin_is() {
		return begin_is;
	}

	public int getUsed_is() {
		return used_is;
	}
}
