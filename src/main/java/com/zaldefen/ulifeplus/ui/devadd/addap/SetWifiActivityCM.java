/*
 * Takes every behaviour from SetWifiActivity; its start method opens this class.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

public class SetWifiActivityCM extends SetWifiActivity {
}
