package com.obravia.platform.api.task;

/**
 * Device status notice pushed by the server: Body{DeviceId, Online}, Online true when the device
 * is connected to the server.
 */
public class NotifyDeviceStatusResponse extends ApiResponse {

	protected String deviceId;
	protected boolean online;

	public NotifyDeviceStatusResponse(int eventType, int code, String data) {
		super(ApiMethod.NotifyDeviceStatus, eventType, code, data);
	}

	@Override
	protected void parseResponse(String bodyData) {
		Reply reply = JsonUtil.fromJson(bodyData, Reply.class);
		if (reply != null && reply.Body != null) {
			deviceId = reply.Body.DeviceId;
			online = reply.Body.Online;
		}
	}

	public String getDeviceId() {
		return deviceId;
	}

	public boolean isOnline() {
		return online;
	}

	static class Reply {
		Body Body;
	}

	static class Body {
		String DeviceId;
		boolean Online;
	}
}
