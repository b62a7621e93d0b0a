/*
 * Decodes a JSON reply with Gson and stores the tlight_switch value of the device parameter object
 * in tLightSwitch.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetTlightSwitchResult;

public class GetTlightSwitchParser extends GetTlightSwitchResult {

    public GetTlightSwitchParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A missing response, Body or DeviceParam means tLightSwitch is not assigned here.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            tLightSwitch = response.Body.DeviceParam.tlight_switch;
        }
    }
}
