package com.obravia.platform.device.callback;

import com.obravia.platform.device.result.DevResult;

/**
 * Receives the results of one device connection, on the main thread.
 */
public interface DeviceListener {
    void onDevResult(String deviceId, DevResult result);
}
