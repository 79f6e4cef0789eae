/*
 * Carries job, income and hobby as single strings, whereas UserJobEntity, UserIncomeEntity and
 * UserHobbyEntity model each as an option with an id.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 更多资料
 */
public class UserMoreEntity implements Serializable {

	private static final long serialVersionUID = 8363584407979485942L;

	private String job;
	private String income;
	private String hobby;

	public String getJob() {
		return job;
	}

	public String getIncome() {
		return income;
	}

	public String getHobby() {
		return hobby;
	}
}
