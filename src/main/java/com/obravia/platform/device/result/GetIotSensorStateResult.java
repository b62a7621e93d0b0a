/*
 * Result tagged DevCmd.getIotSensorState, where p_id becomes the channel, p_type the event type
 * and p_state the response code. It does not override parserJson, so its public state fields and
 * iotSensorInfos keep Java defaults unless a caller assigns them.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.model.FileInfo;
import com.obravia.platform.device.welmelor.response.DevResponse;

import java.util.List;

/**
 * 获取iot的sensor信息
 */
public class GetIotSensorStateResult extends DevResult {
    public int sensorState;
    public int strobeSirenState;
    public int sceneModeState;

    public List<FileInfo> iotSensorInfos;

    public GetIotSensorStateResult(int p_id, int p_type, int p_state, String json) {
        super(p_id,DevCmd.getIotSensorState,p_type,p_state,json);
    }

    /**
     * Gson-shaped model of the reply, keyed by Body, DeviceParam and the iot_ field names.
     */
    public class GetIotSensorStateResponse extends BaseResponse {

        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int iot_sensor_state;
            public int iot_strobe_siren_state;
            public int iot_scene_mode_state;
            public String iot_sensor_id;
        }
    }
}
