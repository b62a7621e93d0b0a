package com.zaldefen.media.player.talk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.callback.DeviceListener;
import com.obravia.platform.device.connection.DeviceCommandThread;
import com.obravia.platform.device.result.DevResult;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Push-to-talk from the phone's microphone to one channel of a camera. Audio is taken as 16-bit
 * mono PCM at the sample rate of the talk format and goes out as G.711 A-law for format 21, as PCM
 * for format 20. Subclasses decide where the audio goes; the camera's talk results come to
 * onTalkResult.
 */
public abstract class TalkHelper implements DeviceListener {

    public static final int FORMAT_PCM = 20;
    public static final int FORMAT_G711A = 21;

    protected final int channel;
    protected final DeviceCommandThread connection;
    protected final int index;
    protected int format = FORMAT_PCM;
    protected int sampleRate = 16000;

    private volatile boolean capturing;
    private Thread captureThread;

    public TalkHelper(int channel, DeviceCommandThread connection, int index) {
        this.channel = channel;
        this.connection = connection;
        this.index = index;
        connection.addListener(this);
    }

    public abstract void onTalkResult(DevResult res);

    /**
     * True when the talk was asked for; the camera answers later (onTalkResult).
     */
    public abstract boolean startTalk();

    public abstract void stopTalk();

    /**
     * Audio in the talk format, as it is to be sent.
     */
    protected abstract void onAudio(byte[] data, int length);

    public void setAudioFormat(int format, int sampleRate) {
        this.format = format;
        this.sampleRate = sampleRate;
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        if (result.getChannel() == channel && (DevResult.DevCmd.startTalk == result.getDevCmd()
                || DevResult.DevCmd.stopTalk == result.getDevCmd() || DevResult.DevCmd.sendSpeakFile == result.getDevCmd())) {
            onTalkResult(result);
        }
    }

    protected synchronized void startCapture() {
        if (capturing) {
            return;
        }
        capturing = true;
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        }, "talk-" + connection.getDeviceId());
        captureThread.start();
    }

    protected void stopCapture() {
        Thread t;
        synchronized (this) {
            capturing = false;
            t = captureThread;
            captureThread = null;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void capture() {
        int minSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 20 ms of audio per packet
        int chunk = sampleRate / 50 * 2;
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, chunk * 4));
        byte[] pcm = new byte[chunk];
        byte[] g711 = new byte[chunk / 2];
        try {
            recorder.startRecording();
            while (capturing) {
                int read = recorder.read(pcm, 0, pcm.length);
                if (read <= 0) {
                    continue;
                }
                if (format == FORMAT_G711A) {
                    int length = AvPlayerCodec.nativeEncodePCMtoG711A(1, 16, pcm, read, g711);
                    onAudio(g711, length);
                } else {
                    onAudio(pcm, read);
                }
            }
            recorder.stop();
        } catch (IllegalStateException e) {
            LogUtil.error("talk", "microphone: " + e.getMessage());
        } finally {
            recorder.release();
        }
    }

    /**
     * Drops the audio not yet sent.
     */
    public void cancel() {
        stopCapture();
    }

    public void release() {
        stopCapture();
        connection.removeListener(this);
    }
}
