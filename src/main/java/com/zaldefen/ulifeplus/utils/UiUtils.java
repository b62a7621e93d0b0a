package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Helpers for the look of a screen.
 */
public class UiUtils {

    /**
     * Sets this screen's brightness, 0 (darkest) to 255 (brightest), while it is shown; the
     * system setting is unchanged.
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
