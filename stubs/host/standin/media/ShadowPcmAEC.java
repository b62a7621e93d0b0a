package standin.media;

import com.zaldefen.audio.aec.jni.PcmAEC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stands in for the native echo canceller behind PcmAEC ("spica", "AudioAEC"), which cannot be
 * had. It keeps the far-end audio that nativeAnalyzer is given and cancels nothing; nativeConvert
 * turns a raw 16-bit mono PCM file into a WAV file of the given sample rate.
 */
@Implements(PcmAEC.class)
public class ShadowPcmAEC {

    static int sampleRate;
    static final ByteArrayOutputStream farEnd = new ByteArrayOutputStream();

    @Resetter
    public static void reset() {
        sampleRate = 0;
        farEnd.reset();
    }

    @Implementation
    protected static void nativeInit(int rate, int initDelay) {
        sampleRate = rate;
        farEnd.reset();
    }

    @Implementation
    protected static void nativeAnalyzer(byte[] data) {
        if (sampleRate > 0) {
            farEnd.write(data, 0, data.length);
        }
    }

    @Implementation
    protected static void nativeUnInit() {
        reset();
    }

    @Implementation
    protected static void nativeConvert(int rate, String inFilePath, String outFilePath) {
        try {
            byte[] pcm = Files.readAllBytes(new File(inFilePath).toPath());
            ByteArrayOutputStream wav = new ByteArrayOutputStream();
            wav.write("RIFF".getBytes("US-ASCII"));
            writeInt(wav, 36 + pcm.length);
            wav.write("WAVEfmt ".getBytes("US-ASCII"));
            writeInt(wav, 16);
            writeShort(wav, 1);
            writeShort(wav, 1);
            writeInt(wav, rate);
            writeInt(wav, rate * 2);
            writeShort(wav, 2);
            writeShort(wav, 16);
            wav.write("data".getBytes("US-ASCII"));
            writeInt(wav, pcm.length);
            wav.write(pcm);
            Files.write(new File(outFilePath).toPath(), wav.toByteArray());
        } catch (IOException e) {
            // no output file, as when the library cannot read its input
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value);
        writeShort(out, value >> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
