/*
 * Result of setWifiInfo: it tags DevResult with that command and keeps a protected resultCode that
 * subclasses can set.
 */
package com.obravia.platform.device.result;

/**
 * 设置wifi信息的结果
 */
public class SetWifiInfoResult extends DevResult {

	protected int resultCode;

	public SetWifiInfoResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setWifiInfo, eventType, responseCode, json);
	}
}
