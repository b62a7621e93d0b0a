/*
 * Holds one sensor's current value with its high and low thresholds.
 */
package com.obravia.platform.device.model;

/**
 * 传感器对像
 *
 */
public class SensorInfo
{

    public int sensorId;

    public double value;

    public double highThreshold;

    public double lowThreshold;
}
