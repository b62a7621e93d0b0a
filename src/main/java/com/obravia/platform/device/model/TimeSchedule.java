/*
 * Defines one numbered schedule slot with start and end times, an enabled flag and its days. Days
 * are a HashSet, so each appears at most once and in no fixed order.
 */
package com.obravia.platform.device.model;

import com.obravia.platform.device.types.Weekday;

import java.util.HashSet;

public class TimeSchedule
{
    /**
     * 槽位
     */
    public int slot;

    /**
     * 开启时间
     */
    public int startTime;

    /**
     * 关闭时间
     */
    public int endTime;

    /**
     * 是否开启
     */
    public boolean enabled;

    /**
     * 星期天(可多选)
     */
    public HashSet<Weekday> weekdays;
}
