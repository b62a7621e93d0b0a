/*
 * Marks an AddSubDevice reply; the body text is stored in the base class but not parsed, leaving
 * getCode as the outcome.
 */
package com.obravia.platform.api.task;

/**
 * AddSubDevice reply.
 */
public class AddSubDeviceResponse extends ApiResponse {

	public AddSubDeviceResponse(int eventType, int code, String data) {
		super(ApiMethod.addSubDevice, eventType, code, data);
	}
}
