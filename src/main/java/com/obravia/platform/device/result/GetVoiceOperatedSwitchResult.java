/*
 * Result of the getVoiceOperatedSwitch command: the constructor hands channel, event type,
 * response code and raw JSON to DevResult, tagged with that command.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 获取声音感应的开关
 */
public class GetVoiceOperatedSwitchResult extends DevResult {

	protected int voiceOperatedSwitch;

	public GetVoiceOperatedSwitchResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getVoiceOperatedSwitch, eventType, responseCode, json);
	}

	/**
	 * Reply model in which Body.DeviceParam adds voice_operated_switch to the shared CMDType and
	 * channel; DevBody and Param are inner classes, so each instance belongs to a Response.
	 */
	protected class Response extends BaseResponse {
		public DevBody Body;

		public class DevBody extends DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public int voice_operated_switch;
		}
	}
}
