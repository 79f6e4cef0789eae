/*
 * Carries an option like UserHobbyEntity plus a tag string; id and checked read as 0 when absent.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 职业
 */
public class UserJobEntity implements Serializable {

	private static final long serialVersionUID = -6307956687872664034L;

	private int id;
	private String name;
	private String tag;
	private int checked;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}

	public int getChecked() {
		return checked;
	}
}
