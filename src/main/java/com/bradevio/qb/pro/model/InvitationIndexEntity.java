/*
 * Carries three strings; branching on data_type means string comparison, and calling equals on a
 * null value throws.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 邀请首页列表项
 */
public class InvitationIndexEntity implements Serializable {

	private static final long serialVersionUID = 3889521338961411446L;

	private String data_type;
	private String url;
	private String attach;

	public String getData_type() {
		return data_type;
	}

	public String getUrl() {
		return url;
	}

	public String getAttach() {
		return attach;
	}
}
