/*
 * Describes one video resolution option with a name, width, height, frame rate, bit rate and a gap
 * value, all printed by toString.
 */
package com.zaldefen.lan.b;

/**
 * 视频分辩率的信息参数类
 */
public class VideoResolutionInfo {
    protected String resName;
    protected int width;
    protected int height;
    protected int frameRate;
    protected int bitRate;
    protected int gap;

    @Override
    public String toString() {
        return "VideoResolutionInfo [resName=" + resName + ", width=" + width
                + ", height=" + height + ", frameRate=" + frameRate
                + ", bitRate=" + bitRate + ", iGap=" + gap + "]";
    }

}
