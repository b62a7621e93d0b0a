/*
 * Result of setAudioDetect: it tags DevResult with that command and keeps a protected resultCode
 * that subclasses can set.
 */
package com.obravia.platform.device.result;

/**
 * 设置音频侦测开关的结果
 */
public class SetAudioDetectResult extends DevResult {

	protected int resultCode;

	public SetAudioDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setAudioDetect, eventType, responseCode, json);
	}
}
