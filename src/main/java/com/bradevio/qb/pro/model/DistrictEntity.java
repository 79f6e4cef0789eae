/*
 * Carries an int id and a name; AddressEntity keeps its ids as strings, so matching needs
 * conversion.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 省、市、区
 */
public class DistrictEntity implements Serializable {

	private static final long serialVersionUID = 1876632572181650306L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
