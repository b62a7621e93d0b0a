package com.zaldefen.ulifeplus.ui.message.center;

/**
 * The message centre as the app starts it.
 */
public class MessageCenterActivityCM extends MessageCenterActivity {
}
