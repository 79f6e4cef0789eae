/*
 * Declares no data fields, so JSON parsed into it leaves nothing readable.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 百度地图地址详情（BaiduAddressEntity 的 address_detail）
 */
public class BaiduAddressDetailEntity implements Serializable {

	private static final long serialVersionUID = -9174287366948936308L;
}
