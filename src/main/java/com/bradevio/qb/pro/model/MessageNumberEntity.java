/*
 * Serializable counts of messages in three groups, relay_me, at_me and system, each an int with a
 * plain getter and setter.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>消息数对象</p>
 */
public class MessageNumberEntity implements Serializable{

	private static final long serialVersionUID = 3702796703848445698L;

	/**
	 * Counts read 0 until set, and the setters accept negative values without checks.
	 */
	private int relay_me;
	private int at_me;
	private int system;
	public int getRelay_me() {
		return relay_me;
	}
	public void setRelay_me(int relay_me) {
		this.relay_me = relay_me;
	}
	public int getAt_me() {
		return at_me;
	}
	public void setAt_me(int at_me) {
		this.at_me = at_me;
	}
	public int getSystem() {
		return system;
	}
	public void setSystem(int system) {
		this.system = system;
	}
	
}
