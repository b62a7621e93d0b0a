package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 在线升级 (1104) reply.
 */
public class SetUpdateResponse extends BaseResponse {

    public DevBody Body;

    /**
     * Adds an int result to the shared CMDType and channel; as a primitive it reads 0 wherever
     * nothing assigns it.
     */
    public static class Param extends DevResponse.ResponseDeviceParam {
        public int result;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
