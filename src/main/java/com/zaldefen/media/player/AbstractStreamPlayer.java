/*
 * Feeds raw device stream frames into an AvPlayer decoder and routes its decoded output to audio,
 * video and subclass hooks. onFrame reads the stream header from incoming frames until one is
 * recognised, then creates the audio output and reports the header. While started, onFrame copies
 * each frame into the player's cache. The player answers through decCallBack, which queues PCM to
 * the AudioPlayer, renders YUV frames through the GlRenderer and forwards status events. The flags
 * started, paused, audioStarted, audioMuted and renderEnabled are shared by the feed path and the
 * decode path, and startPlayback must run before any frame is fed.
 */
package com.zaldefen.media.player;

import android.media.AudioFormat;
import android.text.TextUtils;

import com.obravia.avplayer.AvPlayer;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.CacheType;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.avplayer.util.GlRenderer;
import com.obravia.platform.device.callback.StreamListener;
import com.zaldefen.media.player.buffer.ByteUtils;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.icare.echo.EchoConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public abstract class AbstractStreamPlayer implements AvPlayerCodec.OnDecCallBack,
        AvPlayerCodec.OnRecCallBack,
        StreamListener {

    /**
     * Rendered frames with a height at or above this value report stream type 0, and shorter
     * frames report 1.
     */
    private final int highResThreshold = 720;
    private final int lowResThreshold = 480;
    private AvPlayer player;
    private AudioPlayer audioTrack;
    private GlRenderer glRenderer;
    /**
     * Set once a header is recognised and never cleared afterwards, so later frames skip header
     * parsing.
     */
    private boolean headerParsed;
    private boolean paused;
    private boolean audioStarted = false;
    /**
     * Gates frame feeding, first-frame reporting, rendering and forwarding of record events.
     */
    public boolean started = false;
    /**
     * Cleared by clearFirstFrame so that onVideoStart fires again on the next decoded YUV frame.
     */
    private boolean firstFrameReported = false;
    private boolean fileOpened = false;
    private int mode;
    /**
     * Stays -1 until the first rendered frame, then holds 0 or 1; onStreamTypeChanged fires only
     * when the value flips.
     */
    private int streamType = -1;
    /**
     * When false, onFrame feeds only frames that checkFrameType accepts. A frame carrying 13 at
     * offset 4 sets it back to true.
     */
    private boolean renderEnabled = true;
    /**
     * Set by TF_PLAYBACK_FINISH so that later REC_LOADING events are suppressed; startPlayback
     * clears it.
     */
    private boolean playbackFinished = false;
    private long lastTimestamp = -1;
    List<Object> pendingObjects = new ArrayList<>();
    long lastFrameTime;
    private boolean audioMuted = false;

    /**
     * Registers this instance as both the decode and the record callback. The mode later picks the
     * audio format in initAudioTrack.
     */
    public AbstractStreamPlayer(int mode) {
        this.player = new AvPlayer();
        this.player.setOnDecCallBack(this);
        this.player.setOnRecCallBack(this);
        this.mode = mode;
        this.headerParsed = false;
    }

    public abstract void onVideoStart();

    public abstract void onStreamTypeChanged(int streamType);

    public abstract void onStreamHeader(int frameType, int codecType, int frameRate);

    public abstract void onDataEvent(AvFrame avFrame, byte[] data, String objectCookie);

    public abstract void onRecordEvent(RecEvent recEvent, long progress, long total);

    public void setGlRenderer(GlRenderer glRenderer) {
        this.glRenderer = glRenderer;
    }

    /**
     * The flag makes a second call do nothing while recording; closeFile clears it.
     */
    public void openFile(String path) {
        if (!fileOpened) {
            fileOpened = true;
            player.startRecord(path, 101);
        }
    }

    public void setFilePath(String filePath, int type) {
        if (this.player != null) {
            LogUtil.printDebug("player", "type=" + type + " >>> setFilePath >>> filePath=" + filePath);
            // Types 0 and 1 pass the path through unchanged, and any type other than 0 to 2 returns
            // without calling the player. Type 2 restarts a started stream and sends an empty path
            // instead. A non-empty path clears renderEnabled before the restart, so only frames
            // that checkFrameType accepts are fed.
            switch (type) {
                case 0:
                case 1:
                    break;
                case 2:
                    if (!TextUtils.isEmpty(filePath)) {
                        renderEnabled = false;
                        restartStream();
                    } else {
                        restartStream();
                        renderEnabled = true;
                    }
                    filePath = "";
                    break;
                default:
                    return;
            }
            this.player.setFilePath(type, filePath, 100);
        }
    }

    /**
     * Synchronized, so feeding never interleaves with startPlayback, restartStream or stop. The
     * header is three little-endian ints at byte offsets 4, 8 and 12. Frame type 50 passes the
     * codec through unchanged; otherwise codec 11 becomes 51, and 12 or 13 becomes 52. Any other
     * combination leaves headerParsed false, so the next frame is parsed again. Example: frame
     * type 1 with codec 12 calls initAudioTrack(52), which gives 8 kHz mono, then
     * onStreamHeader(1, 52, rate).
     */
    @Override
    public synchronized void onFrame(String objectCookie, com.obravia.platform.device.model.AvFrame frame) {
        if (!headerParsed) {
            int nFrameType = ByteUtils.readLittleEndianInt(frame.data, 4);
            int nCodeType = ByteUtils.readLittleEndianInt(frame.data, 8);
            int nFrameRate = ByteUtils.readLittleEndianInt(frame.data, 12);
            LogUtil.printDebug("Header", "nFrameType=" + nFrameType + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate);
            if (nFrameType == 50) {
                this.initAudioTrack(nCodeType);
                this.onStreamHeader(nFrameType, nCodeType, nFrameRate);
                this.headerParsed = true;
            } else if (nCodeType == 11) {
                this.initAudioTrack(51);
                this.onStreamHeader(nFrameType, 51, nFrameRate);
                this.headerParsed = true;
            } else if (nCodeType == 12) {
                this.initAudioTrack(52);
                this.onStreamHeader(nFrameType, 52, nFrameRate);
                this.headerParsed = true;
            } else if (nCodeType == 13) {
                this.initAudioTrack(52);
                this.onStreamHeader(nFrameType, 52, nFrameRate);
                this.headerParsed = true;
            }
        }
        if (started && frame != null) {
            // The data is copied, so the array handed to putData is not the frame's own buffer.
            byte[] temp = new byte[frame.data.length];
            if (temp.length == 0) {
                LogUtil.printDebug("VideoPlay", "temp.length=" + temp.length);
            } else {
                System.arraycopy(frame.data, 0, temp, 0, frame.data.length);
                // Called before the condition, so a frame with 13 at offset 4 re-enables rendering
                // even when rendering is already on.
                boolean isVideo = this.checkFrameType(temp);
                // A putData result of -20 is reported as TF_CACHE_BUF_FULL, and that frame is not
                // retried.
                if ((renderEnabled || isVideo) && player.putData(temp, temp.length, 1) == -20L) {
                    onDataEvent(AvFrame.TF_CACHE_BUF_FULL, null, null);
                }
            }
        }
    }

    /**
     * Returns true only when the int at offset 4 is 12. The value 13 returns false and, as a side
     * effect, turns rendering back on.
     */
    private boolean checkFrameType(byte[] frame) {
        boolean isVideoFrame = true;
        int mediaType = ByteUtils.readLittleEndianInt(frame, 4);
        if (mediaType != 12) {
            if (mediaType == 13) {
                renderEnabled = true;
            }
            isVideoFrame = false;
        }
        return isVideoFrame;
    }

    /**
     * Only the first call creates a track; later headers are ignored. The track plays at once if
     * startAudio has already run, because startAudio may have set audioStarted before any header
     * arrived.
     */
    private void initAudioTrack(int streamHeader) {
        if (audioTrack == null) {
            // Modes 2 and 3, and stream headers 52 and 53, use 8 kHz mono 16-bit PCM. Everything
            // else uses the default AudioPlayer.
            if (this.mode == 2 || this.mode == 3 || streamHeader == 52 || streamHeader == 53) {
                audioTrack = new AudioPlayer(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            } else {
                audioTrack = new AudioPlayer();
            }
            LogUtil.printDebug("AudioTrack", "minBuff=" + audioTrack.getMinBufferSize());
            if (audioStarted && !paused && !audioMuted) {
                audioTrack.play();
            }
        }
    }

    public void setRenderEnabled(boolean renderEnabled) {
        this.renderEnabled = renderEnabled;
    }

    public void clearFirstFrame() {
        this.firstFrameReported = false;
    }

    public void capture(String filePath) {
        this.player.capture(filePath);
    }

    /**
     * Echo cancellation is switched on only when EchoConfig.enabled is false. The cache size comes
     * from UlifeplusApp.cacheSize, and the method resets renderEnabled and playbackFinished for a
     * fresh session.
     */
    public synchronized void startPlayback() {
        if (!started) {
            this.player.init();
            if (!EchoConfig.enabled) {
                this.player.setEchoCancel(true, 3);
            }
            this.player.setDecodeType(AvFrame.YUV420);
            LogUtil.printDebug("app_cache", "cache_size=" + UlifeplusApp.cacheSize);
            this.player.openCache(CacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
            this.player.start(100);
            started = true;
            renderEnabled = true;
            playbackFinished = false;
        }
    }

    /**
     * Does nothing unless already started. The cache is reopened with a fixed size of 200 instead
     * of the app cache size.
     */
    public synchronized void restartStream() {
        if (player != null && started) {
            started = false;
            this.player.stop();
            this.player.openCache(CacheType.StreamCache, 200, 204800);
            this.player.start(100);
            started = true;
        }
    }

    @Override
    public void decCallBack(AvFrame type, byte[] decodeData, int length, int width, int height, int stamp, int imgY, int imgU, int imgV) {
        if (AvFrame.AUDIO == type) {
            if (audioStarted && !paused && !audioMuted && this.audioTrack != null) {
                this.audioTrack.queueAudio(decodeData, decodeData.length);
            }
        } else if (AvFrame.YUV420 == type) {
            if (!this.firstFrameReported && started) {
                firstFrameReported = true;
                onVideoStart();
            }
            long currentTime = System.currentTimeMillis();
            LogUtil.printDebug("video_xx", "time=" + (currentTime - this.lastFrameTime) + ",curTime=" + currentTime + ",isStartVideo=" + started + ",isPause=" + paused + ",mGlRenderer=" + glRenderer);
            this.lastFrameTime = currentTime;
            if (started && !paused && this.glRenderer != null) {
                ByteBuffer yuv = ByteBuffer.wrap(decodeData);
                this.glRenderer.render(yuv, width, height);
                updateResolution(width, height);
            }
        } else if (AvFrame.TF_CACHE_BUF_IDLE != type && AvFrame.REC_LOADING != type && AvFrame.REC_LOAD_SUCCESS != type) {
            if (AvFrame.TF_CAPTURE_FINISH == type || AvFrame.TF_RECORD_FINISH == type || AvFrame.TF_PLAYBACK_FINISH == type) {
                LogUtil.printDebug("player", "decCallBack >>> type=" + type);
                if (AvFrame.TF_PLAYBACK_FINISH == type) {
                    this.playbackFinished = true;
                }
                onDataEvent(type, null, null);
            }
        } else if (AvFrame.REC_LOADING != type || !playbackFinished) {
            onDataEvent(type, null, null);
        }
    }

    /**
     * Example: the first frame at 1280x720 moves streamType from -1 to 0 and fires the callback. A
     * later 640x480 frame moves it to 1 and fires again, and further 480-high frames fire nothing.
     */
    private void updateResolution(int width, int height) {
        if (height >= highResThreshold && (streamType < 0 || streamType == 1)) {
            streamType = 0;
            onStreamTypeChanged(streamType);
        } else if (height < highResThreshold && (streamType < 0 || streamType == 0)) {
            streamType = 1;
            onStreamTypeChanged(streamType);
        }
    }

    public void resumeOutput() {
        paused = false;
    }

    /**
     * Stops only rendering and audio queueing; frames are still fed and decoded.
     */
    public void pauseOutput() {
        paused = true;
    }

    public void unmuteAudio() {
        audioMuted = false;
    }

    /**
     * Decoded audio is dropped instead of pausing the track.
     */
    public void muteAudio() {
        audioMuted = true;
    }

    /**
     * Recording is closed and audio paused only if playback was started, but player.stop runs in
     * every case.
     */
    public synchronized void stop() {
        if (started) {
            started = false;
            if (fileOpened) {
                closeFile();
            }
            if (audioStarted) {
                stopAudio();
            }
        }
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Sets audioStarted even with no track yet, so initAudioTrack starts playback once the header
     * arrives.
     */
    public void startAudio() {
        if (!audioStarted) {
            if (audioTrack != null) {
                LogUtil.printDebug("VideoPlay", "startAudio");
                audioTrack.play();
            }
            audioStarted = true;
        }
    }

    /**
     * Pauses rather than stops the track, so a later startAudio can resume it with play.
     */
    public void stopAudio() {
        if (audioStarted) {
            audioStarted = false;
            if (audioTrack != null) {
                LogUtil.printDebug("VideoPlay", "stopAudio");
                audioTrack.pause();
            }
        }
    }

    public void closeFile() {
        if (fileOpened) {
            this.player.stopRecord();
            fileOpened = false;
        }
    }

    /**
     * Stops and releases the audio track and the player, detaches both callbacks, and drops the
     * player and renderer references.
     */
    public void release() {
        if (audioTrack != null) {
            LogUtil.printDebug("VideoPlay", "release");
            audioTrack.stop();
            audioTrack.release();
        }
        if (player != null) {
            this.player.stop();
            this.player.release();
            this.player.setOnDecCallBack(null);
            this.player.setOnRecCallBack(null);
            this.player = null;
        }
        this.glRenderer = null;
    }

    @Override
    public void recCallBack(RecEvent type, long progress, long fileIndex) {
        if (started) {
            onRecordEvent(type, progress, fileIndex);
        }
    }
}
