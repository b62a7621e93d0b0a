/*
 * Reply shape for ModifySubDeviceName: the Body carries the device id and the integer ChanNum.
 */
package com.obravia.platform.api.response;

public class ModifySubDeviceNameResponse extends BaseResponse {
	public ResponseBody Body;

	public static class ResponseBody {
		public String DeviceId;
		public int ChanNum;
	}
}
