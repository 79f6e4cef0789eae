/*
 * Collects request parameters as string pairs and hands back the same internal map, optionally
 * stamped with a "device" entry and a "ts" entry.
 */
package com.bradevio.qb.pro.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的map 便于迭代
 * 
 * 
 * 
 */
public class MapParams {

	/**
	 * map集合
	 */
	private Map<String, String> map;


	/**
	 * 构造函数
	 */
	public MapParams() {
		this.map = new HashMap<String, String>();
		
		
	}

	
	/**
	 * 
	 * @param key key的值
	 * @param value value的值
	 * @return 返回当前MapParams对象
	 */
	public MapParams put(final String key, final Object value) {
		// Only Integer, String and Float are accepted; a Long, Double or null value throws a
		// RuntimeException. Returning this lets calls be chained.
		if (value instanceof Integer) {
			this.map.put(key, String.valueOf(value));
		} else if (value instanceof String) {
			this.map.put(key, (String) value);
		} else if (value instanceof Float) {
			this.map.put(key, String.valueOf(value));
		} else {
			throw new RuntimeException("argument is increct");
		}
		return this;
	}
	
	public MapParams putAll(final Map mapAll) {
		
		// The raw map is copied in as is, so its values skip the type check in put.
		this.map.putAll(mapAll);
		return this;
	}
	
	/**
	 * 获取最终转化好的map
	 */
	public Map<String, String> toMap() {
		// Every toMap variant writes into and returns the live internal map, so added entries stay
		// for later calls. The time is in whole seconds, for example 12345678 ms becomes "12345".
		this.map.put("device", "2");
		this.map.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
		return this.map;
	}
	public Map<String, String> toMapNoDevice() {
		this.map.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
		return this.map;
	}
	public Map<String, String> toMapNoTs() {
		this.map.put("device", "2");
		return this.map;
	}
	public Map<String, String> toMapNoAll() {
		return this.map;
	}
	/**
	 * 得到string类型的键值对
	 */
	@Override
	public String toString() {
		return map.toString();
	}
}
