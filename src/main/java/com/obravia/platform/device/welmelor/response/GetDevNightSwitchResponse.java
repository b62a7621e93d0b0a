/*
 * Types the reply's Body so that its DeviceParam adds un_auto and un_day_night, both int, to the
 * shared CMDType and channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 夜视开关 (1544) reply.
 */
public class GetDevNightSwitchResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_auto;
        public int un_day_night;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
