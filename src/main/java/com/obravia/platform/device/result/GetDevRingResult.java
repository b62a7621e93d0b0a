/*
 * Result of getDevRing on channel 0, holding ringSrcNo and an isPlaying flag.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备铃声
 */
public class GetDevRingResult extends DevResult {

	protected int ringSrcNo;
	protected boolean isPlaying;

	public GetDevRingResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDevRing, eventType, responseCode, json);
	}
}
