/*
 * Types the reply's Body so that its DeviceParam adds an int feed_remain to the shared CMDType and
 * channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 剩余饲料 (2088) reply.
 */
public class GetFeedRemainResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int feed_remain;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
