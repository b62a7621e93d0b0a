/*
 * Types the reply's Body so that its DeviceParam adds an int un_duration to the shared CMDType and
 * channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 手动录像时长 (790) reply.
 */
public class GetDevRecordDurationResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_duration;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
