/*
 * Result of the addNewIotSensor device command. The constructor passes the caller's channel and
 * the raw reply to DevResult, and the inner AddNewIotSensorResponse describes that reply as
 * Body.DeviceParam, the shared device params plus iot_sensor_id.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * iot传感器更新
 */
public class AddNewIotSensorResult extends DevResult {

	protected String sensorId;

	public AddNewIotSensorResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.addNewIotSensor, eventType, responseCode, json);
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing AddNewIotSensorResult; DevBody
	 * and Param likewise need an AddNewIotSensorResponse.
	 */
	public class AddNewIotSensorResponse extends BaseResponse {
		public DevBody Body;

		public class DevBody extends DevResponseBody {
			public Param DeviceParam;
		}

		public class Param extends DevResponse.ResponseDeviceParam {
			public String iot_sensor_id;
		}
	}
}
