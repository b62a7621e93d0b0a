/*
 * Decodes a JSON reply and copies Body.DeviceParam.camera_status into camStatus on the result this
 * class extends.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.welmelor.response.CheckDoorCamStatusResponse;

public class CheckDoorCamStatusParser extends CheckDoorCamStatusResult {

    public CheckDoorCamStatusParser(int requestId, int errNo, String json) {
        // Unlike most parsers in this package, the base constructor here takes only the request
        // id, the error number and the JSON.
        super(requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        CheckDoorCamStatusResponse response = gson.fromJson(json, CheckDoorCamStatusResponse.class);
        // Any null along the path leaves camStatus unassigned by this method.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            camStatus = response.Body.DeviceParam.camera_status;
        }
    }
}
