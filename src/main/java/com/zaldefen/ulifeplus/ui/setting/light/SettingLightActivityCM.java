/*
 * Subclass of SettingLightActivity with no members of its own, behaving identically.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

public class SettingLightActivityCM extends SettingLightActivity {
}
