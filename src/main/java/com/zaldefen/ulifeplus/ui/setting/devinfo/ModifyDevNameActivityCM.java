/*
 * Subclass of ModifyDevNameActivity with no members of its own, behaving identically.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

public class ModifyDevNameActivityCM extends ModifyDevNameActivity {
}
