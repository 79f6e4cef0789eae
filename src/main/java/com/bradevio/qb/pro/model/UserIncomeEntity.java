/*
 * Carries an option as an int id plus name and desc strings; id reads as 0 when absent.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 收入
 */
public class UserIncomeEntity implements Serializable {

	private static final long serialVersionUID = -602874923842806510L;

	private int id;
	private String name;
	private String desc;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
