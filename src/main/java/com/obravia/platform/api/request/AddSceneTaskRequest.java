/*
 * Builds the scene-task creation message from a user, device, task name, enable flag and two
 * sensor lists, If and Exe. Each AppNewest in either list becomes a Data entry by reusing its
 * fields. The entries go into a Body that also carries SessionId from SessionBody. The finished
 * body is then assigned to the inherited Body field for toJSON.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.bean.AppNewest;

import java.util.ArrayList;
import java.util.List;

public class AddSceneTaskRequest extends Request {

    public AddSceneTaskRequest(String userName, String deviceId, String sceneTaskName, int exeEnable, List<AppNewest> ifSensorList, List<AppNewest> exeSensorList) {
        super(MsgType.AddSceneTaskRequest);

        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        body.SceneTaskName = sceneTaskName;
        body.ExeEnable = exeEnable;
        // set if
        body.IfSensorList = new ArrayList<>();
        if (ifSensorList != null) {
            for (int i = 0; i < ifSensorList.size(); i++) {
                Data data = new Data();
                AppNewest appNewest = ifSensorList.get(i);
                // appName becomes SensorId, downloadUrl becomes SensorName and versionNumber
                // becomes SensorType; the Exe loop below repeats this mapping, so both must change
                // together.
                data.SensorId = appNewest.appName;  // AppNewest 数据复用了
                data.SensorName = appNewest.downloadUrl;
                data.SensorType = appNewest.versionNumber;
                body.IfSensorList.add(data);
            }
        }
        // set exe
        body.ExeSensorList = new ArrayList<>();
        if (exeSensorList != null) {
            for (int i = 0; i < exeSensorList.size(); i++) {
                Data data = new Data();
                AppNewest appNewest = exeSensorList.get(i);
                data.SensorId = appNewest.appName;  // AppNewest 数据复用了
                data.SensorName = appNewest.downloadUrl;
                data.SensorType = appNewest.versionNumber;
                body.ExeSensorList.add(data);
            }
        }

        Body = body;
    }

    /**
     * 数据内部类
     */
    class Body extends SessionBody {
        public String UserName;
        public String DeviceId;
        public String SceneTaskName;
        public int ExeEnable;
        public List<Data> IfSensorList;
        public List<Data> ExeSensorList;
    }

    class Data {
        public String SensorId;
        public String SensorName;
        public int SensorType;
    }

}
