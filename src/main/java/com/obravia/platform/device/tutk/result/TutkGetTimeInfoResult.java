/*
 * Copies a device's time and NTP settings from the reply into DevTimeInfo, after the base parser
 * runs, when the response code is zero.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.model.DevTimeInfo;
import com.obravia.platform.device.result.GetTimeInfoResult;

public class TutkGetTimeInfoResult extends GetTimeInfoResult {

    public TutkGetTimeInfoResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }


    @Override
    protected void parserJson(String msg) {
        super.parserJson(msg);

        // Each value is copied without conversion, so NtpRefTime stays in the device's minute
        // units and TimeZone is not range-checked here.
        if(0 == responseCode) {
            Response rsp = gson.fromJson(msg, Response.class);
            timeInfo = new DevTimeInfo();
            timeInfo.appTimeSec = rsp.AppTimeSec;
            timeInfo.ntpOpen = rsp.NtpOpen;
            timeInfo.euroTime = rsp.EuroTime;
            timeInfo.ntpRefTime = rsp.NtpRefTime;
            timeInfo.timeZone = rsp.TimeZone;
            timeInfo.ntpServer = rsp.NtpServer;
            timeInfo.ntpPort = rsp.NtpPort;
        }

    }


    /**
     * The field names keep the device's capitalised keys because Gson matches keys exactly by
     * default.
     */
    class Response {
        public int AppTimeSec;
        public int NtpOpen;      /*0:NTP关，1:NTP开*/
        public int EuroTime;     /*0:使用新西兰令0提前30分,使用欧洲令0提前1小时,1:表示使用*/
        public int NtpRefTime;   /*以一分钟为单位*/
        public int TimeZone;     /*(-12到12)之间*/
        public String NtpServer; /*示例:"l.cn.pool.ntp.org"*/
        public int NtpPort;
    }
}
