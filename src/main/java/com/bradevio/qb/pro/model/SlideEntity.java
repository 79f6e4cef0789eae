/*
 * Carries one slide; SlideCycleViewPager hands one per real page to
 * ImageCycleViewListener.onImageClick.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class SlideEntity implements Serializable {

	private static final long serialVersionUID = -9022796373018519420L;

	private int action_type; // 0 网页，1 任务，2 礼物
	/**
	 * An int, while TaskEntity and GiftDetailEntity keep tid and gid as strings, so matching needs
	 * a conversion.
	 */
	private int action_id; // 任务 tid 或礼物 gid
	private String slide_url;
	private String attach;

	public int getAction_type() {
		return action_type;
	}

	public int getAction_id() {
		return action_id;
	}

	public String getSlide_url() {
		return slide_url;
	}

	public String getAttach() {
		return attach;
	}
}
