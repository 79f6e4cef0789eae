/*
 * Wraps one shared Gson instance to turn objects into JSON and JSON into an object of a given
 * Type, returned as Object for the caller to cast.
 */
package com.bradevio.qb.pro.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 的 JSON 转换
 */
public class JSONUtil {

	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static Object object(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
