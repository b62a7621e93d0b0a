/*
 * Result of getAudioDetect, always on channel 0; getAudioSwitch and getAudioLevel return the int
 * fields aSwitch and level as stored.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备的音频侦测开关状态
 */
public class GetAudioDetectResult extends DevResult {

	protected int aSwitch;
	protected int level;

	public GetAudioDetectResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getAudioDetect, eventType, responseCode, json);
	}

	public int getAudioSwitch() {
		return aSwitch;
	}

	public int getAudioLevel() {
		return level;
	}
}
