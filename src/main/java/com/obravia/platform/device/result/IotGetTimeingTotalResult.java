/*
 * Reads the device's answer to a timing-count query. parserJson decodes the JSON with the
 * inherited gson into the nested Response shape and copies PinPort and total from
 * Body.DeviceParam.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

/**
 * 获取定时总数 接口应答
 */
public class IotGetTimeingTotalResult extends DevResult {

    //端口
    public int pinPort;
    //定时总数
    public int total;

    public IotGetTimeingTotalResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.iotGetTimeingTotal, errorCode, seqNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response initRsp = gson.fromJson(json, Response.class);
        // Without a reply, Body or DeviceParam both fields stay 0, so a total of 0 may also mean
        // nothing was parsed.
        if (initRsp != null && initRsp.Body != null && initRsp.Body.DeviceParam != null) {
            Response.Param param = initRsp.Body.DeviceParam;
            pinPort = param.PinPort;
            total = param.total;

        }
    }

    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int PinPort;
            public int total;
        }
    }

}
