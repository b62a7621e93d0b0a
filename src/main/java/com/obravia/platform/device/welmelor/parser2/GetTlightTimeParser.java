/*
 * Reads tlight_time from the device parameter object of a JSON reply into tLightTime.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetTlightTimeResult;

public class GetTlightTimeParser extends GetTlightTimeResult {

    public GetTlightTimeParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // Each level is null-checked; when one is absent, tLightTime keeps its earlier value.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            tLightTime = response.Body.DeviceParam.tlight_time;
        }
    }
}
