package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.DevResult;

/**
 * 获取设备的视频质量; the TUTK reply carries no body.
 */
public class TutkGetVideoQuailtyResult extends DevResult {

    public TutkGetVideoQuailtyResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, DevCmd.getStreamQuailty, cmdId, result, reason);
    }
}
