package com.lzy.okgo.model;

/**
 * Stands in for OkGo's transfer progress: what a download has done so far.
 */
public class Progress {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public long currentSize;
    public long totalSize;
    /**
     * currentSize / totalSize, from 0 to 1.
     */
    public float fraction;
    public int status = NONE;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", fraction=" + fraction + ", status=" + status + "}";
    }
}
