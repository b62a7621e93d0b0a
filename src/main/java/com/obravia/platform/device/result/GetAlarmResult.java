/*
 * Result tagged DevCmd.getAlarm. Without a parserJson override, getDevAlarmInfo returns whatever
 * the alarmInfo field holds.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.DevAlarmInfo;

/**
 * 获取报警值
 */
public class GetAlarmResult extends DevResult {

	protected DevAlarmInfo alarmInfo;
	public GetAlarmResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getAlarm, eventType, responseCode, json);
	}
	
	public DevAlarmInfo getDevAlarmInfo(){
		return alarmInfo;
	}
}
