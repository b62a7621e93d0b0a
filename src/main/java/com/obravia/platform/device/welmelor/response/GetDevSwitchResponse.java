/*
 * Types the reply's Body so that its DeviceParam adds an int device_switch to the shared CMDType
 * and channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 设备开关 (1556) reply.
 */
public class GetDevSwitchResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int device_switch;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
