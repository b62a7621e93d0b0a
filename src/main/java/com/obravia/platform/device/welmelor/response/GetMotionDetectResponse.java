/*
 * Types the reply's Body so that its DeviceParam adds c_switch, c_sensitivity, un_mode, un_submode
 * and un_enable, all int, to CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 移动侦测 (806) reply.
 */
public class GetMotionDetectResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int c_switch;
        public int c_sensitivity;
        public int un_mode;
        public int un_submode;
        public int un_enable;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
