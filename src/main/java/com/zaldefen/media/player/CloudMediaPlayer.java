/*
 * Plays recorded files through an AvPlayer that this class rebuilds for each start request. Every
 * start method calls releaseAll, which hands the old player and audio track to a background thread
 * for teardown, then builds a new player with this instance as its callbacks. decCallBack plays
 * decoded audio, runs a pending seek on the first video frame, and forwards frames to an optional
 * listener. playerStatus records the last request: 0 stop, 1 pending seek, 2 playing, 3 paused, 4
 * released.
 */
package com.zaldefen.media.player;

import android.media.AudioFormat;
import android.text.TextUtils;

import com.obravia.avplayer.AvPlayer;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.CacheType;
import com.obravia.avplayer.type.RecEvent;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.util.Random;

import welmelor.zaldefen.com.loglib.LogUtil;

public class CloudMediaPlayer implements PlaybackController {

    private final String tag = "GosCloudMediaPlayerImpl";
    public boolean quiet;
    // 1 means a seek is pending and is run on the next decoded video frame
    private int playerStatus = 0;
    /**
     * Target second for the pending seek; reset to -1 once the seek is issued.
     */
    private int seekTo = -1;
    /**
     * Path passed along with the pending seek to the player's seekTo.
     */
    private String capturePath;

    private Random random;
    private AvPlayer player;
    private AudioPlayer audioTrack;
    private AvPlayerCodec.OnDecCallBack decCallBackListener;
    private AvPlayerCodec.OnRecCallBack recCallBackListener;

    public CloudMediaPlayer() {
        quiet = false;
        random = new Random();
    }

    private void releaseAudioTrack(AudioPlayer audioTrack) {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
    }

    private void releasePlayer(AvPlayer player) {
        if (player != null) {
            player.closePlayback();
            player.stop();
            player.release();
        }
    }

