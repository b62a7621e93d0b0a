package standin.camera;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obravia.platform.device.jni.DevSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import standin.media.G711;

/**
 * Stands in for the native library behind DevSession (the P2P / TUTK / TCP device session), which
 * cannot be had. A session connects to the {@link StandInCamera} with that id and talks to it;
 * everything the device says comes back through the real OnEventCallback (message types of
 * ResultFactory: 0 connected, 1 failed, 11 lost, 2/3 stream open/closed, 9/10 talk, 12 channel
 * count, 14 playback control, 15 light state, 100 alarm, 119 NVR files, 129 light switch, 135 local
 * store, 4/5/6 download) on the session's own worker thread, and its stream through the real
 * OnStreamCallback. A stream frame is a 32-byte header of little-endian ints - 0 sequence, 4 frame
 * type (1 key frame, 2 other video, 50 audio), 8 codec (11 H.264 video, 52 G.711 A-law audio),
 * 12 frames per second, 16 width, 20 height, 24 time stamp (device seconds), 28 payload length -
 * then the payload (an H.264 NAL unit whose text names the device, channel and time, or 320 bytes
 * of audio: what the device hears, a 440 Hz tone of its clock, 8 kHz A-law). A span played back
 * for saving (local store logType 2) is sent a second of frames at a time and ends with a
 * header-only frame of type 13 (the end of the recording's stream) and a second reply 135.
 */
@Implements(DevSession.class)
public class ShadowDevSession {

    static final int FPS = 10;

    @RealObject
    private DevSession real;
    private StandInCamera camera;
    private int connType;
    private ScheduledExecutorService worker;
    /** The streams being sent, by channel: a camera sends one, an NVR one per open channel. */
    private final java.util.Map<Integer, ScheduledFuture<?>> streams = new java.util.HashMap<>();
    private volatile boolean paused;
    private int seq;
    private int width = 1280, height = 720;
    /** For playback streams: the device second being sent, and where it ends. */
    private long playTime = -1, playEnd;
    /** Playback video frames sent, and how many are sent each tick (FPS when saving a span). */
    private int played, burst = 1;
    private boolean talking;

    @Implementation
    protected static int NativeInit() {
        return 0;
    }

    @Implementation
    protected static int NativeSetTransportProType(int protoType, String addrs) {
        return 0;
    }

    @Implementation
    protected static void NativeDebugEnable(boolean enable) {
    }

