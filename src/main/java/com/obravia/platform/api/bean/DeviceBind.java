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

	/** 绑定状态: 0 未绑定, 1 本用户绑定, 2 本用户分享绑定, 3 其他用户绑定 */
	public int bindStatus;

	public String devName;

	public String devCap;
}
