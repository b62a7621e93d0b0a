/*
 * Result of checkDoorCamStatus; its constructor takes no channel and always reports channel 0 to
 * DevResult.
 */
package com.obravia.platform.device.result;

/**
 * 检查是否连接门铃
 */
public class CheckDoorCamStatusResult extends DevResult {

	protected int camStatus;

	public CheckDoorCamStatusResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.checkDoorCamStatus, eventType, responseCode, json);
	}
}
