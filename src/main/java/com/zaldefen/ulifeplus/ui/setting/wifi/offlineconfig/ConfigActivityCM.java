/*
 * Subclass of ConfigActivity that adds nothing and keeps all its behaviour.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

public class ConfigActivityCM extends ConfigActivity {
}
