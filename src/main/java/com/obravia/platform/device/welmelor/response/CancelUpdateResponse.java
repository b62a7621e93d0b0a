/*
 * Types the reply's Body so that its DeviceParam adds an int result to the shared CMDType and
 * channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 取消升级 (1106) reply.
 */
public class CancelUpdateResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int result;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
