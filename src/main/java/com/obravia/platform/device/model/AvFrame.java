/*
 * Holds one received audio or video frame: its payload bytes plus length, timing, sequence and
 * format metadata.
 */
package com.obravia.platform.device.model;

public class AvFrame
{
    /**
     * 数据长度
     */
    public int dataLen;

    /**
     * 时间戳
     */
    public int timeStamp;

    /**
     * 帧序号
     */
    public int frameNo;

    /**
     * 通道号 0=video 1=audio
     */
    public int channel;

    /**
     * 是否关键帧
     */
    public boolean isKeyFrame;

    /**
     * 采用fps帧率
     */
    public int fps;

    /**
     * 视频宽度
     */
    public int width;

    /**
     * 视频高度
     */
    public int height;

    /**
     * 视频压缩质量 1=bad 2=medium 3=good
     */
    public int quality;

    /**
     * 音频位率 1=8Hz 2=16HZ 3=32Hz
     */
    public int sampleRate;

    /**
     * 数据内容
     */
    public byte[] data;

    /**
     * Lists every field except the data array, so logging a frame never prints its payload bytes.
     */
    @Override
    public String toString() {
        return "AvFrame [dataLen=" + dataLen + ", timeStamp=" + timeStamp + ", frameNo=" + frameNo + ", channel=" + channel + ", isKeyFrame=" + isKeyFrame + ", fps="
                + fps + ", width=" + width + ", heigth=" + height + ", quailty=" + quality + ", sampleRate=" + sampleRate + "]";
    }
}
