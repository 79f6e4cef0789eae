/*
 * Carries a task's detail as twenty strings and three ints, read through getters only; a plain
 * Gson parse matches each field name to its JSON key exactly, so renaming a field leaves it unset.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 任务详情
 */
public class TaskDetailEntity implements Serializable {

	private static final long serialVersionUID = 5259434907509393874L;

	/**
	 * Text, as in TaskEntity, TaskCouponsEntity and CouponEntity, so all four match without
	 * conversion.
	 */
	private String tid;
	private String name;
	private String merchant_name;
	private String task_type;
	private String task_category;
	private String attach_type;
	private String attach_detail;
	private String content;
	private String end_tag;
	private String comments;
	private int star; // 评星，10分制
	/**
	 * comment_is and receive_is are ints, so a missing key reads as 0, the same as a sent 0.
	 */
	private int comment_is;
	private int receive_is;
	/**
	 * attends, wxfriends_rewards, wxfriends_share and surplus are strings, so arithmetic needs
	 * parsing first: getAttends() + 1 on "12" gives "121", not 13.
	 */
	private String attends;
	private String wxfriends_rewards;
	private String wxfriends_share;
	private String surplus;
	private String url;
	/**
	 * These four share fields mirror GiftDetailEntity's, but no common type links them.
	 */
	private String share_name;
	private String share_desc;
	private String share_url;
	private String share_attach;

	public String getTid() {
		return tid;
	}

	public String getName() {
		return name;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getTask_type() {
		return task_type;
	}

	public String getTask_category() {
		return task_category;
	}

	public String getAttach_type() {
		return attach_type;
	}

	public String getAttach_detail() {
		return attach_detail;
	}

	public String getContent() {
		return content;
	}

	public String getEnd_tag() {
		return end_tag;
	}

	public String getComments() {
		return comments;
	}

	public int getStar() {
		return star;
	}

	public int getComment_is() {
		return comment_is;
	}

	public int getReceive_is() {
		return receive_is;
	}

	public String getAttends() {
		return attends;
	}

	public String getWxfriends_rewards() {
		return wxfriends_rewards;
	}

	public String getWxfriends_share() {
		return wxfriends_share;
	}

	public String getSurplus() {
		return surplus;
	}

	public String getUrl() {
		return url;
	}

	public String getShare_name() {
		return share_name;
	}

	public String getShare_desc() {
		return share_desc;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getShare_attach() {
		return share_attach;
	}
}
