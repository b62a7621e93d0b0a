/*
 * Subclass of TFRecordActivity with no members of its own, behaving identically.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

public class TFRecordActivityCM extends TFRecordActivity {
}
