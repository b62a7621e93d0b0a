/*
 * Builds command 995 on channel 0 from an app timestamp and the device's time settings. Each
 * DevTimeInfo field is copied into the Param that the base constructor created.
 */
package com.obravia.platform.device.welmelor.request;

import com.obravia.platform.device.model.DevTimeInfo;

public class ResetDevTimeRequest extends WelmelorDevRequest {

    public ResetDevTimeRequest(String deviceId, long appTime, DevTimeInfo devTime) {
        super(deviceId, 995);
        RequestDeviceParam param = ((RequestBody) Body).DeviceParam;
        Param p = (Param) param;
        // Milliseconds become whole seconds by truncating division, so 1,500 ms gives 1. The
        // narrowing cast wraps results beyond the int range.
        p.AppTimeSec = (int)(appTime / 1000);
        p.un_NtpOpen = devTime.ntpOpen;
        p.un_EuroTime = devTime.euroTime;
        p.un_NtpRefTime = devTime.ntpRefTime;
        p.un_TimeZone = devTime.timeZone;
        p.a_NtpServer = devTime.ntpServer;
        p.un_ntp_port = devTime.ntpPort;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int AppTimeSec;
        public int un_NtpOpen;
        public int un_EuroTime;
        public int un_NtpRefTime;
        public int un_TimeZone;
        public String a_NtpServer;
        public int un_ntp_port;
    }
}
