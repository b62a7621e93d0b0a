/*
 * Result tagged DevCmd.getDevParamInfo that exposes a DevParamInfo through getDevParamInfo; the
 * class defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.DevParamInfo;

/**
 * 获取设备参数信息
 */
public class GetDevParamInfoResult extends DevResult {

	protected DevParamInfo info;
	public GetDevParamInfoResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevParamInfo, eventType, responseCode, json);
	}
	
	public DevParamInfo getDevParamInfo(){
		return info;
	}

}