    private synchronized ScheduledExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "dev-session");
                t.setDaemon(true);
                return t;
            });
        }
        return worker;
    }

    private void event(int msgType, int retVal, String json) {
        DevSession.OnEventCallback cb = ReflectionHelpers.getField(real, "eventCallback");
        cb.onEventCallback(0, msgType, retVal, connType, json);
    }

    /** The session's device, or null when it is not connected. */
    private StandInCamera device() {
        StandInCamera c = camera;
        return c != null && c.online ? c : null;
    }

    @Implementation
    protected int NativeConnect(String id, String user, String password, int timeout, int transportMode, int type) {
        connType = type;
        worker().execute(() -> {
            StandInCamera c = StandInCameras.get(id);
            if (c != null && c.online) {
                camera = c;
                c.sessions.add(this);
                event(0, 0, null);
                // The light camera tells its light state as soon as it is connected.
                if (c.hasLight()) event(15, c.lightState, null);
            } else {
                event(1, -1, null);
            }
        });
        return 0;
    }

    /** The device went away: the session is lost. */
    void lost() {
        worker().execute(() -> {
            stopStream();
            if (camera != null) camera.sessions.remove(this);
            camera = null;
            event(11, -1, null);
        });
    }

    @Implementation
    protected int NativeCloseConnect() {
        stopStream();
        if (camera != null) camera.sessions.remove(this);
        camera = null;
        return 0;
    }

    @Implementation
    protected void ReleaseSession() {
        NativeCloseConnect();
        synchronized (this) {
            if (worker != null) worker.shutdown();
            worker = null;
        }
    }

    @Implementation
    protected int NativeSetClientType(int cType, int value) {
        return device() == null ? -1 : 0;
    }

    @Implementation
    protected int NativeGetDevChnNum() {
        StandInCamera c = device();
        if (c == null) return -1;
        worker().execute(() -> event(12, c.type == 2 ? 9 : 1, null));
        return 0;
    }

    @Implementation
    protected int NativeCreateDevChn(int channel) {
        StandInCamera c = device();
        return c != null && channel >= 0 ? channel : -1;
    }

    // ---- live video ----

    @Implementation
    protected int NativeOpenStream(int channel, String path, int retryCount, int cType, int quality, int doUpnp) {
        StandInCamera c = device();
        if (c == null) return -1;
        if (path != null && !path.isEmpty() && !path.equals(c.streamPassword)) return -1029;
        playTime = -1;
        startStream(channel);
        worker().execute(() -> event(2, 0, null));
        return 0;
    }

    @Implementation
    protected int NativeCloseStream(int channel, int retryCount, int cType) {
        if (isNvr()) stopStream(channel);
        else stopStream();
        worker().execute(() -> event(3, 0, null));
        return 0;
    }

    @Implementation
    protected int NativeSetStreamQuailty(int cType, int value) {
        StandInCamera c = device();
        if (c == null) return -1;
        // 0 high definition, 1 standard
        width = value == 0 ? 1280 : 640;
        height = value == 0 ? 720 : 360;
        worker().execute(() -> event(7, 0, null));
        return 0;
    }

    @Implementation
    protected int NativePasueRecvStream(int action, int enable) {
        paused = enable == 1;
        return 0;
    }

    private boolean isNvr() {
        StandInCamera c = camera;
        return c != null && c.type == 2;
    }

    private synchronized void startStream(int channel) {
        if (isNvr()) stopStream(channel);
        else stopStream();
        paused = false;
        streams.put(channel, worker().scheduleAtFixedRate(() -> sendFrames(channel), 0, 1000 / FPS, TimeUnit.MILLISECONDS));
    }

    private synchronized void stopStream() {
        for (ScheduledFuture<?> f : streams.values()) f.cancel(false);
        streams.clear();
    }

    private synchronized void stopStream(int channel) {
        ScheduledFuture<?> f = streams.remove(channel);
        if (f != null) f.cancel(false);
    }

    private void sendFrames(int channel) {
        StandInCamera c = device();
        if (c == null || paused) return;
        DevSession.OnStreamCallback cb = ReflectionHelpers.getField(real, "streamCallback");
        for (int i = 0; i < (playTime >= 0 ? burst : 1); i++) {
            long stamp = c.deviceTime();
            long heard = System.currentTimeMillis() + c.clockOffset * 1000;
            if (playTime >= 0) {
                // A recording plays until its end, one device second per FPS frames.
                if (playTime >= playEnd) {
                    stopStream();
                    if (burst > 1) {
                        byte[] end = frame(13, 11, width, height, (int) playEnd, new byte[0]);
                        cb.onStreamCallback(channel, end, end.length);
                        event(135, 0, localStoreReply(2, playEnd, 0));
                    }
                    return;
                }
                stamp = playTime;
                heard = playTime * 1000 + played % FPS * 1000 / FPS;
                if (++played % FPS == 0) playTime++;
            }
            // The camera switched off sends nothing.
            if (c.settings.get("device_switch").getAsInt() == 0) return;
            byte[] video = frame(seq % (FPS * 2) == 0 ? 1 : 2, 11, width, height, (int) stamp, nal(c, channel, stamp));
            cb.onStreamCallback(channel, video, video.length);
            byte[] audio = frame(50, 52, 0, 0, (int) stamp, sound(heard));
            cb.onStreamCallback(channel, audio, audio.length);
        }
    }

    private byte[] frame(int frameType, int codec, int w, int h, int stamp, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(32 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(seq++).putInt(frameType).putInt(codec).putInt(FPS).putInt(w).putInt(h).putInt(stamp).putInt(payload.length);
        b.put(payload);
        return b.array();
    }

    /**
     * A NAL unit whose bytes carry the device, the channel and the time ("uid/channel@stamp"), so
     * pictures differ from channel to channel and from second to second.
     */
    private static byte[] nal(StandInCamera c, int channel, long stamp) {
        byte[] id = (c.uid + "/" + channel + "@" + stamp).getBytes();
        byte[] n = new byte[4 + 1 + id.length];
        n[3] = 1;
        n[4] = 0x65;
        System.arraycopy(id, 0, n, 5, id.length);
        return n;
    }

    /** 320 samples (8 kHz, A-law) of what the device hears from its clock's millisecond on: a 440 Hz tone. */
    private static byte[] sound(long millis) {
        byte[] alaw = new byte[320];
        for (int i = 0; i < alaw.length; i++)
            alaw[i] = G711.linearToAlaw((short) (8000 * Math.sin(2 * Math.PI * ((millis * 8 + i) * 440 % 8000) / 8000)));
        return alaw;
    }

    // ---- SD-card playback, local store ----

    @Implementation
    protected int NativeRecStreamPlay(String remote, int length) {
        StandInCamera c = device();
        if (c == null) return -1;
        StandInCamera.Recording r = c.recordingNamed(remote);
        if (r == null) return -1;
        playTime = r.start;
        playEnd = r.end;
        played = 0;
        burst = 1;
        startStream(0);
        return 0;
    }

    @Implementation
    protected int NativeRecStreamCtrl(int cType, int revStream, int flag) {
        StandInCamera c = device();
        if (c == null) return -1;
        // flag 0 pauses, 1 resumes
        paused = flag == 0;
        worker().execute(() -> event(14, 0, null));
        return 0;
    }

    /**
     * Local store (TF card) playback: streamFlag is the device second to play from; logType 0 and 1
     * play on, 2 sends behavior seconds for saving, then the end of the stream. The reply 135
     * carries the time the device found a recording for, or result -1 when none is there.
     */
    @Implementation
    protected int NativeSetLocalStoreCfg(int cType, int streamFlag, int logType, int behavior, String ext) {
        StandInCamera c = device();
        if (c == null) return -1;
        StandInCamera.Recording r = c.recordingAt(streamFlag);
        String reply;
        if (r == null) {
            reply = localStoreReply(logType, 0, -1);
        } else {
            playTime = Math.max(streamFlag, r.start);
            playEnd = logType == 2 ? playTime + behavior : Long.MAX_VALUE;
            played = 0;
            burst = logType == 2 ? FPS : 1;
            startStream(cType);
            reply = localStoreReply(logType, playTime, 0);
        }
        worker().execute(() -> event(135, 0, reply));
        return 0;
    }

    private static String localStoreReply(int logType, long utctime, int result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("c_type", logType);
        reply.addProperty("utctime", utctime);
        reply.addProperty("result", result);
        return reply.toString();
    }

    @Implementation
    protected int NativeSetLocalStoreStop(int channel) {
        stopStream();
        playTime = -1;
        return 0;
    }

    // ---- talk ----

    @Implementation
    protected int NativeStartTalk(int channel) {
        StandInCamera c = device();
        if (c == null) return -1;
        talking = true;
        worker().execute(() -> event(9, 0, null));
        return 0;
    }

    @Implementation
    protected int NativeStopTalk(int channel) {
        talking = false;
        return 0;
    }

    @Implementation
    protected int NativeSendTalkData(int channel, byte[] data, int length) {
        StandInCamera c = device();
        if (c == null || !talking) return -1;
        synchronized (c) {
            c.talkBytes += length;
        }
        return 0;
    }

    @Implementation
    protected int NativeSendTalkFile(int cType, String path, int channel) {
        StandInCamera c = device();
        if (c == null) return -1;
        worker().execute(() -> {
            boolean ok = Files.isReadable(Paths.get(path));
            if (ok) {
                synchronized (c) {
                    c.spokenFiles.add(path);
                }
            }
            event(10, ok ? 0 : -1, null);
        });
        return 0;
    }

    // ---- light ----

    @Implementation
    protected int NativeSetLightSwitch(int index, int state) {
        StandInCamera c = device();
        if (c == null) return -1;
        worker().execute(() -> {
            if (!c.hasLight()) {
                event(129, -1, null);
                return;
            }
            c.lightState = state;
            event(129, 0, null);
            event(15, c.lightState, null);
        });
        return 0;
    }

    // ---- downloads ----

    /**
     * Copies recording or photo path (its file name) of the SD card to local: 4 started, 5
     * progress, 6 done.
     */
    @Implementation
    protected int NativeDownloadFile(int remote, String path, String local) {
        StandInCamera c = device();
        if (c == null) return -1;
        StandInCamera.Recording photo = c.photoNamed(path);
        if (photo != null) {
            worker().execute(() -> {
                event(4, 0, null);
                event(6, writePhoto(c, photo.start, local) ? 0 : -1, null);
            });
            return 0;
        }
        StandInCamera.Recording r = c.recordingNamed(path);
        worker().execute(() -> {
            if (r == null) {
                event(4, -1, null);
                return;
            }
            event(4, 0, null);
            try (FileOutputStream out = new FileOutputStream(local)) {
                long seconds = r.end - r.start;
                for (long t = 0; t < seconds; t++) {
                    out.write(nal(c, 0, r.start + t));
                    if (t % 10 == 0) event(5, (int) (t * 100 / seconds), null);
                }
                event(6, 0, null);
            } catch (IOException e) {
                event(6, -1, null);
            }
        });
        return 0;
    }

    /** A 320 x 180 JPEG whose grey stripes come from the camera and the time, so photos differ. */
    private static boolean writePhoto(StandInCamera c, long time, String local) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int shift = (int) ((c.uid.hashCode() + time) & 0xff);
        for (int y = 0; y < 180; y++)
            for (int x = 0; x < 320; x++) image.setRGB(x, y, ((x + shift) & 0xff) * 0x010101);
        try {
            return javax.imageio.ImageIO.write(image, "jpg", new java.io.File(local));
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected int NativeCancelDownloadFile(int channel) {
        return 0;
    }

    // ---- NVR ----

    @Implementation
    protected int NativeGetNvrRecFile(int channel, int streamIndex, int stYear, int stMon, int stDay, int stHour,
                                      int stMin, int stSec, int edYear, int edMon, int edDay, int edHour, int edMin, int edSec) {
        StandInCamera c = device();
        if (c == null) return -1;
        long from = utc(stYear, stMon, stDay, stHour, stMin, stSec);
        long to = utc(edYear, edMon, edDay, edHour, edMin, edSec);
        worker().execute(() -> {
            List<StandInCamera.Recording> found = c.recordingsBetween(from, to);
            JsonArray files = new JsonArray();
            for (StandInCamera.Recording r : found) {
                JsonObject f = new JsonObject();
                f.addProperty("deviceId", 0);
                f.addProperty("length", (int) (r.sizeMb * 1024));
                f.addProperty("frames", (int) (r.end - r.start) * FPS);
                f.addProperty("channel", channel);
                f.addProperty("recordType", r.alarmType == 0 ? 0 : 1);
                f.addProperty("fileName", r.fileName());
                f.add("startTime", time(r.start));
                f.add("endTime", time(r.end));
                files.add(f);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("size", found.size());
            reply.addProperty("length", found.size());
            reply.addProperty("times", 1);
            reply.addProperty("curTime", (int) c.deviceTime());
            reply.add("files", files);
            event(119, 0, reply.toString());
        });
        return 0;
    }

    private static long utc(int y, int mo, int d, int h, int mi, int s) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        cal.clear();
        cal.set(y, mo - 1, d, h, mi, s);
        return cal.getTimeInMillis() / 1000;
    }

    private static JsonObject time(long utc) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        cal.setTimeInMillis(utc * 1000);
        JsonObject t = new JsonObject();
        t.addProperty("m_microsecond", 0);
        t.addProperty("m_year", cal.get(Calendar.YEAR));
        t.addProperty("m_month", cal.get(Calendar.MONTH) + 1);
        t.addProperty("m_day", cal.get(Calendar.DAY_OF_MONTH));
        t.addProperty("m_hour", cal.get(Calendar.HOUR_OF_DAY));
        t.addProperty("m_minute", cal.get(Calendar.MINUTE));
        t.addProperty("m_second", cal.get(Calendar.SECOND));
        return t;
    }

    // ---- alarms ----

    void alarm(int alarmType, long time) {
        worker().execute(() -> {
            JsonObject a = new JsonObject();
            a.addProperty("alarm_type", alarmType);
            a.addProperty("pic_url", "");
            a.addProperty("humiture_value", 0);
            a.addProperty("channel", 0);
            event(100, 0, a.toString());
        });
    }
}
