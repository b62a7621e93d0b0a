/*
 * Types the reply's Body so that its DeviceParam adds oldest_time, kept as a String, to the shared
 * CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 最旧录像时间 (1928) reply.
 */
public class GetRefreshOldestTimeResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public String oldest_time;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
