/*
 * Copies the device time and NTP settings from a JSON reply, field by field, into a new
 * DevTimeInfo stored in timeInfo.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.DevTimeInfo;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.welmelor.response.GetTimeInfoResponse;

public class GetTimeInfoParser extends GetTimeInfoResult {

    public GetTimeInfoParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetTimeInfoResponse response = gson.fromJson(json, GetTimeInfoResponse.class);
        // Every level of the path is null-checked because Gson returns null for empty input and
        // leaves absent objects null.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetTimeInfoResponse.Param param = response.Body.DeviceParam;
            // timeInfo is replaced only when DeviceParam exists; otherwise the previous object, if
            // any, remains.
            timeInfo = new DevTimeInfo();
            timeInfo.ntpOpen = param.un_NtpOpen;
            timeInfo.euroTime = param.un_EuroTime;
            timeInfo.ntpRefTime = param.un_NtpRefTime;
            timeInfo.timeZone = param.un_TimeZone;
            timeInfo.ntpServer = param.a_NtpServer;
            timeInfo.ntpPort = param.un_ntp_port;
        }
    }
}
