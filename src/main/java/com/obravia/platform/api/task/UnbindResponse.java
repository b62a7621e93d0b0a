/*
 * Reads the device id from the unbind reply. Unlike the bind-status parser it does not check the
 * code, so an error reply that still has Body.DeviceId sets the id; UnbindDeviceResponseV1 reuses
 * this parsing unchanged.
 */
package com.obravia.platform.api.task;

/**
 * UnbindSmartDevice reply: Body{DeviceId}.
 */
public class UnbindResponse extends ApiResponse {

	protected String deviceId;

	public UnbindResponse(int eventType, int code, String data) {
		super(ApiMethod.unbindSmartDevice, eventType, code, data);
	}

	@Override
	protected void parseResponse(String bodyData) {
		Reply reply = JsonUtil.fromJson(bodyData, Reply.class);
		if (reply != null && reply.Body != null) {
			deviceId = reply.Body.DeviceId;
		}
	}

	public String getDeviceId() {
		return deviceId;
	}

	static class Reply {
		Body Body;
	}

	static class Body {
		String DeviceId;
	}
}
