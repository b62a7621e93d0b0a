/*
 * Result of getChannelPirdetect for one channel, holding four ints: sensitivity, delay, onOff and
 * alarmRing.
 */
package com.obravia.platform.device.result;

/**
 * 获取通道PIR侦测
 */
public class GetChannelPirDetectResult extends DevResult {

	protected int sensitivity;
	protected int delay;
	protected int onOff;
	protected int alarmRing;

	public GetChannelPirDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getChannelPirdetect, eventType, responseCode, json);
	}
}
