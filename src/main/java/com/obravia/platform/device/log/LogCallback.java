package com.obravia.platform.device.log;

/**
 * Receives the connection log lines of DeviceCommandThread.log.
 */
public interface LogCallback {
    void onLog(String msg);
}
