/*
 * Carries a task list item as five strings and a list of tag entities.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务列表项
 */
public class TaskEntity implements Serializable {

	private static final long serialVersionUID = 2188789885928574666L;

	private String tid;
	private String name;
	private String attach_list;
	private String merchant_name;
	private String visits;
	private List<TagOnlyNameEntity> tags_list;

	public String getTid() {
		return tid;
	}

	public String getName() {
		return name;
	}

	public String getAttach_list() {
		return attach_list;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getVisits() {
		return visits;
	}

	/**
	 * Returns the field itself, so edits by a caller change this entity; null when the key was
	 * absent.
	 */
	public List<TagOnlyNameEntity> getTags_list() {
		return tags_list;
	}
}
