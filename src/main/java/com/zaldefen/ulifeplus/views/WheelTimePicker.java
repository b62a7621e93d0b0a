package com.zaldefen.ulifeplus.views;

/**
 * Holds the modes of DateTimePicker: which wheels it shows.
 */
public class WheelTimePicker {

    public enum PickerMode {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, CHN, ALLTYPE, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR
    }
}
