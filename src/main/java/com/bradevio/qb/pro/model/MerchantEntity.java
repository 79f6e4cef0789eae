/*
 * Carries a merchant; mid is an int that reads as 0 when absent, while name and attach_list stay
 * null.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 商家
 */
public class MerchantEntity implements Serializable {

	private static final long serialVersionUID = -2391255910322615627L;

	private int mid;
	private String name;
	private String attach_list;

	public int getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getAttach_list() {
		return attach_list;
	}
}
