/*
 * Result tagged DevCmd.getHumidity that exposes a SensorReading through getHumInfo; the class
 * defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.SensorReading;

/**
 * 获取湿度
 */
public class GetHumidityResult extends DevResult {

	protected SensorReading humInfo;
	public GetHumidityResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getHumidity, eventType, responseCode, json);
	}
	
	public SensorReading getHumInfo(){
		return humInfo;
	}

}
