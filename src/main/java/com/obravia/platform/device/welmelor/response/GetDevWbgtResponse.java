/*
 * Types the reply's Body so that its DeviceParam adds the int alarm_enale and three double values,
 * the current WBGT and the alarm bounds, to CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the WBGT (2058) reply.
 */
public class GetDevWbgtResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int alarm_enale;
        public double curr_wbgt_value;
        public double max_alarm_value;
        public double min_alarm_value;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
