/*
 * Reads a device-switch JSON reply with Gson and copies Body.DeviceParam.device_switch into the
 * inherited devSwitch field.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.welmelor.response.GetDevSwitchResponse;

/**
 * 获取设备开关状态
 */
public class DevSwitchParser extends GetDevSwitchResult {

    public DevSwitchParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetDevSwitchResponse parser = gson.fromJson(jsonData, GetDevSwitchResponse.class);

        // If Gson returns null, or Body or DeviceParam is missing, devSwitch is left unassigned.
        if(parser == null || parser.Body == null || parser.Body.DeviceParam == null) {
            return;
        }

        GetDevSwitchResponse.Param param = parser.Body.DeviceParam;

        // The raw number is kept, with no boolean test applied here.
        this.devSwitch = param.device_switch;
    }
}
