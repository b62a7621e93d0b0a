/*
 * Decodes a JSON reply into CancelUpdateResponse and stores the result value of its device
 * parameter object in resultCode.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.CancelUpdateResult;
import com.obravia.platform.device.welmelor.response.CancelUpdateResponse;

public class CancelUpdateParser extends CancelUpdateResult {

    public CancelUpdateParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        CancelUpdateResponse response = gson.fromJson(json, CancelUpdateResponse.class);
        // If the response, Body or DeviceParam is null, resultCode keeps whatever value it held
        // before this call.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            resultCode = response.Body.DeviceParam.result;
        }
    }
}
