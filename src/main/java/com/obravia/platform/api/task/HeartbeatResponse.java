/*
 * Marks an AppHeart reply under ApiMethod.appHeart; its body is not read.
 */
package com.obravia.platform.api.task;

/**
 * AppHeart reply.
 */
public class HeartbeatResponse extends ApiResponse {

	public HeartbeatResponse(int eventType, int code, String data) {
		super(ApiMethod.appHeart, eventType, code, data);
	}
}
