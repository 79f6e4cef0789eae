/*
 * Groups one home-page gift record with a list of home-page task records into a single
 * serializable object. Both fields start null and are only stored and returned, with no copying or
 * checks.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.GiftForHomePageEntity;
import com.bradevio.qb.pro.model.TaskForHomePageEntity;

import java.io.Serializable;
import java.util.List;

public class GiftAndTaskEntity implements Serializable{

	private static final long serialVersionUID = -149064493766374996L;

	private GiftForHomePageEntity gift;
	
	/**
	 * The list reference passed to setTask is kept as is, so later changes to that list show
	 * through getTask.
	 */
	private List<TaskForHomePageEntity> task;
	
	public GiftAndTaskEntity(){
		super();
	}

	public GiftForHomePageEntity getGift() {
		return gift;
	}

	public void setGift(GiftForHomePageEntity gift) {
		this.gift = gift;
	}

	public List<TaskForHomePageEntity> getTask() {
		return task;
	}

	public void setTask(List<TaskForHomePageEntity> task) {
		this.task = task;
	}

	
	
}
