package com.zaldefen.ulifeplus.helper;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The navigation bar of the screen, as the system reports it.
 */
public class StatusBarUtil {

    public static boolean hasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Height in pixels, 0 when the system names none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
