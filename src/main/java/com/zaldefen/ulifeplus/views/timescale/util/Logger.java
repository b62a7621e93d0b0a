package com.zaldefen.ulifeplus.views.timescale.util;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * The time scale's debug log.
 */
public class Logger {

    public static void log(String tag, String msg) {
        LogUtil.printDebug(tag, msg);
    }
}
