/*
 * Types the reply's Body so that its DeviceParam adds a passwd string to the shared CMDType and
 * channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 视频流密码 (967) reply.
 */
public class GetStreamPswResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public String passwd;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
