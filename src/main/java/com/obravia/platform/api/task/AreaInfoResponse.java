/*
 * Marks the area-info reply under getAllAreaInfo; its JSON is kept as unparsed text.
 */
package com.obravia.platform.api.task;

/**
 * GetAllAreaInfo reply.
 */
public class AreaInfoResponse extends ApiResponse {

	public AreaInfoResponse(int eventType, int code, String data) {
		super(ApiMethod.getAllAreaInfo, eventType, code, data);
	}
}
