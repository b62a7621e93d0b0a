/*
 * Reads the answer to pairing a strobe siren. parserJson decodes the JSON with the inherited gson
 * and copies Body.DeviceParam.iot_sensor_id into iotSensorId.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 配对警灯警笛
 */
public class PairIotStrobeSirenResult extends DevResult {

    public String iotSensorId;

    /**
     * Unlike most results here the constructor takes no gosid and always passes 0 to DevResult.
     */
    public PairIotStrobeSirenResult(int errorCode, int seqNo, String json) {
        super(0, DevCmd.pairIotStrobeSiren, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // iotSensorId stays null if any layer or the key itself is missing.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            iotSensorId = response.Body.DeviceParam.iot_sensor_id;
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
