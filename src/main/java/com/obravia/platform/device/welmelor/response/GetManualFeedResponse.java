/*
 * Types the reply's Body so that its DeviceParam adds four int feed fields, for bowl, exit, remain
 * and status, to CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 手动投喂 (2066) reply.
 */
public class GetManualFeedResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int feed_bowl_status;
        public int feed_exit_status;
        public int feed_remain;
        public int feed_status;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
