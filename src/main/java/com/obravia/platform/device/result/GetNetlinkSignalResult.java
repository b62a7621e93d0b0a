/*
 * Result of getNetlinkSignal for the caller's channel; getLevel exposes its level int.
 */
package com.obravia.platform.device.result;

/**
 * 获取网络信号强度
 */
public class GetNetlinkSignalResult extends DevResult {

	protected int level;

	public GetNetlinkSignalResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getNetlinkSignal, eventType, responseCode, json);
	}

	public int getLevel() {
		return level;
	}
}
