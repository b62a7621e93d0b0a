/*
 * Reply shape for GetShareUserList: the device id and UserList, kept as plain strings.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetShareUserListResponse extends BaseResponse {
	public ResponseBody Body;

	public static class ResponseBody {
		public String DeviceId;
		public List<String> UserList;
	}
}
