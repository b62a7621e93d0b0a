/*
 * Turns the bind-status reply into a DeviceBind. ApiResponse's constructor calls parseResponse,
 * which builds the object only when the code is 0 and the JSON has a Body; getBindInfo returns it,
 * or null otherwise, including for text that is not JSON.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.DeviceBind;

/**
 * QueryDeviceBind reply: Body{DeviceId, BindStatus, BindUser}.
 */
public class CheckBindStatusResponse extends ApiResponse {

	/**
	 * Must stay without an initializer: field initializers run after the super constructor, so one
	 * here would erase what parseResponse just set.
	 */
	protected DeviceBind bindInfo;

	public CheckBindStatusResponse(int eventType, int code, String data) {
		super(ApiMethod.checkDevcieBindStatus, eventType, code, data);
	}

	@Override
	protected void parseResponse(String bodyData) {
		Reply reply = JsonUtil.fromJson(bodyData, Reply.class);
		// resultCode is already usable here because the base constructor assigns it before calling
		// parseResponse.
		if (resultCode == 0 && reply != null && reply.Body != null) {
			bindInfo = new DeviceBind();
			bindInfo.deviceId = reply.Body.DeviceId;
			bindInfo.bindStatus = reply.Body.BindStatus;
			bindInfo.bindUser = reply.Body.BindUser;
		}
	}

	public DeviceBind getBindInfo() {
		return bindInfo;
	}

	static class Reply {
		Body Body;
	}

	static class Body {
		String DeviceId;
		int BindStatus;
		String BindUser;
	}
}
