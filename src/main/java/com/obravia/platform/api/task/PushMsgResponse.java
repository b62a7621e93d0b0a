package com.obravia.platform.api.task;

import com.obravia.platform.api.constant.StatusConstants;
import com.obravia.platform.device.model.DevAlarmInfo;

/**
 * A push message from the server (PushMsgRequest), turned into the alarm the app shows.
 */
public class PushMsgResponse extends ApiResponse {

	protected com.obravia.platform.api.response.PushMsgResponse message;

	public PushMsgResponse(int eventType, int code, String data) {
		super(ApiMethod.pushMsg, eventType, code, data);
	}

	@Override
	protected void parseResponse(String bodyData) {
		message = JsonUtil.fromJson(bodyData, com.obravia.platform.api.response.PushMsgResponse.class);
	}

	/**
	 * Device messages (Type2) give the device, the time and the alarm type: a PIR message (2)
	 * becomes alarm 1, a doorbell (3) alarm 2; other types are kept as they are.
	 */
	public DevAlarmInfo build() {
		DevAlarmInfo info = new DevAlarmInfo();
		info.pushType = StatusConstants.success;
		if (message != null && message.Body != null && message.Body.Type2 != null) {
			info.deviceId = message.Body.Type2.devid;
			info.time = message.Body.Type2.time;
			int type = message.Body.Type2.type;
			info.alarmType = type == 2 ? 1 : type == 3 ? 2 : type;
		}
		return info;
	}
}
