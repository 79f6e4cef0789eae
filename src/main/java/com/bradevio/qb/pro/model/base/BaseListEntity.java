/*
 * Wraps a response whose data is a list of T, read through getters; fromJson parses it with a
 * fresh Gson and a type built from BaseListEntity and the element class.
 */
package com.bradevio.qb.pro.model.base;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 网络数据解析实体类, data 为列表: {status, msg, data: [...]}
 * 
 * @param <T>
 */
public class BaseListEntity<T> implements Serializable {

	private static final long serialVersionUID = -3206317463640658325L;

	private int status;
	private String msg;
	private List<T> data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<T> getData() {
		return data;
	}

	public static <T> BaseListEntity<T> fromJson(String json, Class<T> c) {
		// Unlike BaseEntity.fromJson, the JSON reaches Gson unchanged, so a data of [] becomes an
		// empty list rather than null.
		return new Gson().fromJson(json,
				BaiduMapEntity.type(BaseListEntity.class, c));
	}
}
