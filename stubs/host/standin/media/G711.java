package standin.media;

/**
 * G.711 A-law and u-law conversion for the decoder and talk stand-ins (ITU-T G.711).
 */
public class G711 {

    public static final int CODEC_ALAW = 52;
    public static final int CODEC_ULAW = 53;

    /** 16-bit little-endian PCM of an audio payload: decoded for the two G.711 codecs. */
    public static byte[] toPcm(int codec, byte[] payload) {
        if (codec != CODEC_ALAW && codec != CODEC_ULAW) {
            return payload;
        }
        byte[] pcm = new byte[payload.length * 2];
        for (int i = 0; i < payload.length; i++) {
            short sample = codec == CODEC_ALAW ? alawToLinear(payload[i]) : ulawToLinear(payload[i]);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    public static byte linearToAlaw(short pcm) {
        int sign = (pcm & 0x8000) >> 8;
        int value = sign != 0 ? -pcm - 1 : pcm;
        if (value > 32635) {
            value = 32635;
        }
        int exponent = 7;
        for (int mask = 0x4000; (value & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (value >> (exponent == 0 ? 4 : exponent + 3)) & 0x0f;
        int alaw = (exponent << 4) | mantissa;
        return (byte) ((alaw | (sign ^ 0x80)) ^ 0x55);
    }

    public static short alawToLinear(byte alaw) {
        int a = (alaw ^ 0x55) & 0xff;
        int sign = a & 0x80;
        int exponent = (a >> 4) & 0x07;
        int mantissa = a & 0x0f;
        int value = exponent == 0 ? (mantissa << 4) + 8 : ((mantissa << 4) + 0x108) << (exponent - 1);
        return (short) (sign != 0 ? value : -value);
    }

    public static short ulawToLinear(byte ulaw) {
        int u = ~ulaw & 0xff;
        int sign = u & 0x80;
        int exponent = (u >> 4) & 0x07;
        int mantissa = u & 0x0f;
        int value = (((mantissa << 3) + 0x84) << exponent) - 0x84;
        return (short) (sign != 0 ? -value : value);
    }
}
