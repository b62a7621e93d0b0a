/*
 * Adds nothing to DevSettingActivity; DevSettingActivity.start opens this subclass.
 */
package com.zaldefen.ulifeplus.ui.setting;

public class DevSettingActivityCM extends DevSettingActivity {
}
