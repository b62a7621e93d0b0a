/*
 * Types the reply's Body so that its DeviceParam adds bowl_setting and time_setting, both int, to
 * the shared CMDType and channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 碗设置 (2074) reply.
 */
public class GetBowlSettingResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int bowl_setting;
        public int time_setting;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
