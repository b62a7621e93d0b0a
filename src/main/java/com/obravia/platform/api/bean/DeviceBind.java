package com.obravia.platform.api.bean;

/**
 * 设备绑定信息
 */
public class DeviceBind {

	/** 设备ID */
	public String deviceId;

	/** 绑定用户 */
	public String bindUser;

	/** 绑定时间 */
	public String bindTime;
}
