/*
 * Reads the device's answer to deleting a timing entry. parserJson decodes the JSON with the
 * inherited gson into the nested Response shape and copies PinPort and timeID from
 * Body.DeviceParam into the public fields.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 删除定时 接口应答
 */
public class IotDelTimeingResult extends DevResult {

    //端口
    public int pinPort;
    public int timeID;

    public IotDelTimeingResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotDelTimeing, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        // Any missing layer skips the copy, so a reply without DeviceParam cannot be told apart
        // from one reporting port 0 and timeID 0.
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            pinPort = param.PinPort;
            timeID = param.timeID;

        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
            public int timeID;
        }
    }

}
