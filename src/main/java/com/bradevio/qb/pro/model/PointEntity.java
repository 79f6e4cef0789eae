/*
 * Declares no data fields; parsing JSON into it keeps no values.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 百度地图坐标（BaiduAddressEntity 的 point）
 */
public class PointEntity implements Serializable {

	private static final long serialVersionUID = 7192220345621241919L;
}
