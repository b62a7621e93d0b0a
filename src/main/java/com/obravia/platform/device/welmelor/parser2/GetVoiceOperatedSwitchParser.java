/*
 * Decodes a JSON reply into Response and copies voice_operated_switch from its device parameter
 * object into voiceOperatedSwitch.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetVoiceOperatedSwitchResult;

public class GetVoiceOperatedSwitchParser extends GetVoiceOperatedSwitchResult {

    public GetVoiceOperatedSwitchParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // The chained null checks stop short of the assignment when the response, Body or
        // DeviceParam is missing.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            voiceOperatedSwitch = response.Body.DeviceParam.voice_operated_switch;
        }
    }
}
