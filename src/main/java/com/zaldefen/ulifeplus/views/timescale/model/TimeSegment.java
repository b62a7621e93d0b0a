/*
 * Holds one recorded span on the time scale as a start and end X coordinate plus its RecordType.
 * The values are set once in the constructor and only read afterwards.
 */
package com.zaldefen.ulifeplus.views.timescale.model;

/**
 * 录像段
 */

public class TimeSegment {

    // 开始X坐标
    private float startX;
    // 刻度内的结束位置
    private float endX;
    // 录像类型
    private RecordType type;

    public TimeSegment(float startX, float endX, RecordType type) {
        this.startX = startX;
        this.endX = endX;
        this.type = type;

    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public RecordType getType() {
        return type;
    }
}
