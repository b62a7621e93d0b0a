/*
 * Takes every behaviour from AddLanActivity, adding nothing of its own.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

public class AddLanActivityCM extends AddLanActivity {
}
