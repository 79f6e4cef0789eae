/*
 * Holds one name string; TaskEntity keeps a list of these as tags_list.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 任务标签
 */
public class TagOnlyNameEntity implements Serializable {

	private static final long serialVersionUID = -4843450691681147260L;

	private String name;

	public String getName() {
		return name;
	}
}
