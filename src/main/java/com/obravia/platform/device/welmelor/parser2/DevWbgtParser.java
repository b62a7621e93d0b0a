/*
 * Reads a WBGT JSON reply with Gson into a new SensorInfo held in the inherited info field. It
 * copies the current value and the high and low alarm thresholds.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.SensorInfo;
import com.obravia.platform.device.result.GetDevWbgtResult;
import com.obravia.platform.device.welmelor.response.GetDevWbgtResponse;

/**
 * WBGT信息
 */
public class DevWbgtParser extends GetDevWbgtResult {

    public DevWbgtParser(int code, int sensorId, int respCode, String jsonData) {
        super(code, sensorId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetDevWbgtResponse parser = gson.fromJson(jsonData, GetDevWbgtResponse.class);

        // A null reply, or a missing Body or DeviceParam, returns before info is replaced.
        if(parser == null || parser.Body == null || parser.Body.DeviceParam == null) {
            return;
        }

        GetDevWbgtResponse.Param param = parser.Body.DeviceParam;
        this.info = new SensorInfo();
        // sensorId is filled from alarm_enale. max_alarm_value and min_alarm_value become
        // highThreshold and lowThreshold.
        this.info.sensorId = param.alarm_enale;
        this.info.value = param.curr_wbgt_value;
        this.info.highThreshold = param.max_alarm_value;
        this.info.lowThreshold = param.min_alarm_value;
    }
}
