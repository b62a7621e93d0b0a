/*
 * Builds command 2060 carrying up to three sensor sections: temperature, humidity and WBGT. Each
 * section reuses a nested type of GetTempHumWbgtResponse, so these sections have the same field
 * layout as that response. Each argument is optional, and a null argument leaves its section null
 * in Param, so only the sections given are filled in.
 */
package com.obravia.platform.device.welmelor.request;

import com.obravia.platform.device.model.SensorInfo;
import com.obravia.platform.device.model.SensorReading;
import com.obravia.platform.device.model.TempInfo;
import com.obravia.platform.device.welmelor.response.GetTempHumWbgtResponse;

public class SetTempHumWbgtRequest extends WelmelorDevRequest {

    public SetTempHumWbgtRequest(String deviceId, TempInfo temp, SensorReading hum, SensorInfo wbgt) {
        super(deviceId, 2060);
        RequestDeviceParam param = ((RequestBody) Body).DeviceParam;
        Param p = (Param) param;
        if (temp != null) {
            p.temp_info = new GetTempHumWbgtResponse.Temp();
            p.temp_info.alarm_enale = temp.alarmSwitch;
            p.temp_info.temperature_type = temp.tempType;
            p.temp_info.curr_temperature_value = temp.currTemp;
            p.temp_info.max_alarm_value = temp.topAlarmValue;
            p.temp_info.min_alarm_value = temp.bottomAlarmValue;
        }
        // Humidity values come from a SensorReading: sensorType fills alarm_enale, channel fills
        // humidity_type, and value, maxValue and minValue fill the current, maximum and minimum
        // values.
        if (hum != null) {
            p.hum_info = new GetTempHumWbgtResponse.Hum();
            p.hum_info.alarm_enale = hum.sensorType;
            p.hum_info.humidity_type = hum.channel;
            p.hum_info.curr_humidity_value = hum.value;
            p.hum_info.max_alarm_value = hum.maxValue;
            p.hum_info.min_alarm_value = hum.minValue;
        }
        // The WBGT section has no type field; sensorId, value, highThreshold and lowThreshold fill
        // its four fields.
        if (wbgt != null) {
            p.wbgt_info = new GetTempHumWbgtResponse.Wbgt();
            p.wbgt_info.alarm_enale = wbgt.sensorId;
            p.wbgt_info.curr_wbgt_value = wbgt.value;
            p.wbgt_info.max_alarm_value = wbgt.highThreshold;
            p.wbgt_info.min_alarm_value = wbgt.lowThreshold;
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public GetTempHumWbgtResponse.Temp temp_info;
        public GetTempHumWbgtResponse.Hum hum_info;
        public GetTempHumWbgtResponse.Wbgt wbgt_info;
    }
}
