/*
 * Takes every behaviour from ConnectDeviceActivity, adding nothing of its own.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

public class ConnectDeviceActivityCM extends ConnectDeviceActivity {
}
