package com.obravia.platform.device.util;

import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.log.LogCallback;

/**
 * Writes the connection log lines to DevLog, tagged with the session mode.
 */
public class DevLogger implements LogCallback {
    private final String tag;

    public DevLogger(int sessionMode) {
        tag = "DEV_CONN_" + sessionMode;
    }

    @Override
    public void onLog(String msg) {
        DevLog.log(tag, msg);
    }
}
