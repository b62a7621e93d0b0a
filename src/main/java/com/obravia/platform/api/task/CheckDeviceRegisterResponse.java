/*
 * Marks a CheckDeviceRegister reply; with no parseResponse override, only getCode tells the
 * outcome.
 */
package com.obravia.platform.api.task;

/**
 * CheckDeviceRegister reply.
 */
public class CheckDeviceRegisterResponse extends ApiResponse {

	public CheckDeviceRegisterResponse(int eventType, int code, String data) {
		super(ApiMethod.checkDeviceRegister, eventType, code, data);
	}
}
