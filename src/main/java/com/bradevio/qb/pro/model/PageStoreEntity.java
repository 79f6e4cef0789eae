/*
 * Holds a single url string, null unless set by reflective parsing.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 应用评分页面
 */
public class PageStoreEntity implements Serializable {

	private static final long serialVersionUID = 6488255561890694923L;

	private String url;

	public String getUrl() {
		return url;
	}
}
