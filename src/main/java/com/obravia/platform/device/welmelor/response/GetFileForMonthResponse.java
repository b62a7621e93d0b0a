/*
 * Types the reply's Body so that its DeviceParam adds a single page_data string to the shared
 * CMDType and channel fields.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 某月有文件的日期 (971) reply.
 */
public class GetFileForMonthResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public String page_data;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
