/*
 * Result of getDevRecordDuration, pinned to channel 0; getDuration returns the stored int
 * duration.
 */
package com.obravia.platform.device.result;

/**
 * 获取手动录像时长
 */
public class GetDevRecordDurationResult extends DevResult {

	protected int duration;

	public GetDevRecordDurationResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDevRecordDuration, eventType, responseCode, json);
	}

	public int getDuration() {
		return duration;
	}
}
