/*
 * Types the reply's Body so that its DeviceParam adds an int camera_status to the shared CMDType
 * and channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 门铃连接状态 (4100) reply.
 */
public class CheckDoorCamStatusResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int camera_status;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
