/*
 * Types the reply's Body so that its DeviceParam adds an int battery_level to the shared CMDType
 * and channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 电池电量 (2048) reply.
 */
public class GetBatteryLevelResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int battery_level;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
