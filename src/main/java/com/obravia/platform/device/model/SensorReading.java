/*
 * Holds one sensor reading for a channel, with its type and minimum and maximum values.
 */
package com.obravia.platform.device.model;

public class SensorReading
{
    /**
     * 类型 1温度
     */
    public int sensorType;

    public int channel;

    /**
     * 传感器返回的值
     */
    public double value;

    /**
     * 最小值
     */
    public double minValue;

    /**
     * 最大值
     */
    public double maxValue;
}
