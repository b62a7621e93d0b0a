/*
 * Reads netlink_signal from a JSON reply into level; this parser's constructor takes an extra
 * value and passes it to the base unchanged.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.welmelor.response.GetNetlinkSignalResponse;

public class GetNetlinkSignalParser extends GetNetlinkSignalResult {

    public GetNetlinkSignalParser(int extra, int requestId, int errNo, String json) {
        super(extra, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetNetlinkSignalResponse response = gson.fromJson(json, GetNetlinkSignalResponse.class);
        // If any object on the path to netlink_signal is null, level is not assigned.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            level = response.Body.DeviceParam.netlink_signal;
        }
    }
}
