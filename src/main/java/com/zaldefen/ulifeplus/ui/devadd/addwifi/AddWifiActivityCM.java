/*
 * Takes every behaviour from AddWifiActivity, adding nothing of its own.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

public class AddWifiActivityCM extends AddWifiActivity {
}
