/*
 * Takes every behaviour from AddQrScanActivity, adding nothing of its own.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

public class AddQrScanActivityCM extends AddQrScanActivity {
}
