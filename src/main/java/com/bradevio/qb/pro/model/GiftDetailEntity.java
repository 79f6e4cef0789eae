/*
 * Carries a gift's detail as fourteen strings and two ints, read through getters only.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 免费礼物详情
 */
public class GiftDetailEntity implements Serializable {

	private static final long serialVersionUID = -3692030070762553288L;

	private String gid;
	private String name;
	private String merchant_name;
	private String attach_type;
	private String attach_detail;
	/**
	 * stock and attends are text, so numeric checks need parsing first; Integer.parseInt throws on
	 * null or non-digits.
	 */
	private String stock;
	private String attends;
	private String end_tag;
	private String content;
	private String comments;
	private int star; // 评星，10分制
	private int comment_is;
	/**
	 * TaskDetailEntity declares the same four share fields but the two types share no supertype,
	 * so code handling both must read each type's getters separately.
	 */
	private String share_name;
	private String share_desc;
	private String share_url;
	private String share_attach;

	public String getGid() {
		return gid;
	}

	public String getName() {
		return name;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getAttach_type() {
		return attach_type;
	}

	public String getAttach_detail() {
		return attach_detail;
	}

	public String getStock() {
		return stock;
	}

	public String getAttends() {
		return attends;
	}

	public String getEnd_tag() {
		return end_tag;
	}

	public String getContent() {
		return content;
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
