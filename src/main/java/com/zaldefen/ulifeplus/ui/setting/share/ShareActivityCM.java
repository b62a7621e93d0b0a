/*
 * Subclass of ShareActivity with no members of its own, behaving identically.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

public class ShareActivityCM extends ShareActivity {
}
