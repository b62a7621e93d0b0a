/*
 * Parses a getUserForceDev response into a list of DeviceBind entries. Each entry holds a device's
 * id, name and capability value.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.DeviceBind;
import com.obravia.platform.api.response.GetUserForceDevResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析getUserForceDev方法返回的消息包
 *
 */
public class GetUserForceDevTask extends ApiResponse{

	/**绑定设备列表**/
	protected List<DeviceBind> forceDevList;
	
	public GetUserForceDevTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.getUserForceDev, reqId, headSeq, bodyData);
	}
	
	@Override
	protected void parseResponse(String bodyData) {
		GetUserForceDevResponse getUserForceDevResp = JsonUtil.fromJson(bodyData, GetUserForceDevResponse.class);
		if(getUserForceDevResp != null && getUserForceDevResp.ResultCode == 0 && getUserForceDevResp.Body != null){
			// forceDevList stays null when the call failed. It becomes an empty list when the body
			// has no ForceDevList.
			forceDevList = new ArrayList<DeviceBind>();
			for(int i=0;getUserForceDevResp.Body.ForceDevList != null && i<getUserForceDevResp.Body.ForceDevList.size();i++){
				DeviceBind getForceDevInfo = new DeviceBind();
				GetUserForceDevResponse.Data data = getUserForceDevResp.Body.ForceDevList.get(i);
				// The response's DevId is stored in deviceId. DevName and DevCap go to devName and
				// devCap.
				getForceDevInfo.deviceId = data.DevId;
				getForceDevInfo.devName = data.DevName;
				getForceDevInfo.devCap = data.DevCap;
				forceDevList.add(getForceDevInfo);
			}
		}
	}

}
