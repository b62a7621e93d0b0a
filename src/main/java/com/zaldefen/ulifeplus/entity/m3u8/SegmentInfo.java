package com.zaldefen.ulifeplus.entity.m3u8;

/**
 * One segment of an M3U8 playlist: its place in the list, its media URL, and where it lies on the
 * playlist's time line (seconds).
 */
public class SegmentInfo {

    private int position;
    private String url;
    private float startTime;
    private float endTime;
    private float segmentTime;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public float getSegmentTime() {
        return segmentTime;
    }

    public void setSegmentTime(float segmentTime) {
        this.segmentTime = segmentTime;
    }
}
