/*
 * Result of getDevNightSwitch, always on channel 0; getAuto and getDayNight return its two int
 * fields unchanged.
 */
package com.obravia.platform.device.result;

/**
 * 获取夜视开关状态
 */
public class GetDevNightSwitchResult extends DevResult {

	protected int auto;
	protected int dayNight;

	public GetDevNightSwitchResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDevNightSwitch, eventType, responseCode, json);
	}

	public int getAuto() {
		return auto;
	}

	public int getDayNight() {
		return dayNight;
	}
}
