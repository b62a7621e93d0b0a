/*
 * Types the reply's Body so that its DeviceParam adds un_switch and un_sensitivity, both int, to
 * the shared CMDType and channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 音频侦测开关 (1009) reply.
 */
public class GetAudioDetectResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_switch;
        public int un_sensitivity;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
