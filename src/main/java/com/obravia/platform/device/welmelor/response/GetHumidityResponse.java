/*
 * Types the reply's Body so that its DeviceParam adds int alarm_enale and humidity_type and double
 * current, max and min values to CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 湿度 (2054) reply.
 */
public class GetHumidityResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int alarm_enale;
        public int humidity_type;
        public double curr_humidity_value;
        public double max_alarm_value;
        public double min_alarm_value;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
