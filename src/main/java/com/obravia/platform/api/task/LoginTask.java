/*
 * Parses a login response into session id, area id, user name, user token and keep-alive time.
 * Session and area ids are read through getters; the other values are public fields.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.response.LoginResponse;

/**
 * 解析登录信息
 *
 */
public class LoginTask extends ApiResponse {

	protected String sessionId;
	
	public String userName; // 用户名

	public String userToken; // 用户令牌

	public int keepAliveTime;  // keepAlive 时间
	
	protected String areaId;
	public LoginTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.login, reqId, headSeq, bodyData);
	}
	
	public String getSessionId(){
		return sessionId;
	}

	@Override
	protected void parseResponse(String bodyData) {
		LoginResponse resp = JsonUtil.fromJson(bodyData, LoginResponse.class);
		// Success is judged by the inherited resultCode. On failure the strings stay null and
		// keepAliveTime stays 0.
		if(resultCode == 0 && resp.Body != null){
			sessionId = resp.Body.SessionId;
			areaId = resp.Body.AreaId;
			userName = resp.Body.UserName;
			userToken = resp.Body.UserToken;
			keepAliveTime = resp.Body.KeepAliveTime;
		}
	}
	
	public String getAreaId(){
		return areaId;
	}
}
