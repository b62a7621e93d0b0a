/*
 * Receives raw frames from the device connection, keeps only those for its channel and feeds them
 * to an AvPlayer decoder. The decoder calls decCallBack with YUV frames, which the GlRenderer
 * draws, and with audio bytes, which are buffered in a ByteQueue and played in fixed-size chunks.
 * Record events are passed to onRecordFrame. startPlayer must run before frames are accepted, and
 * setRenderer sets the channel filter. The initialized flag makes onStreamStart fire once after
 * each resetInitialized.
 */
package com.zaldefen.media.player.nvr;

import com.obravia.avplayer.AvPlayer;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.CacheType;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.avplayer.util.GlRenderer;
import com.obravia.platform.device.callback.StreamListener;
import com.zaldefen.media.player.AudioPlayer;
import com.zaldefen.media.player.buffer.ByteQueue;
import com.zaldefen.media.player.buffer.ByteUtils;

import java.nio.ByteBuffer;

/**
 * NvrStreamPlayer {@link NvrChannelView}内置播放器
 */

public abstract class NvrStreamPlayer implements
        AvPlayerCodec.OnDecCallBack,
        AvPlayerCodec.OnRecCallBack,
        StreamListener {

    /**
     * Screen mode is decided from the width alone, compared against 720.
     */
    private final int thresholdWidth = 720;
    private final int thresholdHeight = 1080;
    private AvPlayer player;
    private GlRenderer renderer;
    private AudioPlayer audioPlayer;
    private ByteQueue audioBuffer;
    private byte[] audioChunk;
    private int channel;
    private boolean audioEnabled = false;   // 是否开启音频播放
    public boolean playing = false;         // 是否开启播放
    private boolean initialized = false;    // 是否初始化完成  在数据回调中标记true
    private boolean recording = false;      // 是否开启录制
    private int screenMode = -1;            // 画幅类型
    private boolean voiceEnabled = false;   // 是否开启语音
    private boolean stalled = false;
    private boolean paused;

    public NvrStreamPlayer() {
        player = new AvPlayer();
        player.setOnDecCallBack(this);
        player.setOnRecCallBack(this);

        audioPlayer = new AudioPlayer();
        audioBuffer = new ByteQueue();
        // Audio is handed to AudioPlayer only in chunks of twice its minimum buffer size.
        audioChunk = new byte[audioPlayer.getMinBufferSize() * 2];
    }


    /**
     * 计算分辨率判断是否为横竖屏
     */
    private void updateScreenMode(int width, int height) {
        // A width of 1280 gives mode 0 and a width of 640 gives mode 1; exactly 720 changes
        // nothing. The callback fires only when the mode actually changes, starting from -1.
        if (width > thresholdWidth && (screenMode < 0 || screenMode == 1)) {
            screenMode = 0;
            onScreenModeChanged(screenMode);

        } else if (width < thresholdWidth && (screenMode < 0 || screenMode == 0)) {
            screenMode = 1;
            onScreenModeChanged(screenMode);
        }

    }

    public abstract void onStreamStart();



    public abstract void onScreenModeChanged(int channel);

    public abstract void onRecordFrame(RecEvent event, long writeIndex, long playIndex);

    public void setRenderer(GlRenderer renderer, int channel) {
        this.renderer = renderer;
        this.channel = channel;
    }

    /**
     * 开始录像
     */
    public void startRecord(final String pathWithoutExt) {
        // The recording flag prevents a second start on the decoder while a recording is running.
        if (!recording) {
            recording = true;
            player.startRecord(pathWithoutExt, 101);
        }
    }

    @Override
    public void onFrame(String serialNum, com.obravia.platform.device.model.AvFrame frame) {
        // Frames are dropped until startPlayer sets playing, and again once stopPlayer clears it.
        if (!playing) return;

        // The first frame on this channel fires onStreamStart once; resetInitialized re-arms it.
        if (!initialized && frame.channel == channel) {
            initialized = true;
            onStreamStart();
        }

        if (frame != null) {
            // The decoder receives a copy rather than the frame's own array.
            byte[] data = new byte[frame.data.length];
            System.arraycopy(frame.data, 0, data, 0, frame.data.length);

            // Only when both the frame's channel and this player's channel are 8, the
            // little-endian int at bytes 16..19 is reported as stream info.
            if (frame.channel == channel && frame.channel == 8) {
                onStreamInfo(ByteUtils.readLittleEndianInt(data, 16));
            }


            if (frame.channel == channel) {
                // Frames for other channels are not decoded.
                player.putData(data, data.length, 1);
            }
        }

        System.gc();
    }

    public void setVoiceEnabled(boolean enabled) {
        voiceEnabled = enabled;
    }

    public void resetInitialized() {
        initialized = false;
    }

    public abstract void onStreamInfo(int flag);


    public void capture(String file) {
        player.capture(file);
    }

    /**
     * Does nothing while already playing. Otherwise it sets the decoder to YUV420 output, opens a
     * stream cache and starts it.
     */
    public void startPlayer() {
        if (!playing) {
            player.init();
            player.setDecodeType(AvFrame.YUV420);
            player.openCache(CacheType.StreamCache, 60, 1024 * 200);
            player.start(0);
            playing = true;
        }
    }

    /**
     * Clears playing first so onFrame drops new frames, stops recording and audio, and only then
     * stops and releases the decoder. A later startPlayer calls init again.
     */
    public void stopPlayer() {
        if (playing) {
            playing = false;

            if (recording) {
                stopRecord();
            }

            if (audioEnabled) {
                stopAudio();
            }

            player.stop();
            player.release();
        }
    }

    /**
     * The buffer is cleared so that stale bytes are not played when audio resumes.
     */
    public void stopAudio() {
        if (audioEnabled) {
            audioEnabled = false;
            audioPlayer.stop();
            audioBuffer.clear();
        }
    }

    //停止录像
    public void stopRecord() {
        if (recording) {
            player.stopRecord();
            recording = false;
        }
    }

    public void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void decCallBack(AvFrame type, byte[] data, int length, int width, int height, int timestamp, int frameCount, int frameIndex, int frameTotal) {
        // Example: with a 4096-byte chunk and 10000 bytes queued, two chunks play and 1808 bytes
        // wait for the next callback.
        if (AvFrame.AUDIO == type) {
            if (audioEnabled && !paused && !stalled) {
                audioBuffer.writeBytes(data, 0, length);
                // The loop re-checks audioEnabled, so a stopAudio call stops the draining; the
                // same chunk array is reused for every queueAudio call.
                while (audioBuffer.readBytes(audioChunk) && audioEnabled) {
                    audioPlayer.queueAudio(audioChunk, audioChunk.length);
                }
            }

        } else if (AvFrame.YUV420 == type) {
            if (playing && !paused && renderer != null) {
                ByteBuffer bmpData = ByteBuffer.wrap(data);

                renderer.render(bmpData, width, height);

                // Each rendered frame re-checks screen mode, so a change in resolution mid-stream
                // is reported.
                updateScreenMode(width, height);

            }
        }
    }

    @Override
    public void recCallBack(RecEvent event, long writeIndex, long playIndex) {
        onRecordFrame(event, writeIndex, playIndex);
    }
}
