/*
 * Holds one parsed playlist: header values with defaults of version 3, media sequence 0 and target
 * duration 10 seconds, the ordered segment list and the summed duration. The list object is
 * created once and only emptied or refilled, so the reference from getSegmentInfoList stays
 * current across parses and is shared with every caller. Time lookup relies on segments being in
 * start-time order with each end equal to the next start, as M3u8Parser builds them.
 */
package com.zaldefen.ulifeplus.entity.m3u8;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据对象
 * 视频播放文件 M3U8Data 对象，主要封装了 M3U8 文件的一些信息，包括  M3U8 文件内的 版本号、媒体文件序列、总播放时间，以及所包含的SegmentInfo 列表
 *
 */
public class M3u8Data implements Serializable {
    private int version = 3;
    private int mediaSequence = 0;
    private List<SegmentInfo> mSegmentInfoList = new ArrayList<>();
    private float totalTime = 0; //视频总时间
    private int targetDuration = 10; //最大SegmentInfo 播放时间 秒

    /**
     * Resets to the same values as the field initializers, so isEmpty reports true until segments
     * are set again.
     */
    public void clearData() {
        mSegmentInfoList.clear();
        totalTime = 0;
        this.version = 3;
        this.mediaSequence = 0;
        this.targetDuration = 10;
    }

    public int getMediaSequence() {
        return mediaSequence;
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public SegmentInfo getSegmentInfoByPosition(int position) {
        return mSegmentInfoList.get(position);
    }

    public SegmentInfo getSegmentInfoByProgressTime(final int progressTime) {
        // The comparator ignores the blank key and compares each probed segment to progressTime.
        // Example with segments [0,4] and [4,8] and time 5: the first probe ends at 4, below 5, so
        // it returns -1; the second spans 4 to 8 and matches, giving index 1. Bounds are
        // inclusive, so a time of exactly 4 may match either segment.
        final int index = Collections.binarySearch(mSegmentInfoList, new SegmentInfo(), new Comparator<SegmentInfo>() {
            @Override
            public int compare(SegmentInfo segmentInfo, SegmentInfo segmentInfo2) {
                if (segmentInfo.getStartTime() > progressTime) {
                    return 1;
                } else if (segmentInfo.getEndTime() < progressTime) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // A time before the first start, after the last end, or an empty list gives a negative
        // index and null.
        return index >= 0 ? mSegmentInfoList.get(index) : null;
    }

    public List<SegmentInfo> getSegmentInfoList() {
        return mSegmentInfoList;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public int getVersion() {
        return version;
    }

    public boolean isEmpty() {
        return mSegmentInfoList.isEmpty();
    }

    public void setMediaSequence(int mediaSequence) {
        this.mediaSequence = mediaSequence;
    }

    /**
     * Copies the given elements into the existing list rather than storing the argument, keeping
     * earlier references valid.
     */
    public void setSegmentInfoList(List<SegmentInfo> segmentInfoList) {
        this.mSegmentInfoList.clear();
        this.mSegmentInfoList.addAll(segmentInfoList);
    }

    public void setTargetDuration(int targetDuration) {
        this.targetDuration = targetDuration;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
