/*
 * Reads the device's answer to deleting a countdown. parserJson decodes the JSON with the
 * inherited gson into the nested Response shape and copies PinPort and time from Body.DeviceParam
 * into pinPort and time.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 删除接口倒计时
 */
public class IotDelCountdownResult extends DevResult {

    //端口
    public int pinPort;
    public int time;

    public IotDelCountdownResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotDelCountdown, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        // If gson yields null or Body or DeviceParam is absent, nothing is copied and both fields
        // stay 0; a missing key inside DeviceParam also decodes as 0.
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            pinPort = param.PinPort;
            time = param.time;

        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
            public int time;
        }
    }

}
