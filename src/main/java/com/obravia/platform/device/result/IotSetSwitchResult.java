/*
 * Reads the device's answer to setting a switch. parserJson decodes the JSON with the inherited
 * gson into the nested Response shape and copies PinPort and device_switch from Body.DeviceParam
 * into pinPort and deviceSwitch.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 设置开关
 */
public class IotSetSwitchResult extends DevResult {

    //端口
    public int pinPort;
    public int deviceSwitch;

    public IotSetSwitchResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotSetSwitch, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        // Both fields are set together or not at all; a missing layer leaves each at 0, and an
        // absent key inside DeviceParam also decodes as 0.
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            pinPort = param.PinPort;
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
            public int device_switch;
        }
    }
}
