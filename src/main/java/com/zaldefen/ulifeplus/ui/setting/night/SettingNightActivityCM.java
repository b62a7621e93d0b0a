/*
 * Subclass of SettingNightActivity with no members of its own, behaving identically.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

public class SettingNightActivityCM extends SettingNightActivity {
}
