/*
 * A BackPlayDatesActivity subclass that adds or overrides nothing at all.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

public class BackPlayDatesActivityCM extends BackPlayDatesActivity {
}
