/*
 * Subclass of TimeSettingActivity that adds nothing and keeps all its behaviour.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

public class TimeSettingActivityCM extends TimeSettingActivity {
}
