/*
 * Result tagged DevCmd.getPirDetect whose parser copies the un_switch integer from
 * Body.DeviceParam into pirSwitch.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 获取设备pir状态
 */
public class GetPirDetectResult extends DevResult {

	public int pirSwitch;

	public GetPirDetectResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getPirDetect, eventType, responseCode, json);
	}
	
	@Override
	protected void parserJson(String s) {
		// pirSwitch stays 0 when the response, Body or DeviceParam is null, since the field has no
		// initializer and the copy is skipped.
		Response response = gson.fromJson(s, Response.class);
		if(response != null && response.Body != null && response.Body.DeviceParam != null){
			this.pirSwitch = response.Body.DeviceParam.un_switch;
		}
	}


	protected class Response extends BaseResponse {
		public DevBody Body;
		public class DevBody extends DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int un_switch;
		}
	}
}
