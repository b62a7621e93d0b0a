/*
 * Carries the device time-info reply as a DevTimeInfo; getDevTimeInfo returns the stored object,
 * which is null while nothing has assigned timeInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.DevTimeInfo;

/**
 * 获取设备时间信息
 */
public class GetTimeInfoResult extends DevResult {

    protected DevTimeInfo timeInfo;

    public GetTimeInfoResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.getTimeInfo, errorCode, seqNo, json);
    }

    public DevTimeInfo getDevTimeInfo(){
        return timeInfo;
    }

}
