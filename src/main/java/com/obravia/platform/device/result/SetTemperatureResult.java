package com.obravia.platform.device.result;

/**
 * 设置设备温度报警的结果. The welmelor reply has no body of its own, so the
 * merged response code is kept as the result code.
 */
public class SetTemperatureResult extends DevResult {

	protected int resultCode;

	public SetTemperatureResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setDevTemperature, eventType, responseCode, json);
		resultCode = responseCode;
	}

	public int getResultCode() {
		return resultCode;
	}
}
