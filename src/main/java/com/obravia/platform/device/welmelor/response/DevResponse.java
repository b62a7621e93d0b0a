package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * The common part of every BypassParamResponse: the device id and the CMDType of the reply.
 */
public class DevResponse extends BaseResponse {

    public DevBody Body;

    /**
     * Base of every reply's DeviceParam.
     */
    public static class ResponseDeviceParam {
        public int CMDType;
        public int channel;
    }

    public class DevBody extends DevResponseBody {
        public ResponseDeviceParam DeviceParam;
    }
}
