package com.zaldefen.ulifeplus.ui.message.settingsnew;

import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivity;

/**
 * The message settings screen that the message centre opens when the account is signed in on the
 * platform server: the push switch of each device is kept on the server.
 */
public class MessageSettingsNewActivityCM extends MessageSettingsActivity {
}
