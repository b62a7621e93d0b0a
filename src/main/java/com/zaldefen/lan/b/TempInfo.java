/*
 * Temperature reading with its type and time as integers and temperature and humidity as strings;
 * toString prints all four.
 */
package com.zaldefen.lan.b;

/**
 * 温度信息
 */
public class TempInfo {
    /**
     * 温度类型
     */
    public int tempType;
    /**
     * 当前温度
     */
    public String curTemp;
    /**
     * 当前湿度
     */
    public String curHumidity;
    /**
     * 当前时间
     */
    public int curTime;

    @Override
    public String toString() {
        return "Temp [curtime=" + curTime + ", curTemp=" + curTemp + ", curHum=" + curHumidity + ", tempType=" + tempType + "]";
    }
}
