/*
 * Serializable data holder for a gift entry: an id, a name, an attachment list, stock and attends
 * counts as text, begin and end dates, an end tag, a numeric begin time, an int flag and a
 * creation date. Each field has a plain getter and setter with no checks, so any value, null
 * included, is stored as given.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>
 * 漂流礼品签对象
 * </p>
 */
public class GiftEntity implements Serializable {

	private static final long serialVersionUID = 2200460155292918867L;

	private String gid;
	private String name;
	private String attach_list;
	/**
	 * Stock and attends are strings, so callers must parse them to do arithmetic.
	 */
	private String stock;
	private String attends;
	private String begin_date;
	private String end_date;
	private String end_tag;
	/**
	 * This is the only numeric time field, and nothing here keeps it consistent with begin_date.
	 */
	private long begin_time;
	/**
	 * As an int it reads 0 when never set, while the String fields read null.
	 */
	private int begin_is;
	private String create_date;

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getEnd_tag() {
		return end_tag;
	}

	public void setEnd_tag(String end_tag) {
		this.end_tag = end_tag;
	}

	public long getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(long begin_time) {
		this.begin_time = begin_time;
	}

	public int getBegin_is() {
		return begin_is;
	}

	public void setBegin_is(int begin_is) {
		this.begin_is = begin_is;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttach_list() {
		return attach_list;
	}

	public void setAttach_list(String attach_list) {
		this.attach_list = attach_list;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getAttends() {
		return attends;
	}

	public void setAttends(String attends) {
		this.attends = attends;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

}
