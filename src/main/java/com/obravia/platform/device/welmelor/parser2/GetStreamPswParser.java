/*
 * Reads the passwd field of a JSON reply into streamPsw; the constructor's extra value is passed
 * straight to the base.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetStreamPswResult;
import com.obravia.platform.device.welmelor.response.GetStreamPswResponse;

public class GetStreamPswParser extends GetStreamPswResult {
    public GetStreamPswParser(int extra, int requestId, int errNo, String json) {
        super(extra, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetStreamPswResponse response = gson.fromJson(json, GetStreamPswResponse.class);
        // With a null response, Body or DeviceParam, streamPsw is not assigned by this method.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            streamPsw = response.Body.DeviceParam.passwd;
        }
    }
}
