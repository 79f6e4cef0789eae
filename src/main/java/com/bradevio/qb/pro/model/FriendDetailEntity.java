/*
 * Carries invite details as three strings and a list of SignRoleEntity items.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请好友详情
 */
public class FriendDetailEntity implements Serializable {

	private static final long serialVersionUID = -6921692654056874783L;

	private String attach_detail;
	private String invite_code;
	private String invite_qrcode;
	private List<SignRoleEntity> role_list;

	public String getAttach_detail() {
		return attach_detail;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public String getInvite_qrcode() {
		return invite_qrcode;
	}

	/**
	 * Returns the field itself, so a caller that edits the list edits this entity; null when the
	 * key was absent.
	 */
	public List<SignRoleEntity> getRole_list() {
		return role_list;
	}
}
