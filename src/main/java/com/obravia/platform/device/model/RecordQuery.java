/*
 * Specifies a recording lookup: a year, month and day, a channel, and a list of day numbers.
 */
package com.obravia.platform.device.model;

import java.util.List;

public class RecordQuery
{

    /**
     * 年月日
     */
    public int year;
    public int month;
    public int day;

    /**
     * 通道
     */
    public int channel;

    /**
     * 编号
     */
    public List<Integer> dayNumbers;

}
