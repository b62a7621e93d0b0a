/*
 * Result of getTlightStatus on the caller's channel. The nested Response gives the reply's shape:
 * a BaseResponse whose Body is a DevResponseBody with a DeviceParam adding the int tlight_status
 * to the shared device params.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 获取t灯状态
 */
public class GetTlightStatusResult extends DevResult {

	protected int tLightStatus;

	public GetTlightStatusResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getTlightStatus, eventType, responseCode, json);
	}

	/**
	 * Protected and non-static, so it is reachable only from this class, its package or
	 * subclasses, and each instance needs an enclosing result.
	 */
	protected class Response extends BaseResponse {
		public DevBody Body;

		public class DevBody extends DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int tlight_status;
		}
	}
}
