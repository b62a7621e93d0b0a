/*
 * Marks a bind reply under bindSmartDevice without parsing it; BindDeviceResponseV1 extends this
 * class and keeps the same tag.
 */
package com.obravia.platform.api.task;

/**
 * BindSmartDevice reply.
 */
public class BindDeviceResponse extends ApiResponse {

	public BindDeviceResponse(int eventType, int code, String data) {
		super(ApiMethod.bindSmartDevice, eventType, code, data);
	}
}
