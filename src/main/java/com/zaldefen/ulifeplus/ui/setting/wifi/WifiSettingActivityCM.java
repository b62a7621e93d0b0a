/*
 * Subclass of WifiSettingActivity that adds nothing and keeps all its behaviour.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

public class WifiSettingActivityCM extends WifiSettingActivity {
}
