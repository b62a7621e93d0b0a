/*
 * Parses a modifySubDeviceName response into the device id and the channel number whose name was
 * changed.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.response.ModifySubDeviceNameResponse;

/**
 * 解析ModifySubDeviceName方法返回的消息包
 *
 */
public class ModifySubDeviceNameTask extends ApiResponse{

	public String deviceId; // 设备id

	public int chanNum; // 设备通道号

	public ModifySubDeviceNameTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.modifySubDeviceName, reqId, headSeq, bodyData);
	}

	@Override
	protected void parseResponse(String bodyData) {
		ModifySubDeviceNameResponse resp = JsonUtil.fromJson(bodyData, ModifySubDeviceNameResponse.class);
		// Success is judged by the inherited resultCode. On failure deviceId stays null and
		// chanNum stays 0.
		if(resultCode == 0 && resp.Body != null){
			this.deviceId = resp.Body.DeviceId;
			this.chanNum = resp.Body.ChanNum;
		}
	}
}
