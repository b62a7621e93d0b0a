/*
 * Reads the temperature alarm settings, then derives whole-number limits in both Celsius and
 * Fahrenheit from the two alarm values, according to the unit the device reports.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.model.TempInfo;
import com.obravia.platform.device.result.GetTempResult;

public class TutkGetTempResult extends GetTempResult {

    public TutkGetTempResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }

    @Override
    protected void parserJson(String msg) {
        super.parserJson(msg);

        // Everything below runs only for response code zero; otherwise info is not rebuilt.
        if(0 == responseCode) {
            Response rsp = gson.fromJson(msg, Response.class);
            info = new TempInfo();
            info.alarmSwitch = rsp.alarm_enale;
            info.tempType = rsp.temperature_type;
            info.currTemp = rsp.curr_temperature_value;
            info.bottomAlarmValue = rsp.min_alarm_value;
            info.topAlarmValue = rsp.max_alarm_value;

            // The values in the reported unit are copied as they are, and the other scale is
            // derived through the conversion helper. Casting to int truncates toward zero, so a
            // top value of 30.7 becomes maxTempC 30 and -0.5 becomes 0.
            if(info.tempType == 0) {        //摄氏度
                info.maxTempC = (int) info.topAlarmValue;
                info.minTempC = (int) info.bottomAlarmValue;

                info.maxTempF = (int) celToFah(info.topAlarmValue);
                info.minTempF = (int) celToFah(info.bottomAlarmValue);
            } else if(info.tempType == 1) { //华氏度
                info.maxTempC = (int) fahToCel(info.topAlarmValue);
                info.minTempC = (int) fahToCel(info.bottomAlarmValue);

                info.maxTempF = (int) info.topAlarmValue;
                info.minTempF = (int) info.bottomAlarmValue;
            }
        }
    }


    class Response {
        public int alarm_enale;
        public int temperature_type;
        public double curr_temperature_value;
        public double min_alarm_value;
        public double max_alarm_value;
    }
}
