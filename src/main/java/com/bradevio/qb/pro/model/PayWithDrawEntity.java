/*
 * Serializable withdrawal state: the requested amount and wallet balance as floats, the account
 * type and the binding and application flags as ints, a description and an account string. Every
 * accessor stores or returns its field unchanged.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>
 * 提现对象
 * </p>
 */
public class PayWithDrawEntity implements Serializable {

	private static final long serialVersionUID = -4186040052510456885L;

	/**
	 * Amounts are floats as received, and no rounding or currency scaling happens in this class.
	 */
	private float apply_reward;
	private int bank_type;
	private String apply_desc;
	/**
	 * binding_is and apply_is read 0 until set; their meaning comes from whoever fills them.
	 */
	private int binding_is;
	private float wallet;
	private int apply_is;
	private String bank_account;

	public float getWallet() {
		return wallet;
	}

	public void setWallet(float wallet) {
		this.wallet = wallet;
	}

	public String getBank_account() {
		return bank_account;
	}

	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}

	public int getBinding_is() {
		return binding_is;
	}

	public void setBinding_is(int binding_is) {
		this.binding_is = binding_is;
	}

	public int getBank_type() {
		return bank_type;
	}

	public void setBank_type(int bank_type) {
		this.bank_type = bank_type;
	}

	public int getApply_is() {
		return apply_is;
	}

	public void setApply_is(int apply_is) {
		this.apply_is = apply_is;
	}

	public float getApply_reward() {
		return apply_reward;
	}

	public void setApply_reward(float apply_reward) {
		this.apply_reward = apply_reward;
	}

	public String getApply_desc() {
		return apply_desc;
	}

	public void setApply_desc(String apply_desc) {
		this.apply_desc = apply_desc;
	}

}
