/*
 * Result tagged DevCmd.getGatewayVolume whose parser reads the Volume integer. The constructor
 * passes success as the base event type and errFlag as the response code.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.welmelor.response.DevResponse;

public class GetGatewayVolumeResult extends DevResult {
    public int volume;
    public GetGatewayVolumeResult(int channel, int success, int errFlag, String json) {
        super(channel, DevCmd.getGatewayVolume, success, errFlag, json);
    }

    @Override
    protected void parserJson(String s) {
        // Response mirrors the reply's keys, including the capitalised Volume. volume stays 0 when
        // the response, Body or DeviceParam is null.
        Response response = gson.fromJson(s, Response.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null){
            this.volume = response.Body.DeviceParam.Volume;
        }
    }
    protected class Response extends BaseResponse {

        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int Volume;
        }
    }
}
