package com.zaldefen.ulifeplus.ui.notification;

/**
 * The alarm detail screen as the app starts it.
 */
public class NotificationDetailActivityCM extends NotificationDetailActivity {
}
