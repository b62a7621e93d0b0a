/*
 * Reply shape for ModifyDeviceAttr, whose Body carries only the device id.
 */
package com.obravia.platform.api.response;

public class ModifyDeviceAttrResponse extends BaseResponse {
	public ResponseBody Body;

	public static class ResponseBody {
		public String DeviceId;
	}
}
