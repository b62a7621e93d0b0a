/*
 * Plays PCM audio through an AudioTrack built by EchoCancel. Producers hand data to queueAudio,
 * which copies each buffer into a bounded queue. play() starts the track and a new thread whose
 * run() loop takes chunks off the queue and writes them with EchoPlayer.write. pause(), stop() and
 * release() clear the queue and change playState, which ends that loop at its next check. The
 * control methods and each pass of the loop lock on this object, and each control method sets the
 * static EchoPlayer.playing flag.
 */
package com.zaldefen.media.player;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoPlayer;

import welmelor.zaldefen.com.loglib.LogUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AudioPlayer implements Runnable {
    private static final int DEFAULT_SAMPLERATE = 16000;//音频采样率
    private static final int DEFAULT_SAMPLEBITS = AudioFormat.ENCODING_PCM_16BIT;//音频编码

    private int sampleRate = DEFAULT_SAMPLERATE;
    private int channelConfig;
    private int audioFormat;

    // -1 表示已释放或尚未播放
    private int playState = -1;
    private AudioTrack audioTrack;
    private int minBufferSize;

    /**
     * Holds at most 60 chunks. put() blocks the producer while the queue is full, until the
     * playback thread drains it.
     */
    private ArrayBlockingQueue<AudioChunk> audioQueue = new ArrayBlockingQueue<>(60);

    public AudioPlayer() {
        // Uses a 16000 Hz sample rate and 16-bit PCM encoding.
        this(DEFAULT_SAMPLERATE, AudioFormat.CHANNEL_IN_STEREO, DEFAULT_SAMPLEBITS);
    }

    public AudioPlayer(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;

        EchoCancel.init(UlifeplusApp.instance);

        // The smallest buffer AudioTrack accepts for these parameters is also the buffer size
        // given to the created track.
        minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, this.channelConfig, this.audioFormat);

        audioTrack = EchoCancel.createAudioTrack(sampleRate, channelConfig, audioFormat, minBufferSize);

        LogUtil.error("audio", "minBuffSize=" + minBufferSize);
    }

    /**
     * Clears the queue so chunks left from an earlier session are not played. It then starts the
     * track and spawns a new thread on each call. The thread's loop runs only while playState is
     * PLAYING, so the state is set before the thread starts.
     */
    public synchronized void play() {
        if (audioTrack != null) {
            LogUtil.error("audio", "play");
            EchoPlayer.playing = true;

            audioQueue.clear();
            audioTrack.play();
            playState = AudioTrack.PLAYSTATE_PLAYING;
            new Thread(this).start();
        }
    }

    /**
     * Chunks are accepted only while playing; at other times they are silently dropped. The first
     * length bytes are copied, so the caller can reuse its buffer. A length larger than buffer
     * makes System.arraycopy throw. If the thread is interrupted while waiting for space, the
     * chunk is lost.
     */
    public void queueAudio(byte[] buffer, int length) {
        if (this.audioTrack != null && playState == AudioTrack.PLAYSTATE_PLAYING) {
            AudioChunk audioChunk = new AudioChunk();
            audioChunk.data = new byte[length];
            System.arraycopy(buffer, 0, audioChunk.data, 0, length);
            audioChunk.length = length;
            try {
                LogUtil.error("audio_time", "put size = " + audioQueue.size() + "; dataLen= " + length);

                audioQueue.put(audioChunk);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The state is changed before taking the lock, so the run loop exits at its next check.
     * flush() then throws away data the track already holds, so resuming does not replay it.
     */
    public void pause() {
        audioQueue.clear();
        playState = AudioTrack.PLAYSTATE_PAUSED;
        if (audioTrack != null) {
            synchronized (this) {
                LogUtil.error("audio", "pause");
                EchoPlayer.playing = false;
                audioTrack.pause();
                audioTrack.flush();
            }
        }
    }

    public void stop() {
        audioQueue.clear();
        playState = AudioTrack.PLAYSTATE_STOPPED;
        if (audioTrack != null) {
            synchronized (this) {
                try {
                    LogUtil.error("audio", "stop");
                    EchoPlayer.playing = false;
                    audioTrack.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After this, audioTrack is null, so play() and queueAudio() do nothing and the object cannot
     * be reused.
     */
    public void release() {
        audioQueue.clear();
        if (audioTrack != null) {
            synchronized (this) {
                try {
                    LogUtil.error("audio", "release");
                    EchoPlayer.playing = false;
                    audioTrack.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playState = -1;
                audioTrack = null;
            }
        }

    }

    public int getMinBufferSize() {
        return minBufferSize;
    }

    @Override
    public void run() {
        // The condition is checked again on each pass. The lock is held for only one pass at a
        // time, so the control methods can get in between polls.
        while (audioTrack != null && playState == AudioTrack.PLAYSTATE_PLAYING) {
            synchronized (this) {
                // Also checks the track's own state. If the track is not playing, it logs and
                // loops again without writing.
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    try {
                        // The 5 ms timeout keeps each locked pass short. An empty queue just sends
                        // the loop around again.
                        AudioChunk ps = audioQueue.poll(5, TimeUnit.MILLISECONDS);
                        if (ps != null && ps.data != null) {
                            long t1 = System.currentTimeMillis();
                            EchoPlayer.write(ps.data, audioTrack);
                            long t2 = System.currentTimeMillis();
                            LogUtil.debug("audio_time", "write time = " + (t2 - t1) + ";size=" + audioQueue.size());
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.error("audio", "play state is not playing");
                }
            }
        }
        LogUtil.error("audio", "audio thread exit..." + Thread.currentThread().getId());
    }

    class AudioChunk {
        public byte[] data;
        public int length;
    }
}
