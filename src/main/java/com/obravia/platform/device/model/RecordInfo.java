package com.obravia.platform.device.model;

/**
 * One entry of a device's recording or alarm list: start and end as UTC seconds in text, and the
 * alarm type.
 */
public class RecordInfo {
    public String startTime;
    public String endTime;
    public int alarmType;
}
