/*
 * Types the reply's Body so that its DeviceParam adds string identity, version, MAC and SSID
 * fields, plus int Hz and SD fields, to the shared CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 设备信息 (816) reply.
 */
public class GetDevInfoResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public String a_id;
        public String a_name;
        public String a_type;
        public String a_hardware_version;
        public String a_software_version;
        public String a_gateway_version;
        public String a_wifi_mac;
        public String a_line_mac;
        public String a_SSID;
        public int Hz;
        public int a_sd_status;
        /**
         * The sizes are int here, while GetDevSdInfoResponse declares them long, so only the
         * latter can hold values above Integer.MAX_VALUE.
         */
        public int a_total_size;
        public int a_used_size;
        public int a_free_size;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
