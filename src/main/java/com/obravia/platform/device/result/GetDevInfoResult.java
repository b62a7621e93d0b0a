/*
 * Result tagged DevCmd.getDevInfo. The channel is always 0, and the class defines no parser of its
 * own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.DevInfo;

/**
 * 获取设备信息
 */
public class GetDevInfoResult extends DevResult {

	protected DevInfo devInfo;

	public GetDevInfoResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getDevInfo, eventType, responseCode, json);
	}

	public DevInfo getDevInfo() {
		return devInfo;
	}
}
