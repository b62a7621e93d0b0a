/*
 * Subclass of TimePickerActivity with no members of its own, behaving identically.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

public class TimePickerActivityCM extends TimePickerActivity {
}
