/*
 * Reads the device's answer to a countdown query. parserJson decodes the JSON with the inherited
 * gson into the nested Response shape and copies PinPort, time and device_switch from
 * Body.DeviceParam into the three public fields.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 获取接口倒计时
 */
public class IotGetCountdownResult extends DevResult {

    //端口
    public int pinPort;
    public int time;
    /**
     * Taken from device_switch in the reply; like pinPort and time it is 0 when the key is absent
     * or parsing found no DeviceParam.
     */
    public int deviceSwitch;
    public IotGetCountdownResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotGetCountdown, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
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
