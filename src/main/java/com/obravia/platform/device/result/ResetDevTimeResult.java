/*
 * Result of resetDevTime: it tags DevResult with that command and keeps a protected resultCode
 * that subclasses can set.
 */
package com.obravia.platform.device.result;

/**
 * 重置设备时间的结果
 */
public class ResetDevTimeResult extends DevResult {

	protected int resultCode;

	public ResetDevTimeResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.resetDevTime, eventType, responseCode, json);
	}

	public int getResultCode() {
		return resultCode;
	}
}
