/*
 * Serializable holder for a payout account: the account number, the payee name, an int account
 * type and its description, all stored as given.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

public class PayAlipayEntity implements Serializable {

	private static final long serialVersionUID = -8690605382623960703L;

	private String bank_account;
	private String payee_name;
	/**
	 * The int codes of bank_type are not defined here, and bank_desc is set separately rather than
	 * derived from it.
	 */
	private int bank_type;
	private String bank_desc;
	
	public String getBank_account() {
		return bank_account;
	}
	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}
	public String getPayee_name() {
		return payee_name;
	}
	public void setPayee_name(String payee_name) {
		this.payee_name = payee_name;
	}
	public int getBank_type() {
		return bank_type;
	}
	public void setBank_type(int bank_type) {
		this.bank_type = bank_type;
	}
	public String getBank_desc() {
		return bank_desc;
	}
	public void setBank_desc(String bank_desc) {
		this.bank_desc = bank_desc;
	}
	
}
