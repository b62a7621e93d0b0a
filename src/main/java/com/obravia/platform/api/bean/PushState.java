/*
 * Holds a device's push type and enabled flag as integers, plus a pin port number and its status.
 */
package com.obravia.platform.api.bean;

/**
 * 推送状态
 */
public class PushState {

	/** 设备ID */
	public String deviceId;

	/** 推送类型 */
	public int pushType;

	/** 是否启用 */
	public int enabled;

	public int pinPort;
	public int pinPortStatus;
}
