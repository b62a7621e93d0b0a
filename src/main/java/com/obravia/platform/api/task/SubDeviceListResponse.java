/*
 * Marks an AppGetSubDeviceList reply under getSubDeviceList, with its body left unparsed.
 */
package com.obravia.platform.api.task;

/**
 * AppGetSubDeviceList reply.
 */
public class SubDeviceListResponse extends ApiResponse {

	public SubDeviceListResponse(int eventType, int code, String data) {
		super(ApiMethod.getSubDeviceList, eventType, code, data);
	}
}
