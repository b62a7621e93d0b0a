/*
 * Reads a battery-level JSON reply with Gson and copies Body.DeviceParam.battery_level into the
 * inherited level field.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.welmelor.response.GetBatteryLevelResponse;

public class BatteryLevelParser extends GetBatteryLevelResult{

    /**
     * Unlike most parsers here, the caller supplies the first super argument instead of a fixed 0.
     */
    public BatteryLevelParser(int id, int requestId, int respCode, String jsonData) {
        super(id, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {

        GetBatteryLevelResponse bowlBatteryParser = gson.fromJson(jsonData, GetBatteryLevelResponse.class);

        // A null reply, Body or DeviceParam leaves level unassigned, and Gson returns null for
        // empty input.
        if(bowlBatteryParser == null || bowlBatteryParser.Body == null
                || bowlBatteryParser.Body.DeviceParam == null) {
            return;
        }

        GetBatteryLevelResponse.Param param = bowlBatteryParser.Body.DeviceParam;

        this.level = param.battery_level;

    }

}
