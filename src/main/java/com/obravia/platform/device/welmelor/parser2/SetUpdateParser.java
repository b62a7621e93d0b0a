/*
 * Reads the result value of the device parameter object in a JSON reply into resultCode, instead
 * of copying the error number as the other setting parsers in this package do.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.SetUpdateResult;
import com.obravia.platform.device.welmelor.response.SetUpdateResponse;

public class SetUpdateParser extends SetUpdateResult {

    public SetUpdateParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        SetUpdateResponse response = gson.fromJson(json, SetUpdateResponse.class);
        // On any null along the path, resultCode is not assigned by this method.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            resultCode = response.Body.DeviceParam.result;
        }
    }
}
