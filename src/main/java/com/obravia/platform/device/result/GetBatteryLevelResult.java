/*
 * Result of getBatteryLevel on the caller's channel; getLevel returns the level int, which is 0
 * until assigned.
 */
package com.obravia.platform.device.result;

/**
 * 获取电池电量
 */
public class GetBatteryLevelResult extends DevResult {

	protected int level;

	public GetBatteryLevelResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getBatteryLevel, eventType, responseCode, json);
	}

	public int getLevel() {
		return level;
	}
}
