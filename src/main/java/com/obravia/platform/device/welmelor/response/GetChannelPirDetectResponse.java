/*
 * Types the reply's Body so that its DeviceParam adds four int fields, un_sensitivity, un_delay,
 * un_switch and un_alarm_ring, to the shared CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 通道PIR侦测 (4110) reply.
 */
public class GetChannelPirDetectResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_sensitivity;
        public int un_delay;
        public int un_switch;
        public int un_alarm_ring;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
