/*
 * Types the reply's Body so that its DeviceParam adds total, used and free sizes to the shared
 * CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the SD卡信息 (985, 987) reply.
 */
public class GetDevSdInfoResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        /**
         * Declared long, unlike the int sizes in GetDevInfoResponse.
         */
        public long a_total_size;
        public long a_used_size;
        public long a_free_size;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
