package com.zaldefen.media.player;

import com.obravia.avplayer.jni.AvPlayerCodec;

/**
 * Extends the codec's decode and record callbacks, so any implementation can itself be registered
 * wherever those callbacks are expected.
 */
public interface PlaybackController extends AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

    /**
     * 开始播放本地录像
     */
    void startPlayback();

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
     * 停止本地录像
     */
    void stopPlayback();

    /**
     * 当前是否正在播放指定的文件
     */
    boolean isPlaybackFile(String name);

    /**
     * 当前是否打开了声音
     */
    boolean isAudioEnabled();

    /**
     * 设置播放文件的地址
     */
    void setPlaybackFile(String name);

    /**
     * 本地录像回放暂停
     */
    void pausePlayback();

    /**
     * 本地录像回放继续
     */
    void resumePlayback();

    int getPlayerStatus();

    void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack);

    void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack);

    void setQuiet(boolean val);
}
