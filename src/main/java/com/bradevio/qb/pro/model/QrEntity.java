/*
 * Serializable result of scanning a code: a string qr_type, an int type, several id strings with
 * matching _ts strings, an ecode, and url and text fields. Getters and setters store and return
 * values unchanged, so unset fields read null, or 0 for type.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * <p>扫码对象</p>
 */
public class QrEntity implements Serializable {

	private static final long serialVersionUID = 1876724728535182631L;
	private String qr_type;
	/**
	 * type is an int kept apart from the string qr_type, and nothing here keeps the two
	 * consistent.
	 */
	private int type;
	private String suid;
	private String tid;
	private String receive_id;
	private String ecode;
	
	/**
	 * tid_ts and muid_ts sit beside tid and muid, but each is set on its own with no pairing
	 * check.
	 */
	private String tid_ts;
	private String muid;
	private String muid_ts;
	/**
	 * url and text are plain strings, and this class neither validates nor opens the url.
	 */
	private String url;
	private String text;
	
	public String getQr_type() {
		return qr_type;
	}
	public void setQr_type(String qr_type) {
		this.qr_type = qr_type;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSuid() {
		return suid;
	}
	public void setSuid(String suid) {
		this.suid = suid;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getReceive_id() {
		return receive_id;
	}
	public void setReceive_id(String receive_id) {
		this.receive_id = receive_id;
	}
	public String getEcode() {
		return ecode;
	}
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	public String getTid_ts() {
		return tid_ts;
	}
	public void setTid_ts(String tid_ts) {
		this.tid_ts = tid_ts;
	}
	public String getMuid() {
		return muid;
	}
	public void setMuid(String muid) {
		this.muid = muid;
	}
	public String getMuid_ts() {
		return muid_ts;
	}
	public void setMuid_ts(String muid_ts) {
		this.muid_ts = muid_ts;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
