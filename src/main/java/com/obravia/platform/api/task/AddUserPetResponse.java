/*
 * Marks an AddUserPet reply under ApiMethod.addUserPet; no body fields are read.
 */
package com.obravia.platform.api.task;

/**
 * AddUserPet reply.
 */
public class AddUserPetResponse extends ApiResponse {

	public AddUserPetResponse(int eventType, int code, String data) {
		super(ApiMethod.addUserPet, eventType, code, data);
	}
}
