/*
 * Reads a temperature reading and its alarm limits from a JSON reply into a TempInfo, then fills
 * integer Celsius and Fahrenheit limit pairs from whichever unit tempType names.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.TempInfo;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.welmelor.response.GetTempResponse;

public class GetTempParser extends GetTempResult {

    public GetTempParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetTempResponse response = gson.fromJson(json, GetTempResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetTempResponse.Param param = response.Body.DeviceParam;
            info = new TempInfo();
            info.alarmSwitch = param.alarm_enale;
            info.tempType = param.temperature_type;
            info.currTemp = param.curr_temperature_value;
            info.bottomAlarmValue = param.min_alarm_value;
            info.topAlarmValue = param.max_alarm_value;
            // 0: values in Celsius, 1: values in Fahrenheit
            if (info.tempType == 0) {
                // For Celsius the limits are kept as given and cast to int, truncating toward
                // zero, and celToFah supplies the Fahrenheit pair; its result is cast the same
                // way.
                info.maxTempC = (int) info.topAlarmValue;
                info.minTempC = (int) info.bottomAlarmValue;
                info.maxTempF = (int) celToFah(info.topAlarmValue);
                info.minTempF = (int) celToFah(info.bottomAlarmValue);
            } else if (info.tempType == 1) {
                // For Fahrenheit the raw limits give the Fahrenheit pair and fahToCel the Celsius
                // pair; a tempType other than 0 or 1 sets none of the four.
                info.maxTempC = (int) fahToCel(info.topAlarmValue);
                info.minTempC = (int) fahToCel(info.bottomAlarmValue);
                info.maxTempF = (int) info.topAlarmValue;
                info.minTempF = (int) info.bottomAlarmValue;
            }
        }
    }
}
