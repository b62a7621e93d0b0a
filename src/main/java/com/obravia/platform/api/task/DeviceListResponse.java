/*
 * Takes the device list from the GetUserDeviceList reply during construction. getDevices returns
 * Body.DeviceList itself, or null when the code is nonzero, the text is not JSON of that shape, or
 * Body or DeviceList is missing.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.DeviceItem;

import java.util.List;

/**
 * GetUserDeviceList reply: Body{UserName, DeviceList[DeviceItem]}.
 */
public class DeviceListResponse extends ApiResponse {

	/**
	 * Has no initializer and must keep it that way: one would run after the super constructor and
	 * reset the parsed list.
	 */
	protected List<DeviceItem> devices;

	public DeviceListResponse(int eventType, int code, String data) {
		super(ApiMethod.getDeviceList, eventType, code, data);
	}

	@Override
	protected void parseResponse(String bodyData) {
		Reply reply = JsonUtil.fromJson(bodyData, Reply.class);
		if (resultCode == 0 && reply != null && reply.Body != null) {
			devices = reply.Body.DeviceList;
		}
	}

	public List<DeviceItem> getDevices() {
		return devices;
	}

	static class Reply {
		Body Body;
	}

	static class Body {
		List<DeviceItem> DeviceList;
	}
}
