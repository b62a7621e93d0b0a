/*
 * Lists the four recording kinds; each starts with code -1, and setCode changes that code on the
 * shared constant.
 */
package com.zaldefen.ulifeplus.views.timescale.model;

/**
 * 录像类型
 */

public enum RecordType {
    Normal(-1), Motion(-1), Sound(-1), Temp(-1);

    //录像ID
    private int code;

    RecordType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
