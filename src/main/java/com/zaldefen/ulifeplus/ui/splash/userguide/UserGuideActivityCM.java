/*
 * Subclass of UserGuideActivity that adds nothing, so it behaves exactly like it.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

public class UserGuideActivityCM extends UserGuideActivity {
}
