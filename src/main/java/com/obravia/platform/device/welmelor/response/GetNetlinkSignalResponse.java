/*
 * Types the reply's Body so that its DeviceParam adds an int netlink_signal to the shared CMDType
 * and channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 网络信号强度 (2050) reply.
 */
public class GetNetlinkSignalResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int netlink_signal;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
