/*
 * Marks a GetDevSensorList reply; the sensor list itself is not parsed here.
 */
package com.obravia.platform.api.task;

/**
 * GetDevSensorList reply.
 */
public class DevSensorListResponse extends ApiResponse {

	public DevSensorListResponse(int eventType, int code, String data) {
		super(ApiMethod.getDevSensorList, eventType, code, data);
	}
}
