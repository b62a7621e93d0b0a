/*
 * Result of getBowlSetting on the caller's channel, carrying an isOpen flag and an int time.
 */
package com.obravia.platform.device.result;

/**
 * 碗设置
 */
public class GetBowlSettingResult extends DevResult {

	protected boolean isOpen;
	protected int time;

	public GetBowlSettingResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getBowlSetting, eventType, responseCode, json);
	}
}
