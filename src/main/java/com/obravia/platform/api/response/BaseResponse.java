package com.obravia.platform.api.response;

/**
 * Fields every reply carries: {"MessageType": ..., "ResultCode": ..., "Body": {...}}. Subclasses
 * add their Body.
 */
public class BaseResponse {
	public String MessageType;
	public int ResultCode;

	public static class SessionResponseBody {
		public String SessionId;
	}

	/**
	 * Body of a reply that concerns one device.
	 */
	public static class DevResponseBody extends SessionResponseBody {
		public String DeviceId;
	}
}
