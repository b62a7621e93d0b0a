package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.FormatDevSdResult;

/**
 * The TUTK reply carries no body; the native return value is the device's result code.
 */
public class TutkFormatDevSdResult extends FormatDevSdResult {

    public TutkFormatDevSdResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
        resultCode = result;
    }
}
