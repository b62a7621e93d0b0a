package com.zaldefen.media.player.record;

/**
 * The recorder slot of an NVR channel view; the view never makes one, so there is nothing to free.
 */
public class VideoRecorder {

    public void release() {
    }
}
