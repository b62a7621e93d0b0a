package com.zaldefen.ulifeplus.views.timescale.model;

/**
 * A span of recorded time on the time scale, in epoch seconds; ordered by start time.
 */
public class CameraEvent implements Comparable<CameraEvent>, Cloneable {

    protected long startTime;
    protected long endTime;

    public CameraEvent() {
    }

    public CameraEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The kind of recording, which picks the colour it is drawn in.
     */
    public RecordType getEventType() {
        return RecordType.Normal;
    }

    @Override
    public int compareTo(CameraEvent other) {
        return startTime < other.startTime ? -1 : startTime > other.startTime ? 1 : 0;
    }

    @Override
    public CameraEvent clone() {
        try {
            return (CameraEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{startTime=" + startTime + ", endTime=" + endTime + ", type=" + getEventType() + "}";
    }
}
