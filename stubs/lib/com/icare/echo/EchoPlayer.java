package com.icare.echo;

import android.media.AudioTrack;

/**
 * Stands in for the echo-cancellation library com.icare.echo, which no registry serves.
 * Plays PCM on a track made by EchoCancel; playing tells the library that the speaker is in use.
 */
public class EchoPlayer {

    public static volatile boolean playing;

    public static int write(byte[] data, AudioTrack track) {
        return track.write(data, 0, data.length);
    }
}
