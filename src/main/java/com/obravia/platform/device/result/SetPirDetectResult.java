/*
 * Result of setPirDetect: it tags DevResult with that command and keeps a protected resultCode
 * that subclasses can set.
 */
package com.obravia.platform.device.result;

/**
 * 设置PIR侦测的结果
 */
public class SetPirDetectResult extends DevResult {

	protected int resultCode;

	public SetPirDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setPirDetect, eventType, responseCode, json);
	}
}
