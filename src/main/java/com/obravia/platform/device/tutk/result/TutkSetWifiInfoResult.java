package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetWifiInfoResult;

/**
 * The TUTK reply carries no body; the native return value is the device's result code.
 */
public class TutkSetWifiInfoResult extends SetWifiInfoResult {

    public TutkSetWifiInfoResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
        resultCode = result;
    }
}
