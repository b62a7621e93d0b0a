/*
 * Defines a recording window by type, channel, start and end hour, and weekly mask.
 */
package com.obravia.platform.device.model;

public class RecordSchedule
{
    /**
     * 推送类型
     */
    public int type;

    public int channel;

    public int startHour;

    public int endHour;

    /**
     * 按周开启，下标0-6，对应周日-周一
     */
    public boolean[] weekMask;

}
