/*
 * Reads an IoT sensor JSON reply with Gson and fills one of two sets of inherited fields, chosen
 * by iot_sensor_id. With no id string, the sensor and scene-mode states are copied. Otherwise the
 * strobe-siren state is copied, and the string is cut into 12-character records stored as FileInfo
 * entries in iotSensorInfos.
 */
package com.obravia.platform.device.welmelor.parser2;

import android.text.TextUtils;

import com.obravia.platform.device.model.FileInfo;
import com.obravia.platform.device.result.GetIotSensorStateResult;

import java.util.ArrayList;

public class IotSensorStateParser extends GetIotSensorStateResult {

    public IotSensorStateParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {

        GetIotSensorStateResponse IotSensorStateParser = gson.fromJson(jsonData, GetIotSensorStateResponse.class);
        if(IotSensorStateParser == null || IotSensorStateParser.Body == null
                || IotSensorStateParser.Body.DeviceParam == null) {
            return;
        }

        GetIotSensorStateResponse.Param param = IotSensorStateParser.Body.DeviceParam;

        // A null or empty iot_sensor_id selects the state branch, and iotSensorInfos is not
        // created there.
        if(TextUtils.isEmpty(param.iot_sensor_id)) {
            this.sensorState = param.iot_sensor_state;
            this.sceneModeState = param.iot_scene_mode_state;
        } else {
            this.strobeSirenState = param.iot_strobe_siren_state;
            this.iotSensorInfos = new ArrayList<>();
            // each sensor entry is 12 characters: 6-char id followed by three 2-digit numbers
            while (param.iot_sensor_id.length() >= 12) {
                FileInfo info = new FileInfo();
                String todalInfo = param.iot_sensor_id.substring(0, 12);
                info.fileName = todalInfo.substring(0, 6);
                info.recordType = Integer.parseInt(todalInfo.substring(6, 8));
                info.startSec = Integer.parseInt(todalInfo.substring(8, 10));
                info.durationSec = Integer.parseInt(todalInfo.substring(10, 12));
                iotSensorInfos.add(info);
                param.iot_sensor_id = param.iot_sensor_id.substring(12);
            }
        }
    }

}
