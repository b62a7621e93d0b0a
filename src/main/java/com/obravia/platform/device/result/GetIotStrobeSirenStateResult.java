/*
 * Result tagged DevCmd.getIotStrobeSirenState with the channel fixed at 0. p_type becomes the
 * event type and p_state the response code, and the parser reads one state integer.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

public class GetIotStrobeSirenStateResult extends DevResult {
    public int iotStrobeSirenState;

    public GetIotStrobeSirenStateResult(int p_type, int p_state, String json) {
        super(0, DevCmd.getIotStrobeSirenState, p_type, p_state, json);
    }

    @Override
    protected void parserJson(String s) {
        // Copies Body.DeviceParam.iot_strobe_siren_state into the public field, which stays 0 if
        // the response, Body or DeviceParam is null.
        Response response = gson.fromJson(s, Response.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null){
            this.iotStrobeSirenState = response.Body.DeviceParam.iot_strobe_siren_state;
        }
    }


    public class Response extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int iot_strobe_siren_state;
        }
    }
}
