/*
 * Result tagged DevCmd.getDevWbgt that exposes a SensorInfo through getWbgtInfo; the class defines
 * no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.SensorInfo;

/**
 * 获取设备wbgt值
 */
public class GetDevWbgtResult extends DevResult {

	protected SensorInfo info;
	public GetDevWbgtResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevWbgt, eventType, responseCode, json);
	}
	
	public SensorInfo getWbgtInfo(){
		return info;
	}
}
