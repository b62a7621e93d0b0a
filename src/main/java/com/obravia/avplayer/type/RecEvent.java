package com.obravia.avplayer.type;

/**
 * Events of file playback and recording: the position in seconds (param1), the end of a file, the
 * picture written by a seek, and the end of writing a clip.
 */
public enum RecEvent {
    AVRetPlayRecTime(0), AVRetPlayRecFinish(1), AVRetPlayRecSeekCapture(2), AVRetPlayRecRecordFinish(3);

    public final int value;

    RecEvent(int value) {
        this.value = value;
    }

    /**
     * Null for a code that no constant has.
     */
    public static RecEvent fromValue(int value) {
        for (RecEvent event : values()) {
            if (event.value == value) {
                return event;
            }
        }
        return null;
    }
}
