package voice.decoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.charset.StandardCharsets;

import voice.Tones;

/**
 * Stands in for the sound recognizer of the vendor's sound-pairing library (voice.*), which no
 * registry serves: listens on the microphone, on its own thread, for messages sent as tones (see
 * Tones) and tells the listener of each.
 */
public class VoiceRecognizer {

    private final int sampleRate;
    private int[] freqs;
    private VoiceRecognizerListener listener;
    private Thread worker;

    public VoiceRecognizer(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = new Thread("VoiceRecognizer") {
            @Override
            public void run() {
                int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                int size = Math.max(minBuffer, 8192);
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
                Tones.Detector detector = new Tones.Detector(freqs, sampleRate);
                Tones.Listener heard = new Tones.Listener() {
                    @Override
                    public void onStart(float confidence) {
                        listener.onRecognizeStart(confidence);
                    }

                    @Override
                    public void onEnd(float confidence, byte[] data) {
                        if (data == null) {
                            listener.onRecognizeEnd(confidence, -1, null);
                        } else {
                            listener.onRecognizeEnd(confidence, 0, new String(data, StandardCharsets.UTF_8));
                        }
                    }
                };
                short[] buffer = new short[size / 2];
                record.startRecording();
                while (isCurrent(this)) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        detector.feed(buffer, read, heard);
                    }
                }
                record.stop();
                record.release();
            }
        };
        worker.start();
    }

    public synchronized void stop() {
        worker = null;
    }

    private synchronized boolean isCurrent(Thread thread) {
        return worker == thread;
    }
}
