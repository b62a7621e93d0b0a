/*
 * Records a voice message into a cache file and hands the finished file to the camera connection.
 * startTalk opens the file and starts the capture thread of TalkHelper, which feeds encoded chunks
 * to onAudio. stopTalk stops the capture, closes the file and passes the file's path on only when
 * something was recorded. The open stream is shared between the capture thread and the callers,
 * and only synchronized methods touch it.
 */
package com.zaldefen.media.player.talk;

import com.obravia.platform.device.connection.DeviceCommandThread;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Voice message: records the microphone into a file while talk is held, and on stopTalk sends
 * that file to the camera, which plays it; the camera answers with sendSpeakFile.
 */
public abstract class TalkDeviceHelper extends TalkHelper {

    private final File file;
    private OutputStream out;

    public TalkDeviceHelper(int channel, DeviceCommandThread connection, int index) {
        super(channel, connection, index);
        // One file per device and channel; each startTalk truncates it, so only the latest message
        // is kept.
        file = new File(UlifeplusApp.instance.getCacheDir(), "talk_" + connection.getDeviceId() + "_" + channel + ".audio");
    }

    @Override
    public synchronized boolean startTalk() {
        // A second start while a message is still open is refused and leaves the current recording
        // as it is.
        if (out != null) {
            return false;
        }
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            LogUtil.error("talk", "cannot write " + file);
            return false;
        }
        startCapture();
        return true;
    }

    @Override
    public void stopTalk() {
        stopCapture();
        // Capture stops first so that no write can come in after close; an empty file, or no
        // recording at all, sends nothing.
        if (closeFile() && file.length() > 0) {
            connection.setStringValue(channel, file.getAbsolutePath());
        }
    }

    private synchronized boolean closeFile() {
        if (out == null) {
            return false;
        }
        try {
            out.close();
        } catch (IOException e) {
            LogUtil.error("talk", "cannot close " + file);
        }
        out = null;
        return true;
    }

    @Override
    protected synchronized void onAudio(byte[] data, int length) {
        // A chunk that arrives after closeFile sees a null stream and is dropped.
        if (out != null) {
            try {
                out.write(data, 0, length);
            } catch (IOException e) {
                LogUtil.error("talk", "cannot write " + file);
            }
        }
    }

    @Override
    public void cancel() {
        stopCapture();
        // Closes without sending; the file stays in the cache and is truncated by the next
        // startTalk.
        closeFile();
    }
}
