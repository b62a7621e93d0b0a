/*
 * Types the reply's Body so that its DeviceParam carries ssid_info, a list of Info entries, next
 * to the shared CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/**
 * Body.DeviceParam of the 设备搜索到的wifi列表 (1554) reply.
 */
public class GetDevWifiListResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public List<Info> ssid_info;
    }

    /**
     * One found network: the SSID string and its int un_signal_level.
     */
    public static class Info {
        public String a_SSID;
        public int un_signal_level;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
