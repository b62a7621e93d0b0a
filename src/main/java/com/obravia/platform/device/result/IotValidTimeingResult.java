/*
 * Reads the device's answer to marking a timer valid or invalid. parserJson decodes the JSON with
 * the inherited gson into the nested Response shape and copies PinPort, time and valid from
 * Body.DeviceParam.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 定时器有效无效
 */
public class IotValidTimeingResult extends DevResult {

    //端口
    public int pinPort;
    public int time;
    //有效无效
    public int valid;

    public IotValidTimeingResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotValidTimeing, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        // With no reply, Body or DeviceParam, pinPort, time and valid all stay 0, so valid 0 alone
        // does not prove the device answered.
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            pinPort = param.PinPort;
            time = param.time;
            valid = param.valid;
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
            public int valid;
        }
    }

}
