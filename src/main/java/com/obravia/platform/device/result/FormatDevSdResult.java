/*
 * Result of an SD card format request, tagged DevCmd.formatDevSdCard. It adds no parser, so its
 * getters return the sdInfo and resultCode fields as they stand.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.DevSdInfo;

/**
 * 格式化SD卡
 */
public class FormatDevSdResult extends DevResult {

	protected DevSdInfo sdInfo;
	protected int resultCode;
	
	public FormatDevSdResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.formatDevSdCard, eventType, responseCode, json);
	}
	
	public DevSdInfo getDevSdInfo(){
		return sdInfo;
	}
	
	public int getResultCode(){
		return resultCode;
	}

}
