/*
 * Carries a device temperature reply as a TempInfo, returned by getTempInfo and null until
 * assigned.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.TempInfo;

/**
 * 获取设备温度
 */
public class GetTempResult extends DevResult {

    protected TempInfo info;

    public GetTempResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.getDevTemperature, errorCode, seqNo, json);
    }

    /**
     * For example, 100 °C gives 32 + 180 = 212 °F, and fahToCel maps 212 back to 100.
     */
    protected double celToFah(double cel) {
        return 32 + 1.8 * cel;
    }

    protected double fahToCel(double fah) {
        return (fah - 32.0) / 1.8;
    }

    public TempInfo getTempInfo(){
        return info;
    }
}
