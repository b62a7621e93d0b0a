package com.obravia.avplayer.type;

/**
 * What a decode callback carries: decoded audio (PCM) or video (YUV420), or an event of the
 * decoder's cache, of the recording and capture, and of file playback.
 */
public enum AvFrame {
    AUDIO(0), YUV420(1),
    TF_CACHE_BUF_IDLE(10), TF_CACHE_BUF_FULL(11),
    REC_LOADING(20), REC_LOAD_SUCCESS(21),
    TF_CAPTURE_FINISH(30), TF_RECORD_FINISH(31), TF_PLAYBACK_FINISH(32);

    public final int value;

    AvFrame(int value) {
        this.value = value;
    }

    /**
     * Null for a code that no constant has.
     */
    public static AvFrame fromValue(int value) {
        for (AvFrame frame : values()) {
            if (frame.value == value) {
                return frame;
            }
        }
        return null;
    }
}
