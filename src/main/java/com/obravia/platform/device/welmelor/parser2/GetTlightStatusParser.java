/*
 * Decodes a JSON reply into the Response type and copies its tlight_status value into
 * tLightStatus.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetTlightStatusResult;

public class GetTlightStatusParser extends GetTlightStatusResult {

    public GetTlightStatusParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // If any object on that path is null, tLightStatus is left unassigned.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            tLightStatus = response.Body.DeviceParam.tlight_status;
        }
    }
}
