/*
 * Parses a getShareUserList response into the device id it refers to and the list of ids of users
 * it is shared with.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.response.GetShareUserListResponse;

import java.util.List;

/**
 * 解析getShareUserList返回的消息包
 *
 */
public class GetShareUserListTask extends ApiResponse{

	public String deviceId; // 用于记录获取共享用户列表的设备id

	public List<String> userList; // 返回共享用户的ID列表

	/**
	 * 获取用户共享信息解析
	 *
	 */
	public GetShareUserListTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.getShareUserList, reqId, headSeq, bodyData);
	}

	/**
	 * 解析Json数据
	 *
	 */
	@Override
	protected void parseResponse(String bodyData) {
		GetShareUserListResponse resp = JsonUtil.fromJson(bodyData, GetShareUserListResponse.class);
		if(resp != null && resp.Body != null
				&& resp.ResultCode == 0){
			this.deviceId = resp.Body.DeviceId;
			// The list object from the parsed response is kept as is, not rebuilt element by
			// element. On failure both fields stay null.
			this.userList = resp.Body.UserList;
		}
	}
}
