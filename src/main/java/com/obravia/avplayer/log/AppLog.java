/*
 * Wraps android.util.Log info and debug output behind the public switch enabled, off by default,
 * plus per-level flags that are both on.
 */
package com.obravia.avplayer.log;

import android.util.Log;

public class AppLog {
    public static boolean enabled = false;
    private static boolean infoEnabled = true;
    private static boolean debugEnabled = true;


    public static void info(String tag, String msg) {
        if(enabled && infoEnabled) {
            Log.i(tag, msg);
        }
    }
    public static void debug(String tag, String msg) {
        if(enabled && debugEnabled) {
            Log.d(tag, msg);
        }
    }
}
