/*
 * Reads the iot_sensor_id value from Body.DeviceParam of a JSON reply into sensorId.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.AddNewIotSensorResult;

public class AddNewIotSensorParser extends AddNewIotSensorResult {

    public AddNewIotSensorParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        AddNewIotSensorResponse response = gson.fromJson(json, AddNewIotSensorResponse.class);
        // Gson returns null for null or empty input, so each level is checked in turn; if any one
        // is missing, sensorId is not assigned here.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            sensorId = response.Body.DeviceParam.iot_sensor_id;
        }
    }
}
