package com.obravia.platform.api.task;

/**
 * BindSmartDevice reply of request version 1.
 */
public class BindDeviceResponseV1 extends BindDeviceResponse {

	public BindDeviceResponseV1(int eventType, int code, String data) {
		super(eventType, code, data);
	}
}
