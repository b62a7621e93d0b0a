/*
 * Parses a getSceneIfExeList response into the scene id and two sensor lists: trigger sensors and
 * execution sensors. Both lists are built the same way. Each sensor's id, name and type are stored
 * in an AppNewest's appName, downloadUrl and versionNumber fields.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.AppNewest;
import com.obravia.platform.api.response.GetSceneIfExeListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析getSceneIfExeList方法返回的消息包
 *
 */
public class GetSceneIfExeListTask extends ApiResponse{

	/**场景id**/
	public int sceneTaskId;

	/**触发传感器列表**/
	public List<AppNewest> ifSensorList;

	/**执行传感器列表**/
	public List<AppNewest> exeSensorList;

	public GetSceneIfExeListTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.getSceneIfExeList, reqId, headSeq, bodyData);
	}

	@Override
	protected void parseResponse(String bodyData) {
		GetSceneIfExeListResponse getSceneIfExeListResp = JsonUtil.fromJson(bodyData, GetSceneIfExeListResponse.class);
		if(getSceneIfExeListResp != null && getSceneIfExeListResp.ResultCode == 0 && getSceneIfExeListResp.Body != null){
			// sceneTaskId is set only on success; otherwise it keeps its default of 0.
			this.sceneTaskId = getSceneIfExeListResp.Body.SceneTaskId;

			// Both lists are created whenever the call succeeds, so a missing sensor list in the
			// body shows up as empty, not null.
			ifSensorList = new ArrayList<AppNewest>();
			for(int i=0;getSceneIfExeListResp.Body.IfSensorList != null && i<getSceneIfExeListResp.Body.IfSensorList.size();i++){
				AppNewest getSceneInfoAll = new AppNewest();
				GetSceneIfExeListResponse.Data data = getSceneIfExeListResp.Body.IfSensorList.get(i);
				// Readers get the sensor id from appName, the sensor name from downloadUrl and the
				// sensor type from versionNumber.
				getSceneInfoAll.appName = data.SensorId;
				getSceneInfoAll.downloadUrl = data.SensorName;
				getSceneInfoAll.versionNumber = data.SensorType;
				ifSensorList.add(getSceneInfoAll);
			}

			// The execution sensors use the same field mapping as the trigger sensors above.
			exeSensorList = new ArrayList<AppNewest>();
			for(int i=0;getSceneIfExeListResp.Body.ExeSensorList != null && i<getSceneIfExeListResp.Body.ExeSensorList.size();i++){
				AppNewest getSceneInfoAll = new AppNewest();
				GetSceneIfExeListResponse.Data data = getSceneIfExeListResp.Body.ExeSensorList.get(i);
				getSceneInfoAll.appName = data.SensorId;
				getSceneInfoAll.downloadUrl = data.SensorName;
				getSceneInfoAll.versionNumber = data.SensorType;
				exeSensorList.add(getSceneInfoAll);
			}
		}
	}
}
