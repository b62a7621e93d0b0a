/*
 * Reads a record-duration JSON reply with Gson and copies Body.DeviceParam.un_duration into the
 * inherited duration field.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetDevRecordDurationResult;
import com.obravia.platform.device.welmelor.response.GetDevRecordDurationResponse;

/**
 * 设备录像时长
 */
public class DevRecordDurationParser extends GetDevRecordDurationResult {

    public DevRecordDurationParser(int requestId, int respCode, String jsonData) {
        // Calls the three-argument super constructor, with no leading 0 argument.
        super(requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetDevRecordDurationResponse recordDurationParser = gson.fromJson(jsonData, GetDevRecordDurationResponse.class);

        // A null reply, Body or DeviceParam leaves duration unassigned. Malformed JSON makes Gson
        // throw rather than return null.
        if(recordDurationParser == null || recordDurationParser.Body == null
                || recordDurationParser.Body.DeviceParam == null) {
            return;
        }

        GetDevRecordDurationResponse.Param param = recordDurationParser.Body.DeviceParam;

        this.duration = param.un_duration;
    }
}
