package voice;

/**
 * The sound code shared by the stand-ins of the vendor's sound-pairing library (voice.*), which no
 * registry serves. A message is sent as tones of 40 ms, one per half byte: tone i of the frequency
 * table for the value i (0-15), tone 18 for a half byte whose tone would be the one just sent, framed by tone 16
 * (start) and tone 17 (end). Hearing is done in windows of 10 ms: the loudest table tone of each
 * window (Goertzel), and a run of windows with one tone is one symbol.
 */
public final class Tones {

    public static final int START = 16;
    public static final int END = 17;
    public static final int REPEAT = 18;

    private Tones() {
    }

    /**
     * The tones of data, as 16-bit mono samples.
     */
    public static short[] render(byte[] data, int[] freqs, int sampleRate) {
        int symbol = sampleRate / 25;
        int[] symbols = new int[data.length * 2 + 2];
        int n = 0;
        symbols[n++] = START;
        for (byte b : data) {
            for (int nibble : new int[]{(b >> 4) & 0xf, b & 0xf}) {
                int before = symbols[n - 1];
                // Two equal tones in a row would sound as one: the second of a pair is REPEAT.
                symbols[n++] = nibble == before ? REPEAT : nibble;
            }
        }
        symbols[n++] = END;
        short[] samples = new short[n * symbol];
        for (int s = 0; s < n; s++) {
            double step = 2 * Math.PI * freqs[symbols[s]] / sampleRate;
            for (int i = 0; i < symbol; i++) {
                samples[s * symbol + i] = (short) (12000 * Math.sin(step * i));
            }
        }
        return samples;
    }

    /**
     * Hears messages in a stream of samples fed in pieces of any length.
     */
    public static class Detector {
        private final int[] freqs;
        private final int sampleRate;
        private final short[] window;
        private int filled;
        private int runTone = -1;
        private int runLength;
        private boolean inMessage;
        private int lastNibble;
        private final java.io.ByteArrayOutputStream nibbles = new java.io.ByteArrayOutputStream();
        private double clarity;
        private int clarityCount;

        public Detector(int[] freqs, int sampleRate) {
            this.freqs = freqs;
            this.sampleRate = sampleRate;
            this.window = new short[sampleRate / 100];
        }

        /**
         * Hears count samples; calls the listener at the start and end of each message.
         */
        public void feed(short[] samples, int count, Listener listener) {
            for (int i = 0; i < count; i++) {
                window[filled++] = samples[i];
                if (filled == window.length) {
                    filled = 0;
                    hear(loudestTone(), listener);
                }
            }
        }

        private void hear(int tone, Listener listener) {
            if (tone == runTone) {
                runLength++;
                return;
            }
            // A tone is taken when it has lasted two windows at least; shorter runs are noise.
            if (runTone >= 0 && runLength >= 2) {
                symbol(runTone, listener);
            }
            runTone = tone;
            runLength = 1;
        }

        private void symbol(int tone, Listener listener) {
            if (tone == START) {
                inMessage = true;
                nibbles.reset();
                lastNibble = -1;
                listener.onStart((float) (clarityCount == 0 ? 1 : clarity / clarityCount));
            } else if (!inMessage) {
                return;
            } else if (tone == END) {
                inMessage = false;
                byte[] halves = nibbles.toByteArray();
                float confidence = (float) (clarityCount == 0 ? 0 : clarity / clarityCount);
                clarity = 0;
                clarityCount = 0;
                if (halves.length % 2 != 0) {
                    listener.onEnd(confidence, null);
                    return;
                }
                byte[] data = new byte[halves.length / 2];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) (halves[2 * i] << 4 | halves[2 * i + 1]);
                }
                listener.onEnd(confidence, data);
            } else {
                int nibble = tone == REPEAT ? lastNibble : tone;
                if (nibble < 0) {
                    inMessage = false;
                    return;
                }
                nibbles.write(nibble);
                lastNibble = nibble;
            }
        }

        /**
         * The table tone that carries most of the window's power, or -1 for quiet.
         */
        private int loudestTone() {
            double energy = 0;
            for (short s : window) {
                energy += (double) s * s;
            }
            if (energy / window.length < 1000 * 1000) {
                return -1;
            }
            int best = -1;
            double bestPower = 0;
            double total = 0;
            for (int t = 0; t < freqs.length; t++) {
                double coeff = 2 * Math.cos(2 * Math.PI * freqs[t] / sampleRate);
                double s1 = 0;
                double s2 = 0;
                for (short s : window) {
                    double s0 = s + coeff * s1 - s2;
                    s2 = s1;
                    s1 = s0;
                }
                double power = s1 * s1 + s2 * s2 - coeff * s1 * s2;
                total += power;
                if (power > bestPower) {
                    bestPower = power;
                    best = t;
                }
            }
            clarity += bestPower / total;
            clarityCount++;
            return best;
        }
    }

    public interface Listener {
        void onStart(float confidence);

        /**
         * data is null when the message was broken.
         */
        void onEnd(float confidence, byte[] data);
    }
}
