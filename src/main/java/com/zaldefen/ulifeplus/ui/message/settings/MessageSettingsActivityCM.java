package com.zaldefen.ulifeplus.ui.message.settings;

/**
 * The message settings screen as the app starts it.
 */
public class MessageSettingsActivityCM extends MessageSettingsActivity {
}
