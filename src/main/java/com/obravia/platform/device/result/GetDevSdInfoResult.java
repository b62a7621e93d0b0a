/*
 * Result tagged DevCmd.getDevSdInfo that exposes a DevSdInfo. Unlike FormatDevSdResult, it carries
 * no resultCode field.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.DevSdInfo;

/**
 * 获取设备SD信息
 */
public class GetDevSdInfoResult extends DevResult {

	protected DevSdInfo sdInfo;
	public GetDevSdInfoResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevSdInfo, eventType, responseCode, json);
	}
	
	public DevSdInfo getDevSdInfo(){
		return sdInfo;
	}

}
