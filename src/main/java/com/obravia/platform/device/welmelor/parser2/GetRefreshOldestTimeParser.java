/*
 * Reads oldest_time from the device parameter object of a JSON reply into oldestTime.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.welmelor.response.GetRefreshOldestTimeResponse;

public class GetRefreshOldestTimeParser extends GetRefreshOldestTimeResult {

    public GetRefreshOldestTimeParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetRefreshOldestTimeResponse response = gson.fromJson(json, GetRefreshOldestTimeResponse.class);
        // Gson yields null for empty input, and objects absent from the JSON stay null, so each
        // level is tested; on any null, oldestTime is not assigned.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            oldestTime = response.Body.DeviceParam.oldest_time;
        }
    }
}
