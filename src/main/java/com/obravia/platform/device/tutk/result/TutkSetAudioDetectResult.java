package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetAudioDetectResult;

/**
 * The TUTK reply carries no body; the native return value is the device's result code.
 */
public class TutkSetAudioDetectResult extends SetAudioDetectResult {

    public TutkSetAudioDetectResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
        resultCode = result;
    }
}
