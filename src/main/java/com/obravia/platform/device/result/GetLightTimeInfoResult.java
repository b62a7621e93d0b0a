/*
 * Result tagged DevCmd.getLightTimeInfo with the channel fixed at 0, exposing a RecordSchedule;
 * the class defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.RecordSchedule;

/**
 * 获取设备的开关灯时间段信息
 */
public class GetLightTimeInfoResult extends DevResult {

	protected RecordSchedule timeInfo;
	public GetLightTimeInfoResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getLightTimeInfo, eventType, responseCode, json);
	}
	public RecordSchedule getTimeInfo(){
		return timeInfo;
	}

}
