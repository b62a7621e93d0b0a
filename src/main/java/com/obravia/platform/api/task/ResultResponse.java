package com.obravia.platform.api.task;

/**
 * State of the server connection (native event types 0, 1, 2), with the native return value as
 * its code.
 */
public class ResultResponse extends ApiResponse {

	public ResultResponse(int eventType, int code, String data) {
		super(ApiMethod.netConnect, eventType, code, data);
	}

	public int getState() {
		return eventType;
	}
}
