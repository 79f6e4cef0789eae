/*
 * Carries a home-page gift with both a text end_date and a numeric end_time.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 首页精品礼物
 */
public class GiftForHomePageEntity implements Serializable {

	private static final long serialVersionUID = -1566622676683807415L;

	private String gid;
	private String attach_list;
	private String end_date; // 结束时间 yyyy-MM-dd HH:mm
	/**
	 * If end_time holds seconds as noted, compare it with System.currentTimeMillis() / 1000; as a
	 * long, end_time * 1000 cannot overflow the way int math would.
	 */
	private long end_time; // 结束时间，秒

	public String getGid() {
		return gid;
	}

	public String getAttach_list() {
		return attach_list;
	}

	public String getEnd_date() {
		return end_date;
	}

	public long getEnd_time() {
		return end_time;
	}
}
