/*
 * Reads a humidity JSON reply with Gson into a new SensorReading stored in the inherited humInfo
 * field, holding the current value and the minimum and maximum alarm values.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.SensorReading;
import com.obravia.platform.device.result.GetHumidityResult;
import com.obravia.platform.device.welmelor.response.GetHumidityResponse;

public class HumidityParser extends GetHumidityResult {

    public HumidityParser(int code, int cmd, int respCode, String jsonData) {
        super(code, cmd, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetHumidityResponse humidityParser = gson.fromJson(jsonData, GetHumidityResponse.class);

        // Returns before humInfo is replaced when the reply, Body or DeviceParam is null.
        if(humidityParser == null || humidityParser.Body == null || humidityParser.Body.DeviceParam == null) {
            return;
        }

        GetHumidityResponse.Param param = humidityParser.Body.DeviceParam;
        this.humInfo = new SensorReading();
        // alarm_enale goes into sensorType and humidity_type into channel, and all values are
        // copied as sent.
        this.humInfo.sensorType = param.alarm_enale;
        this.humInfo.channel = param.humidity_type;
        this.humInfo.value = param.curr_humidity_value;
        this.humInfo.minValue = param.min_alarm_value;
        this.humInfo.maxValue = param.max_alarm_value;
    }
}
