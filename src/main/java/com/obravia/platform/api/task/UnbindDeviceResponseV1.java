package com.obravia.platform.api.task;

/**
 * UnbindSmartDevice reply of request version 1.
 */
public class UnbindDeviceResponseV1 extends UnbindResponse {

	public UnbindDeviceResponseV1(int eventType, int code, String data) {
		super(eventType, code, data);
	}
}
