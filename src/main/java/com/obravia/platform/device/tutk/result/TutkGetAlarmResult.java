/*
 * Fills a DevAlarmInfo from an alarm message's JSON when the response code is zero, mapping the
 * snake_case keys through the inner Response class.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.model.DevAlarmInfo;
import com.obravia.platform.device.result.GetAlarmResult;

public class TutkGetAlarmResult extends GetAlarmResult {

    public TutkGetAlarmResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }

    @Override
    protected void parserJson(String msg) {
        // Unlike the sibling parsers, this one does not call super.parserJson first, so it acts on
        // responseCode as it stands on entry. Any other code leaves alarmInfo untouched.
        if(responseCode == 0) {
            Response rsp = gson.fromJson(msg, Response.class);
            alarmInfo = new DevAlarmInfo();
            alarmInfo.alarmType = rsp.alarm_type;
            alarmInfo.picUrl = rsp.pic_url;
            alarmInfo.humitureValue = rsp.humiture_value;
            alarmInfo.alarmLevel = rsp.channel;
        }
    }


    class Response {
        public int alarm_type;
        public String pic_url;
        public double humiture_value;
        public int channel;
    }
}
