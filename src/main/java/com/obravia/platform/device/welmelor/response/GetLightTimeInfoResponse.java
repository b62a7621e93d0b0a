/*
 * Types the reply's Body so that its DeviceParam adds on and off hours and minutes and
 * un_wday_switch, all int, to CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 开关灯时间段 (1020) reply.
 */
public class GetLightTimeInfoResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_on_hour;
        public int un_on_min;
        public int un_off_hour;
        public int un_off_min;
        public int un_wday_switch;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
