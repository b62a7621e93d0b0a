package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import voice.Tones;

/**
 * Stands in for the sound player of the vendor's sound-pairing library (voice.*), which no registry
 * serves: plays a message as tones (see Tones) on the music stream, on its own thread.
 */
public class VoicePlayer {

    private static final int SAMPLE_RATE = 44100;

    private int[] freqs;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    /**
     * Plays text playCount times with muteInterval ms of silence between.
     */
    public void play(final String text, final int playCount, final int muteInterval) {
        final short[] tones = Tones.render(text.getBytes(StandardCharsets.UTF_8), freqs, SAMPLE_RATE);
        new Thread("VoicePlayer") {
            @Override
            public void run() {
                byte[] pcm = toBytes(tones);
                byte[] mute = new byte[SAMPLE_RATE * muteInterval / 1000 * 2];
                int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 8192), AudioTrack.MODE_STREAM);
                track.play();
                for (int i = 0; i < playCount; i++) {
                    if (i > 0) {
                        track.write(mute, 0, mute.length);
                    }
                    track.write(pcm, 0, pcm.length);
                }
                track.stop();
                track.release();
            }
        }.start();
    }

    private static byte[] toBytes(short[] samples) {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().put(samples);
        return buffer.array();
    }
}
