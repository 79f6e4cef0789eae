/*
 * Serializable holder for the reply to saving an invitation code: master_nickname, master_avtar, a
 * message, reward message and reward text, and a share attachment. Each is a string kept exactly
 * as set, with no checks on null or empty values.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>
 * 邀请码保存返回对象
 * </p>
 */
public class InviteQrSaveEntity implements Serializable {

	private static final long serialVersionUID = -5920645289110608809L;

	private String master_nickname;
	private String master_avtar;
	private String msg;
	/**
	 * rewards_msg and rewards_str are separate fields, and neither is built from the other here.
	 */
	private String rewards_msg;
	private String rewards_str;
	/**
	 * share_attach is held as a string and is not interpreted here.
	 */
	private String share_attach;

	public String getMaster_nickname() {
		return master_nickname;
	}

	public void setMaster_nickname(String master_nickname) {
		this.master_nickname = master_nickname;
	}

	public String getMaster_avtar() {
		return master_avtar;
	}

	public void setMaster_avtar(String master_avtar) {
		this.master_avtar = master_avtar;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getRewards_msg() {
		return rewards_msg;
	}

	public void setRewards_msg(String rewards_msg) {
		this.rewards_msg = rewards_msg;
	}

	public String getRewards_str() {
		return rewards_str;
	}

	public void setRewards_str(String rewards_str) {
		this.rewards_str = rewards_str;
	}

	public String getShare_attach() {
		return share_attach;
	}

	public void setShare_attach(String share_attach) {
		this.share_attach = share_attach;
	}

}
