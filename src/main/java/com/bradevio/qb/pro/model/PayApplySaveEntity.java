/*
 * Serializable reply to saving a withdrawal application: the application time, the application
 * value and the bank account, each a string kept as set.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>提现保存返回对象</p>
 */
public class PayApplySaveEntity implements Serializable{

	private static final long serialVersionUID = 1090779970232256664L;

	/**
	 * The time is text rather than a timestamp, and nothing here parses it.
	 */
	private String apply_time;
	private String apply;
	private String bank_account;
	public String getBank_account() {
		return bank_account;
	}
	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}
	public String getApply() {
		return apply;
	}
	public void setApply(String apply) {
		this.apply = apply;
	}
	public String getApply_time() {
		return apply_time;
	}
	public void setApply_time(String apply_time) {
		this.apply_time = apply_time;
	}
}
