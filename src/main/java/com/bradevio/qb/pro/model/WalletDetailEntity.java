/*
 * Carries one wallet line as three strings; price is text, so summing lines needs parsing each
 * first.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 钱包明细
 */
public class WalletDetailEntity implements Serializable {

	private static final long serialVersionUID = -7908305574789156559L;

	private String title;
	private String price;
	private String create_date;

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getCreate_date() {
		return create_date;
	}
}
