/*
 * Carries an option as an int id, a name and an int checked; checked reads as 0 when its key is
 * missing.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 兴趣爱好
 */
public class UserHobbyEntity implements Serializable {

	private static final long serialVersionUID = -3424337477830028396L;

	private int id;
	private String name;
	private int checked;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getChecked() {
		return checked;
	}
}
