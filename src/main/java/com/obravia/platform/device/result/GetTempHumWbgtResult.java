/*
 * Holds a device's temperature, humidity and WBGT readings as TempInfo, SensorReading and
 * SensorInfo objects; each getter returns its stored object, or null while nothing has assigned
 * it.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.SensorInfo;
import com.obravia.platform.device.model.SensorReading;
import com.obravia.platform.device.model.TempInfo;

/**
 * 温度和湿度
 */
public class GetTempHumWbgtResult extends DevResult {

    protected TempInfo tempInfo;
    protected SensorReading humInfo;
    protected SensorInfo wbgtInfo;

    public GetTempHumWbgtResult(int gosid, int errorCode, int seqNo, String json) {
        super(gosid, DevCmd.getTempHumWbgt, errorCode, seqNo, json);
    }

    /**
     * Celsius to Fahrenheit, e.g. 25 gives 32 + 45 = 77; fahToCel reverses it, so 77 gives 25.
     */
    protected double celToFah(double cel) {
        return 32 + 1.8 * cel;
    }

    protected double fahToCel(double fah) {
        return (fah - 32.0) / 1.8;
    }

    public SensorReading getHumInfo() {
        return humInfo;
    }

    public TempInfo getTempInfo() {
        return tempInfo;
    }

    public SensorInfo getWbgtInfo() { return wbgtInfo; }
}
