/*
 * Result of setMotionDetect: it tags DevResult with that command and keeps a protected resultCode
 * that subclasses can set.
 */
package com.obravia.platform.device.result;

/**
 * 设置移动侦测的结果
 */
public class SetMotionDetectResult extends DevResult {

	protected int resultCode;

	public SetMotionDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setMotionDetect, eventType, responseCode, json);
	}
}
