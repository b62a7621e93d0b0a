package com.icare.echo;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Stands in for the echo-cancellation library com.icare.echo, which no registry serves.
 * Makes the playback tracks whose output the library would take as the echo reference; this
 * stand-in cancels nothing.
 */
public class EchoCancel {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static AudioTrack createAudioTrack(int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
        return new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, bufferSize,
                AudioTrack.MODE_STREAM);
    }
}
