package com.obravia.platform.device.result;

/**
 * 获取远程设备通道数. The native reply carries the count as its return value.
 */
public class GetDevChnNumResult extends DevResult {

	protected int devChnNum;

	public GetDevChnNumResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevChnNum, eventType, responseCode, json);
		devChnNum = responseCode;
	}

	public int getDevChnNum() {
		return devChnNum;
	}
}
