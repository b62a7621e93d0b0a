/*
 * Marks an AddSceneTask reply; parseResponse is not overridden, so only getCode carries the
 * outcome.
 */
package com.obravia.platform.api.task;

/**
 * AddSceneTask reply.
 */
public class AddSceneTaskResponse extends ApiResponse {

	public AddSceneTaskResponse(int eventType, int code, String data) {
		super(ApiMethod.addSceneTask, eventType, code, data);
	}
}
