package standin.camera;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.platform.PlatformServer;
import voice.SSIDWiFiInfo;
import voice.Tones;
import voice.decoder.DataDecoder;

/**
 * Stands in for how a real camera is set up: its reset button, label, lens, microphone, speaker and
 * Wi-Fi radio (for the stand-in cameras of {@link StandInCameras}). A camera whose reset button was
 * pressed ({@link #pressReset}) forgets its Wi-Fi and waits to be told one: by the smart-config
 * frames of the phone (ShadowSmartConnection), by the QR code on the phone's screen held in front
 * of its lens ({@link #showToLens}), or by the phone's tones (heard through Robolectric's AudioTrack
 * shadow). It joins the network when that network is around it, announces itself on the LAN
 * ("uid,ybind") and, told by sound, answers with its uid in tones that the phone's microphone
 * hears (Robolectric's AudioRecord shadow). ybind is 1 for a camera that was reset while an
 * account on the platform server still has it. A camera that waits for a network is not on the
 * LAN; the others that are switched on and have a network are (ShadowLanScan).
 */
public class StandInPairing {

    /** The lowest tone of the cameras' sound pairing; the others follow 150 Hz apart. */
    static final int VOICE_HZ = 4000;

    private static final Set<StandInCamera> waiting = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<StandInCamera> wasReset = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<StandInCamera, Tones.Detector> ears = new IdentityHashMap<>();
    private static final LinkedBlockingQueue<StandInCamera> announcements = new LinkedBlockingQueue<>();
    /** What the phone's microphone will hear, in order. */
    private static final ArrayDeque<Short> air = new ArrayDeque<>();

    private static final ShadowAudioTrack.OnAudioDataWrittenListener EAR = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            hear(data, format.getSampleRate());
        }
    };

    private static final ShadowAudioRecord.AudioRecordSource MICROPHONE = new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
            synchronized (air) {
                if (!air.isEmpty()) {
                    int n = 0;
                    while (n < size && !air.isEmpty()) {
                        buffer[offset + n++] = air.poll();
                    }
                    return n;
                }
            }
            // Quiet: the read takes as long as the samples last.
            try {
                Thread.sleep(Math.max(1, size * 1000L / 44100));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            java.util.Arrays.fill(buffer, offset, offset + size, (short) 0);
            return size;
        }
    };

    /**
     * The text of the QR label on the camera: "id=UID&type=T&caps=C&swm=0" (type 100 camera, 200
     * NVR, 300 VR camera; caps as android.goscam.qrcode.QRCodec reads them: an NVR has a cable
     * only, the others every way of being set up).
     */
    public static String label(String uid) {
        StandInCamera c = StandInCameras.get(uid);
        int caps = c.type == 2 ? 1 | 8 : 63;
        return "id=" + c.uid + "&type=" + c.type * 100 + "&caps=" + caps + "&swm=0";
    }

    /**
     * Someone presses the camera's reset button: it forgets its Wi-Fi and waits to be told one.
     */
    public static void pressReset(String uid) {
        StandInCamera c = StandInCameras.get(uid);
        synchronized (StandInPairing.class) {
            synchronized (c) {
                c.wifiSsid = null;
                c.wifiPassword = null;
            }
            waiting.add(c);
            wasReset.add(c);
            ears.put(c, new Tones.Detector(voiceFreqs(), 44100));
        }
        ShadowAudioTrack.removeAudioDataListener(EAR);
        ShadowAudioTrack.addAudioDataListener(EAR);
        ShadowAudioRecord.setSourceProvider(record -> MICROPHONE);
    }

    /** The Wi-Fi network the camera is on, or null. */
    public static String wifiOf(String uid) {
        StandInCamera c = StandInCameras.get(uid);
        synchronized (c) {
            return c.wifiSsid;
        }
    }

    /**
     * The phone's screen (this picture of it) is held in front of the lenses of the waiting
     * cameras: a camera reads a QR code "cfg=1&id=UID&ssid=S&psw=P" made for it and joins S.
     */
    public static void showToLens(Bitmap screen) {
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(screen.getWidth(), screen.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (!"1".equals(fields.get("cfg"))) {
            return;
        }
        for (StandInCamera c : waitingCameras()) {
            if (c.uid.equals(fields.get("id"))) {
                join(c, fields.get("ssid"), fields.get("psw"));
            }
        }
    }

    /** The cameras waiting to be told a network. */
    static synchronized List<StandInCamera> waitingCameras() {
        List<StandInCamera> list = new ArrayList<>();
        for (StandInCamera c : waiting) {
            if (StandInCameras.all().get(c.uid) == c) {
                list.add(c);
            }
        }
        return list;
    }

    /** Whether the camera is on the phone's LAN: switched on, with a network, not waiting. */
    static synchronized boolean onLan(StandInCamera c) {
        synchronized (c) {
            return c.online && c.wifiSsid != null && !waiting.contains(c);
        }
    }

    /** 1 when the camera was reset while an account still has it, else 0. */
    static synchronized int ybind(StandInCamera c) {
        return wasReset.contains(c) && PlatformServer.get().owner(c.uid) != null ? 1 : 0;
    }

    /**
     * The camera joins the network if it is around (any password is taken) and announces itself;
     * false when the network is not around.
     */
    static boolean join(StandInCamera c, String ssid, String password) {
        synchronized (c) {
            if (ssid == null || !c.wifiAround.containsKey(ssid)) {
                return false;
            }
            c.wifiSsid = ssid;
            c.wifiPassword = password;
        }
        synchronized (StandInPairing.class) {
            waiting.remove(c);
            ears.remove(c);
        }
        announcements.add(c);
        return true;
    }

    /** The next camera that announced itself on the LAN within waitMs, as "uid,ybind", or null. */
    static String nextAnnouncement(int waitMs) throws InterruptedException {
        StandInCamera c = announcements.poll(waitMs, TimeUnit.MILLISECONDS);
        if (c == null || StandInCameras.all().get(c.uid) != c) {
            return null;
        }
        return c.uid + "," + ybind(c);
    }

    /** The waiting cameras hear what the phone plays (16-bit mono PCM). */
    private static void hear(byte[] pcm, int sampleRate) {
        short[] samples = new short[pcm.length / 2];
        ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        for (final StandInCamera c : waitingCameras()) {
            Tones.Detector ear;
            synchronized (StandInPairing.class) {
                ear = ears.get(c);
            }
            if (ear == null) {
                continue;
            }
            ear.feed(samples, samples.length, new Tones.Listener() {
                @Override
                public void onStart(float confidence) {
                }

                @Override
                public void onEnd(float confidence, byte[] data) {
                    if (data == null || DataDecoder.decodeInfoType(data) != 1) {
                        return;
                    }
                    SSIDWiFiInfo wifi = DataDecoder.decodeSSIDWiFi(0, data);
                    if (join(c, wifi.ssid, wifi.pwd)) {
                        say(("3" + c.uid).getBytes(StandardCharsets.UTF_8), sampleRate);
                    }
                }
            });
        }
    }

    /** The camera's speaker plays a message in tones, a little after what is in the air. */
    private static void say(byte[] message, int sampleRate) {
        short[] tones = Tones.render(message, voiceFreqs(), sampleRate);
        synchronized (air) {
            for (int i = 0; i < sampleRate / 5; i++) {
                air.add((short) 0);
            }
            for (short s : tones) {
                air.add(s);
            }
        }
    }

    private static int[] voiceFreqs() {
        int[] freqs = new int[19];
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = VOICE_HZ + i * 150;
        }
        return freqs;
    }
}
