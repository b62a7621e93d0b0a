package com.obravia.platform.api.task;

/**
 * GetDevicePushState reply: the device, and whether the server pushes its alarms to the account
 * (Body.PushStates, one per item of SetDevicePushState; the first is the alarm push).
 */
public class DevicePushStateResponse extends ApiResponse {

	public String deviceId;
	public boolean pushEnabled;

	public DevicePushStateResponse(int eventType, int code, String data) {
		super(ApiMethod.getDevPushStatus, eventType, code, data);
	}

	@Override
	protected void parseResponse(String data) {
		Reply reply = JsonUtil.fromJson(data, Reply.class);
		if (reply != null && reply.Body != null) {
			deviceId = reply.Body.DeviceId;
			pushEnabled = reply.Body.PushStates == null || reply.Body.PushStates.length == 0 || reply.Body.PushStates[0];
		}
	}

	static class Reply {
		Body Body;
	}

	static class Body {
		String DeviceId;
		boolean[] PushStates;
	}
}
