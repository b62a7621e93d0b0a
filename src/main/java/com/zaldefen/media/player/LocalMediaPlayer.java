/*
 * Plays one short sound at a time through Android's MediaPlayer from a process-wide instance. Each
 * play releases the previous player and creates a new one, which releases itself when playback
 * completes.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class LocalMediaPlayer {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocalMediaPlayer instance;
    private MediaPlayer mediaPlayer;

    private LocalMediaPlayer() {
    }

    public static LocalMediaPlayer getInstance() {
        if (instance == null) {
            synchronized (LocalMediaPlayer.class) {
                if (instance == null) {
                    instance = new LocalMediaPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * release runs first, so the field is null and a new player is always built. A positive
     * resource id takes precedence over the uri.
     */
    private void prepareMediaPlayer(Context context, Uri uri, int soundResId) {
        release();
        if (mediaPlayer == null) {
            if (soundResId > 0) {
                mediaPlayer = MediaPlayer.create(context, soundResId);
            } else {
                mediaPlayer = MediaPlayer.create(context, uri);
            }
            mediaPlayer.setDisplay(null);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    release();
                }
            });
        }
    }

    /**
     * filePath wins over audioFile, which wins over the given uri. The offset is applied only when
     * positive and is in milliseconds, as MediaPlayer.seekTo expects.
     */
    private void playSource(Context context, String filePath, File audioFile, Uri uri, int soundResId, int seekTo) {
        if (!TextUtils.isEmpty(filePath)) {
            uri = Uri.fromFile(new File(filePath));
        } else if (audioFile != null) {
            uri = Uri.fromFile(audioFile);
        }

        prepareMediaPlayer(context, uri, soundResId);
        if (seekTo > 0) {
            mediaPlayer.seekTo(seekTo);
        }
        mediaPlayer.start();
    }

    public void play(Context context, int soundResId) {
        play(context, soundResId, -1);
    }

    public void play(Context context, int soundResId, int seekTo) {
        playSource(context, null, null, null, soundResId, seekTo);
    }

    /**
     * Clearing the field makes a second call do nothing, for example after the completion listener
     * has already released the player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
