/*
 * Parses a getSceneTaskList response into a list of UserDevice entries. Each entry holds a scene's
 * id, name and its execute-enable value.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.UserDevice;
import com.obravia.platform.api.response.GetSceneTaskListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析getSceneTaskList方法返回的消息包
 *
 */
public class GetSceneTaskListTask extends ApiResponse{

	/**场景列表**/
	public List<UserDevice> sceneTaskList;

	public GetSceneTaskListTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.getSceneTaskList, reqId, headSeq, bodyData);
	}

	@Override
	protected void parseResponse(String bodyData) {
		GetSceneTaskListResponse getSceneTaskListResp = JsonUtil.fromJson(bodyData, GetSceneTaskListResponse.class);
		if(getSceneTaskListResp != null && getSceneTaskListResp.ResultCode == 0 && getSceneTaskListResp.Body != null){
			// sceneTaskList stays null when the call failed. It becomes an empty list when the
			// body has no SceneTaskList.
			sceneTaskList = new ArrayList<UserDevice>();
			for(int i=0;getSceneTaskListResp.Body.SceneTaskList != null && i<getSceneTaskListResp.Body.SceneTaskList.size();i++){
				UserDevice deviceInfo = new UserDevice();
				GetSceneTaskListResponse.Data data = getSceneTaskListResp.Body.SceneTaskList.get(i);
				// Only the three scene fields are filled in; the other UserDevice fields keep
				// their defaults.
				deviceInfo.sceneTaskId = data.SceneTaskId;
				deviceInfo.sceneTaskName = data.SceneTaskName;
				deviceInfo.exeEnable = data.ExeEnable;
				sceneTaskList.add(deviceInfo);
			}
		}
	}
}
