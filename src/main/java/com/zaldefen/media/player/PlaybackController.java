package com.zaldefen.media.player;

import com.obravia.avplayer.jni.AvPlayerCodec;

/**
 * Extends the codec's decode and record callbacks, so any implementation can itself be registered
 * wherever those callbacks are expected.
 */
public interface PlaybackController extends AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

    /**
     * Pauses the player (status 3).
     */
    void pause();

    /**
     * 播放指定的本地录像文件
     */
    void startPlaybackFile(String name);

    /**
     * 以指定倍速，在指定的进度播放指定的视频地址
     *
     * @param name      文件地址
     * @param st        秒
     * @param multiples 倍速
     */
    void startPlaybackFileWith(String name, int st, String multiples);

    /**
     * 在指定的位置播放本地录像文件
     */
    void startPlaybackFileAt(String name, int st);

    /**
     * 播放一段时间范围的本地录像文件
     */
    void startPlaybackRange(final String day, final String name, final int st, final int et);

    /**
     * Resumes the paused player (status 2).
     */
    void resume();

    /**
     * Adds a file to play after the current one. False when there is no player or it is not added.
     */
    boolean addPlayPath(String name);

    /**
     * Whether audio is muted (the quiet flag set by setQuiet).
     */
    boolean isQuiet();

    /**
     * Captures the current picture to the given file.
     */
    void capture(String name);

    /**
     * Releases the player and sets status 0.
     */
    void stop();

    /**
     * Releases the player and sets status 4.
     */
    void release();

    int getPlayerStatus();

    void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack);

    void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack);

    void setQuiet(boolean val);
}
