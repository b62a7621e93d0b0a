/*
 * Result tagged DevCmd.getCameraSigno whose parser reads a signo integer from the reply. The
 * constructor's errFlag becomes the base event type.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

public class GetCameraSignoResult extends DevResult {
    public int signo;

    public GetCameraSignoResult(int channel, int errFlag, int responseCode, String json) {
        super(channel, DevCmd.getCameraSigno, errFlag, responseCode, json);
    }

    @Override
    protected void parserJson(String s) {
        // Gson fills the nested Response by field name, so Body, DeviceParam and signo must match
        // the JSON keys. signo stays 0 when the response, Body or DeviceParam is null.
        Response response = gson.fromJson(s, Response.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            this.signo = response.Body.DeviceParam.signo;
        }
    }


    protected class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int signo;
        }
    }
}
