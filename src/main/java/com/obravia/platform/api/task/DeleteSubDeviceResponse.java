/*
 * Marks a DeleteSubDevice reply, keeping its JSON text but reading no fields from it.
 */
package com.obravia.platform.api.task;

/**
 * DeleteSubDevice reply.
 */
public class DeleteSubDeviceResponse extends ApiResponse {

	public DeleteSubDeviceResponse(int eventType, int code, String data) {
		super(ApiMethod.deleteSubDevice, eventType, code, data);
	}
}
