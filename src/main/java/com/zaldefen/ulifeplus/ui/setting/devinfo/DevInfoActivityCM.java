/*
 * Subclass of DevInfoActivity with no members of its own, behaving identically.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

public class DevInfoActivityCM extends DevInfoActivity {
}
