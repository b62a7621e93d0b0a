/*
 * Reads the answer to pairing a zone sensor. parserJson decodes the JSON with the inherited gson,
 * taking iot_sensor_id from Body.DeviceParam and the inherited BaseResponse field ResultCode from
 * the top level.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 配对防区传感器
 */
public class SetCheckNewIotSensorResult extends DevResult {

    public String iotSensorId;

    public int resultCode;

    public SetCheckNewIotSensorResult(int errorCode, int seqNo, String json) {
        // No gosid is taken; 0 is passed to DevResult.
        super(0, DevCmd.setCheckNewIotSensor, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            iotSensorId = response.Body.DeviceParam.iot_sensor_id;
            // resultCode is copied only when DeviceParam exists, so a reply carrying ResultCode
            // but no DeviceParam leaves it 0.
            resultCode = response.ResultCode;
        }
    }

    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public String iot_sensor_id;
        }
    }

}
