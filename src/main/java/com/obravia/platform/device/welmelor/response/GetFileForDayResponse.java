/*
 * Types the reply's Body so that its DeviceParam adds int direction and page_total_num and a
 * page_data string to CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 某天的文件 (973) reply.
 */
public class GetFileForDayResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int direction;
        public int page_total_num;
        public String page_data;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
