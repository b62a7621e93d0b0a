/*
 * The reply that lists a user's pets, each with its feeder's id and name and the pet's age, head
 * picture url, hobby, id, kind, name, type and weight.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetPetListResponse extends BaseResponse {
	public ResponseBody Body;

	public static class ResponseBody {
		public String UserName;
		public List<Pet> PetList;
	}

	public static class Pet {
		public String FeederId;
		public String FeederName;
		public int PetAge;
		public String PetHeadUrl;
		public String PetHobby;
		public int PetId;
		public String PetKind;
		public String PetName;
		public int PetType;
		public String PetWeight;
	}
}
