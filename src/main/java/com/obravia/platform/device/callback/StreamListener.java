package com.obravia.platform.device.callback;

import com.obravia.platform.device.model.AvFrame;

/**
 * Receives the stream frames of one device connection, on the native callback thread.
 */
public interface StreamListener {
    void onFrame(String deviceId, AvFrame frame);
}
