/*
 * Reads humidity, temperature and WBGT readings from one JSON reply into three separate objects,
 * each built only when its block is present. Humidity goes into a SensorReading, temperature into
 * a TempInfo whose alarm limits are derived in both Celsius and Fahrenheit, and WBGT into a
 * SensorInfo.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.SensorInfo;
import com.obravia.platform.device.model.SensorReading;
import com.obravia.platform.device.model.TempInfo;
import com.obravia.platform.device.result.GetTempHumWbgtResult;
import com.obravia.platform.device.welmelor.response.GetTempHumWbgtResponse;

public class GetTempHumWbgtParser extends GetTempHumWbgtResult {

    public GetTempHumWbgtParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetTempHumWbgtResponse response = gson.fromJson(json, GetTempHumWbgtResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetTempHumWbgtResponse.Param param = response.Body.DeviceParam;
            // Each block is checked on its own, so a reply holding only temp_info fills tempInfo
            // and leaves humInfo and wbgtInfo unassigned.
            if (param.hum_info != null) {
                humInfo = new SensorReading();
                // The alarm enable flag is stored in sensorType and the humidity type in channel.
                humInfo.sensorType = param.hum_info.alarm_enale;
                humInfo.channel = param.hum_info.humidity_type;
                humInfo.value = param.hum_info.curr_humidity_value;
                humInfo.minValue = param.hum_info.min_alarm_value;
                humInfo.maxValue = param.hum_info.max_alarm_value;
            }
            if (param.temp_info != null) {
                tempInfo = new TempInfo();
                tempInfo.alarmSwitch = param.temp_info.alarm_enale;
                tempInfo.tempType = param.temp_info.temperature_type;
                tempInfo.currTemp = param.temp_info.curr_temperature_value;
                tempInfo.topAlarmValue = param.temp_info.max_alarm_value;
                tempInfo.bottomAlarmValue = param.temp_info.min_alarm_value;
                // 0: values in Celsius, 1: values in Fahrenheit
                if (tempInfo.tempType == 0) {
                    // For Celsius the raw limits are cast to int, which drops any fraction toward
                    // zero (a fractional 30.7 becomes 30), and the Fahrenheit pair comes from
                    // celToFah, also cast.
                    tempInfo.maxTempC = (int) tempInfo.topAlarmValue;
                    tempInfo.minTempC = (int) tempInfo.bottomAlarmValue;
                    tempInfo.maxTempF = (int) celToFah(tempInfo.topAlarmValue);
                    tempInfo.minTempF = (int) celToFah(tempInfo.bottomAlarmValue);
                } else if (tempInfo.tempType == 1) {
                    // For Fahrenheit the conversion runs the other way; any other tempType leaves
                    // all four limit fields unassigned.
                    tempInfo.maxTempC = (int) fahToCel(tempInfo.topAlarmValue);
                    tempInfo.minTempC = (int) fahToCel(tempInfo.bottomAlarmValue);
                    tempInfo.maxTempF = (int) tempInfo.topAlarmValue;
                    tempInfo.minTempF = (int) tempInfo.bottomAlarmValue;
                }
            }
            if (param.wbgt_info != null) {
                wbgtInfo = new SensorInfo();
                // The alarm enable flag is stored in sensorId, and the max and min alarm values
                // become the high and low thresholds.
                wbgtInfo.sensorId = param.wbgt_info.alarm_enale;
                wbgtInfo.value = param.wbgt_info.curr_wbgt_value;
                wbgtInfo.highThreshold = param.wbgt_info.max_alarm_value;
                wbgtInfo.lowThreshold = param.wbgt_info.min_alarm_value;
            }
        }
    }
}
