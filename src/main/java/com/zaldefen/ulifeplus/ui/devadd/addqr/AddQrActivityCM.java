/*
 * Takes every behaviour from AddQrActivity, adding nothing of its own.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

public class AddQrActivityCM extends AddQrActivity {
}
