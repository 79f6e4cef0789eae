/*
 * Serializable holder for an invitation code record: the code, a QR code value, reward text and
 * invited-person text. All are plain strings with getters and setters that store values unchanged.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>
 * 邀请码对象
 * </p>
 */
public class InviteCodeEntity implements Serializable {

	private static final long serialVersionUID = -1351656226214765291L;

	private String idinvite_code;
	/**
	 * The QR code is kept as a string; this class neither generates nor reads the code.
	 */
	private String invite_qrcode;
	private String invite_rewards;
	private String invite_person;

	public String getIdinvite_code() {
		return idinvite_code;
	}

	public void setIdinvite_code(String idinvite_code) {
		this.idinvite_code = idinvite_code;
	}

	public String getInvite_qrcode() {
		return invite_qrcode;
	}

	public void setInvite_qrcode(String invite_qrcode) {
		this.invite_qrcode = invite_qrcode;
	}

	public String getInvite_rewards() {
		return invite_rewards;
	}

	public void setInvite_rewards(String invite_rewards) {
		this.invite_rewards = invite_rewards;
	}

	public String getInvite_person() {
		return invite_person;
	}

	public void setInvite_person(String invite_person) {
		this.invite_person = invite_person;
	}

}
