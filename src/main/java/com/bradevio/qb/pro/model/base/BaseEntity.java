package com.bradevio.qb.pro.model.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * 网络数据解析实体类: {status, msg, data}
 * 
 * @param <T>
 */
public class BaseEntity<T> implements Serializable {

	private static final long serialVersionUID = 5135463466702374101L;

	private int status;
	private String msg;
	private T data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}

	/**
	 * 客户端将服务器端返回的JSON字符串转换为JAVA对象
	 * 
	 * @param c
	 *            data的CLASS
	 */
	public static <T> BaseEntity<T> fromJson(String json, Class<T> c) {
		return new Gson().fromJson(withoutEmptyData(json),
				BaiduMapEntity.type(BaseEntity.class, c));
	}

	/**
	 * Data that is an empty string or an empty array is removed, so that Gson leaves it null.
	 */
	static JsonObject withoutEmptyData(String json) {
		JsonObject object = JsonParser.parseString(json).getAsJsonObject();
		JsonElement data = object.get("data");
		if (data != null && (data.toString().equals("\"\"") || data.toString().equals("[]"))) {
			object.remove("data");
		}
		return object;
	}
}