    /**
     * A random id from 0 to 99 is used both to open the file and to start the player. An empty
     * path opens a stream cache instead of a file.
     */
    private void createPlayer(String filePath, boolean autoStart, AvPlayerCodec.OnDecCallBack onDecCallBack, AvPlayerCodec.OnRecCallBack onRecCallBack) {
        LogUtil.printDebug(tag, "createInternalMediaPlayer");
        int createMediaId = random.nextInt(100);
        this.player = new AvPlayer();
        this.player.init();
        this.player.setDecodeType(AvFrame.YUV420);
        this.player.setOnDecCallBack(onDecCallBack);
        this.player.setOnRecCallBack(onRecCallBack);
        if (TextUtils.isEmpty(filePath)) {
            this.player.openCache(CacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
        } else {
            this.player.openPlaybackFile(filePath, false, createMediaId);
        }
        if (autoStart) {
            this.player.start(createMediaId);
        }
    }

    private void createAudioTrack() {
        LogUtil.printDebug(tag, "createInternalAudioTrack");
        // An 8 kHz mono 16-bit track, started at once so that PCM queued by decCallBack plays
        // straight away.
        this.audioTrack = new AudioPlayer(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.audioTrack.play();
    }

    /**
     * The fields are cleared synchronously, so a caller can build a new player immediately.
     * Teardown of the old instances runs on a new thread that no caller waits for.
     */
    private void releaseAll() {
        final AvPlayer oldPlayer = this.player;
        final AudioPlayer oldTrack = this.audioTrack;
        this.player = null;
        this.audioTrack = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.printDebug(tag, "gosMediaPlayer==null is " + (oldPlayer == null));
                LogUtil.printDebug(tag, "mAudioTrack==null is " + (oldTrack == null));
                releasePlayer(oldPlayer);
                releaseAudioTrack(oldTrack);
            }
        }).start();
    }

    @Override
    public void pause() {
        playerStatus = 3;
        if (player != null) {
            player.pause(true);
        }
    }

    @Override
    public void resume() {
        playerStatus = 2;
        if (player != null) {
            player.pause(false);
        }
    }

    @Override
    public boolean addPlayPath(String filePath) {
        LogUtil.printDebug(tag, "addPlayPath >>> filePath=" + filePath);
        if (player != null) {
            return player.addPlayPath(filePath);
        }
        return false;
    }

    @Override
    public synchronized void capture(String path) {
        if (player != null) {
            player.capture(path);
        }
    }

    @Override
    public boolean isQuiet() {
        return quiet;
    }

    @Override
    public synchronized void stop() {
        playerStatus = 0;
        releaseAll();
    }

    @Override
    public synchronized void startPlaybackFile(String filePath) {
        LogUtil.printDebug(tag, "play >>> filePath=" + filePath);
        playerStatus = 2;
        // releaseAll has just cleared audioTrack, so a new track is created on every call.
        releaseAll();
        if (this.audioTrack == null) {
            createAudioTrack();
        }
        createPlayer(filePath, true, this, this);
    }

    @Override
    public synchronized void startPlaybackFileAt(String filePath, int second) {
        LogUtil.printDebug(tag, "seekAndPlay >>> filePath=" + filePath + " >>> seekTo=" + second);
        seekTo = second;
        releaseAll();
        // Status 1 makes the first decoded YUV frame issue the seek instead of being forwarded.
        playerStatus = 1;
        if (audioTrack == null) {
            createAudioTrack();
        }
        createPlayer(filePath, true, this, this);
    }

    @Override
    public synchronized void startPlaybackFileWith(String filePath, int second, String pathString) {
        seekTo = second;
        capturePath = pathString;
        releaseAll();
        playerStatus = 1;
        createPlayer(filePath, true, this, this);
    }

    @Override
    public synchronized void startPlaybackRange(String filePath, String path, int start, int length) {
        releaseAll();
        int createMediaId = random.nextInt(100);
        player = new AvPlayer();
        player.init();
        player.setOnRecCallBack(this);
        player.setRange(true, path, start, length);
        player.openPlaybackFile(filePath, false, createMediaId);
        player.start(createMediaId);
    }

    /**
     * Sets status 2 so that later frames pass through to the listener. seekTo is reset even when
     * there is no player.
     */
    public synchronized void seekTo(int second, String path) {
        playerStatus = 2;
        if (player != null) {
            LogUtil.printDebug(tag, "seekTo >>> seekTo=" + second + " >>> capturePath=" + path);
            player.seekTo(second, path);
        }
        seekTo = -1;
    }

    @Override
    public synchronized void release() {
        playerStatus = 4;
        releaseAll();
    }

    @Override
    public int getPlayerStatus() {
        return playerStatus;
    }

    @Override
    public void recCallBack(RecEvent recEvent, long param1, long param2) {
        switch (recEvent) {
            case AVRetPlayRecSeekCapture:
            case AVRetPlayRecRecordFinish:
                stop();
                break;
            default:
                break;
        }
        if (recCallBackListener != null) {
            recCallBackListener.recCallBack(recEvent, param1, param2);
        }
    }

    @Override
    public void decCallBack(AvFrame avFrame, byte[] decodeData, int length, int width, int height, int stamp, int imgY, int imgU, int imgV) {
        // A YUV frame that triggers the pending seek is consumed and not forwarded. Audio is read
        // into a local variable because releaseAll can clear the field; other frames reach the
        // listener.
        if (AvFrame.YUV420 == avFrame) {
            if (playerStatus == 1) {
                LogUtil.printDebug(tag, "decCallBack >>> mPlayerStatus=" + playerStatus + " >>> mSeekTo=" + seekTo + " >>> mCapturePath=" + capturePath);
                seekTo(seekTo, capturePath);
                return;
            }
        } else if (AvFrame.AUDIO == avFrame && !quiet) {
            AudioPlayer track = this.audioTrack;
            if (track != null) {
                track.queueAudio(decodeData, length);
            }
        }

        if (this.decCallBackListener != null) {
            this.decCallBackListener.decCallBack(avFrame, decodeData, length, width, height, stamp, imgY, imgU, imgV);
        }
    }

    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
        this.decCallBackListener = onDecCallBack;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
        this.recCallBackListener = onRecCallBack;
    }

    @Override
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }
}
