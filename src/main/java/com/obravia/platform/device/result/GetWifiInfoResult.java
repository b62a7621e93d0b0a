/*
 * Carries the Wi-Fi info reply as a DevWifiInfo; getWifiInfo returns the stored object, which
 * stays null while nothing has assigned wifiInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.DevWifiInfo;

/**
 * 获取 Wifi 信息
 */
public class GetWifiInfoResult extends DevResult{

    protected DevWifiInfo wifiInfo;

    public GetWifiInfoResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.getWifiInfo, errorCode, seqNo, json);
    }

    public DevWifiInfo getWifiInfo(){
        return wifiInfo;
    }
}
