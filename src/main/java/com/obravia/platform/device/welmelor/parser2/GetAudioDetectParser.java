/*
 * Reads the audio detection settings from a JSON reply, storing the switch state in aSwitch and
 * the sensitivity in level.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetAudioDetectResult;
import com.obravia.platform.device.welmelor.response.GetAudioDetectResponse;

public class GetAudioDetectParser extends GetAudioDetectResult {

    public GetAudioDetectParser(int requestId, int errNo, String json) {
        super(requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetAudioDetectResponse response = gson.fromJson(json, GetAudioDetectResponse.class);
        // When the response, Body or DeviceParam is missing, neither aSwitch nor level is
        // assigned.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetAudioDetectResponse.Param param = response.Body.DeviceParam;
            aSwitch = param.un_switch;
            level = param.un_sensitivity;
        }
    }
}
