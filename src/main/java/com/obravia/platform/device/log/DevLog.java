package com.obravia.platform.device.log;

import android.util.Log;

/**
 * Logging of the platform and device layers; silent unless enabled.
 */
public class DevLog {

    public static boolean enabled = false;

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.v(tag, msg);
    }
}
