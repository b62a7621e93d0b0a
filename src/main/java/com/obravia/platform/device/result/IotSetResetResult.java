/*
 * Reads the device's answer to a reset command, which carries only the port. parserJson decodes
 * the JSON with the inherited gson into the nested Response shape and copies
 * Body.DeviceParam.PinPort into pinPort.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 复位
 */
public class IotSetResetResult extends DevResult {

    //端口
    public int pinPort;

    public IotSetResetResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotSetReset, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        // A null reply or a missing Body or DeviceParam leaves pinPort at 0.
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            pinPort = initRsp.Body.DeviceParam.PinPort;
        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
        }
    }
}
