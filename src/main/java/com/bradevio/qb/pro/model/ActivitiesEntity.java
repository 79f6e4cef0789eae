/*
 * Carries seven strings and one int, read through getters only.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 参与的活动（礼物）
 */
public class ActivitiesEntity implements Serializable {

	private static final long serialVersionUID = -8907186339906318643L;

	private String id;
	private String gid;
	private String name;
	private String attach_list;
	private String tickets_need;
	/**
	 * ranking and tickets_need are text, so compare them only after parsing: as strings "10" sorts
	 * before "9".
	 */
	private String ranking;
	private String end_date;
	/**
	 * An int, so a key missing from parsed JSON reads as 0 rather than null.
	 */
	private int winner_is;

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getName() {
		return name;
	}

	public String getAttach_list() {
		return attach_list;
	}

	public String getTickets_need() {
		return tickets_need;
	}

	public String getRanking() {
		return ranking;
	}

	public String getEnd_date() {
		return end_date;
	}

	public int getWinner_is() {
		return winner_is;
	}
}
