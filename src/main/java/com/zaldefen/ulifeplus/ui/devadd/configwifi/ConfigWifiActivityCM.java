/*
 * Subclass that adds nothing to ConfigWifiActivity; AddWaySelectActivity opens this class for the
 * ways that need Wi-Fi.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

public class ConfigWifiActivityCM extends ConfigWifiActivity {
}
