/*
 * Types the reply's Body so that its DeviceParam adds int NTP, time zone and port settings and an
 * a_NtpServer string to CMDType and channel.
 */
package com.obravia.platform.device.welmelor.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Body.DeviceParam of the 时间信息 (997) reply.
 */
public class GetTimeInfoResponse extends BaseResponse {

    public DevBody Body;

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_NtpOpen;
        public int un_EuroTime;
        public int un_NtpRefTime;
        public int un_TimeZone;
        public String a_NtpServer;
        public int un_ntp_port;
    }

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }
}
