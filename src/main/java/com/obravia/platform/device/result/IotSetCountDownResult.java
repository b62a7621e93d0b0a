/*
 * Reads the device's answer to setting a switch countdown. parserJson decodes the JSON with the
 * inherited gson into the nested Response shape and copies PinPort, time and device_switch into
 * pinPort, time and deviceSwitch.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 开关倒计时
 */
public class IotSetCountDownResult extends DevResult {

    //端口
    public int pinPort;
    public int time;
    public int deviceSwitch;

    public IotSetCountDownResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotSetCountDown, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        // The copy runs only when gson returned an object whose Body and DeviceParam are both
        // present; otherwise all three fields keep their defaults of 0.
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            pinPort = param.PinPort;
            time = param.time;
            deviceSwitch = param.device_switch;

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
            public int device_switch;
        }
    }

}
