/*
 * Streams the microphone live to a camera channel. startTalk only asks the camera to open talk;
 * capture begins in onDevResult when the camera answers startTalk for this channel with response
 * code 0. Each captured chunk then goes straight out through sendData, for example 640 bytes of
 * PCM per 20 ms read at 16000 Hz.
 */
package com.zaldefen.media.player.talk;

import com.obravia.platform.device.connection.DeviceCommandThread;
import com.obravia.platform.device.result.DevResult;

/**
 * Live talk: opens the camera's talk channel and, once the camera has accepted it, sends the
 * microphone's audio as it comes until stopTalk.
 */
public abstract class TalkLiveHelper extends TalkHelper {

    /**
     * Guards the start of capture: an acceptance that arrives after stopTalk finds this false and
     * does not turn the microphone on.
     */
    private boolean talking;

    public TalkLiveHelper(int channel, DeviceCommandThread connection, int index) {
        super(channel, connection, index);
    }

    @Override
    public boolean startTalk() {
        if (!connection.isConnected()) {
            return false;
        }
        talking = true;
        return connection.startTalk(channel);
    }

    @Override
    public void stopTalk() {
        talking = false;
        stopCapture();
        connection.stopTalk(channel);
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        // Capture starts before the subclass hears the result through super, so onTalkResult sees
        // a talk that is already sending.
        if (DevResult.DevCmd.startTalk == result.getDevCmd() && result.getChannel() == channel
                && result.getResponseCode() == 0 && talking) {
            startCapture();
        }
        super.onDevResult(deviceId, result);
    }

    @Override
    protected void onAudio(byte[] data, int length) {
        connection.sendData(channel, data, length);
    }

    @Override
    public void cancel() {
        // Stops the talk only while one is running, so an idle helper sends no stopTalk to the
        // camera.
        if (talking) {
            stopTalk();
        }
    }
}
