/*
 * Result of getDevSwitch for the caller's channel; getDevSwitch returns the devSwitch int as
 * stored.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备开关状态
 */
public class GetDevSwitchResult extends DevResult {

	protected int devSwitch;

	public GetDevSwitchResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevSwitch, eventType, responseCode, json);
	}

	public int getDevSwitch() {
		return devSwitch;
	}
}
