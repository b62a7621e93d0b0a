package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetPirDetectResult;

/**
 * The TUTK reply carries no body; the native return value is the device's result code.
 */
public class TutkSetPirDetectResult extends SetPirDetectResult {

    public TutkSetPirDetectResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
        resultCode = result;
    }
}
