package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.DevResult;

/**
 * 设置录像参数; the TUTK reply carries no body.
 */
public class TutkSetRecordResult extends DevResult {

    public TutkSetRecordResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, DevCmd.setDevRecord, cmdId, result, reason);
    }
}
