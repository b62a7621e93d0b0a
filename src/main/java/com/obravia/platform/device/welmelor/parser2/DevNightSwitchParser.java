/*
 * Reads a night-vision switch JSON reply with Gson and copies its un_auto and un_day_night values
 * into the inherited auto and dayNight fields.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.welmelor.response.GetDevNightSwitchResponse;

/**
 * 获取夜视模式切换
 */
public class DevNightSwitchParser extends GetDevNightSwitchResult {

    public DevNightSwitchParser(int requestId, int respCode, String jsonData) {
        super(requestId, respCode, jsonData);

    }

    @Override
    protected void parserJson(String jsonData) {
        GetDevNightSwitchResponse dayNightSwitch = gson.fromJson(jsonData, GetDevNightSwitchResponse.class);

        // Any missing level of the reply returns with both fields unassigned.
        if(dayNightSwitch == null || dayNightSwitch.Body == null || dayNightSwitch.Body.DeviceParam == null ) {
            return;
        }

        GetDevNightSwitchResponse.Param param = dayNightSwitch.Body.DeviceParam;
        // Both values are copied raw, with no mapping applied here.
        this.auto = param.un_auto;
        this.dayNight = param.un_day_night;
    }
}
