/*
 * Result tagged DevCmd.getDevWifiList that exposes a list of DevWifiInfo entries through
 * getDevWifiInfoList; the class defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.DevWifiInfo;

import java.util.List;

/**
 * 获取设备wifi列表 
 */
public class GetDevWifiListResult extends DevResult {

	protected List<DevWifiInfo> devWifiInfoList;
	public GetDevWifiListResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevWifiList, eventType, responseCode, json);
	}
	
	public List<DevWifiInfo> getDevWifiInfoList(){
		return devWifiInfoList;
	}

}
