/*
 * Holds one name string; same shape as TagOnlyNameEntity, but a separate type.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 热门搜索标签
 */
public class TagEntity implements Serializable {

	private static final long serialVersionUID = 774678826663027296L;

	private String name;

	public String getName() {
		return name;
	}
}
