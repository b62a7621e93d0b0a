/*
 * Reads a bowl-setting JSON reply with Gson and sets the inherited isOpen and time fields from
 * Body.DeviceParam.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetBowlSettingResult;
import com.obravia.platform.device.welmelor.response.GetBowlSettingResponse;

public class BowlSettingParser extends GetBowlSettingResult{
    public BowlSettingParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetBowlSettingResponse bowlSettingParser = gson.fromJson(jsonData, GetBowlSettingResponse.class);
        // Both fields are left unassigned when Body or DeviceParam is missing, or when the input
        // is empty and Gson returns null.
        if(bowlSettingParser == null || bowlSettingParser.Body == null ||
                bowlSettingParser.Body.DeviceParam == null) {
            return;
        }

        GetBowlSettingResponse.Param param = bowlSettingParser.Body.DeviceParam;

        // Only the value 1 counts as open, so 0, 2 or any other number gives false.
        this.isOpen = param.bowl_setting == 1;
        this.time = param.time_setting;
    }
}
