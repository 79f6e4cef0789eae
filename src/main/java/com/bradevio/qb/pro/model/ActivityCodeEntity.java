/*
 * Carries an id, a code string and an end_date, all text, set only from outside the class, for
 * example by reflective parsing.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 串码
 */
public class ActivityCodeEntity implements Serializable {

	private static final long serialVersionUID = 3283504794315334565L;

	private String id;
	private String string_code;
	private String end_date; // 有效期

	public String getId() {
		return id;
	}

	public String getString_code() {
		return string_code;
	}

	public String getEnd_date() {
		return end_date;
	}
}
