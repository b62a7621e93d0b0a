/*
 * Parses a modifyDeviceAttr response and keeps the device id it reports.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.response.ModifyDeviceAttrResponse;

/**
 * 解析modifyDeviceAttr方法返回的消息包
 *
 */
public class ModifyDeviceAttrTask extends ApiResponse{

	/**设备ID**/
	protected String deviceId;
	
	public ModifyDeviceAttrTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.modifyDeviceAttr, reqId, headSeq, bodyData);
	}
	
	@Override
	protected void parseResponse(String bodyData) {
		ModifyDeviceAttrResponse modifyDeviceAttrResp = JsonUtil.fromJson(bodyData, ModifyDeviceAttrResponse.class);
		// The id is taken whenever a Body is present, without checking ResultCode, so it is set
		// even when the result code is non-zero.
		if(modifyDeviceAttrResp != null && modifyDeviceAttrResp.Body != null){	
			deviceId = modifyDeviceAttrResp.Body.DeviceId;
		}
	}

}
