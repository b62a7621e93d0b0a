/*
 * Names the seven days with MONDAY first, so ordinal() runs from 0 for MONDAY to 6 for SUNDAY.
 */
package com.obravia.platform.device.types;

public enum Weekday
{
    /**
     * 周一到周日
     */
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
