package standin.camera;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the real cameras: the devices of stubs/host/standin/camera/cameras.csv
 * (uid,type,name), each a {@link StandInCamera} with its own state. These static methods are how
 * the other stand-ins and the tests reach them:
 * <ul>
 * <li>{@link #bypass(String, String)}: the platform server passes a BypassParamRequest here and
 * sends the replies back to the phone;</li>
 * <li>{@link #raiseAlarm(String, int)}: the camera detects something; the platform server pushes
 * it and open P2P sessions get event 100;</li>
 * <li>{@link #setOnline(String, boolean)} / {@link #isOnline(String)}: a camera that is switched
 * off answers neither path, and the platform server is told.</li>
 * </ul>
 * The P2P side is {@link ShadowDevSession}.
 */
public class StandInCameras {

    public static final String LIST = "stubs/host/standin/camera/cameras.csv";
    /** ResultCode of a request to a camera that is switched off or not listed. */
    public static final int ERR_DEVICE_OFFLINE = -10110;

    private static Map<String, StandInCamera> cameras;

    /** All cameras, in the order of the list. */
    public static synchronized Map<String, StandInCamera> all() {
        if (cameras == null) {
            cameras = new LinkedHashMap<>();
            try {
                for (String line : Files.readAllLines(Paths.get(LIST), StandardCharsets.UTF_8)) {
                    String[] f = line.split(",", 3);
                    if (line.startsWith("#") || f.length != 3) continue;
                    cameras.put(f[0], new StandInCamera(f[0], Integer.parseInt(f[1]), f[2]));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + LIST, e);
            }
        }
        return Collections.unmodifiableMap(cameras);
    }

    /** Fresh cameras (state as listed), as after a power cycle. */
    public static synchronized void reset() {
        cameras = null;
    }

    /**
     * The camera with this uid, or with this TUTK id (the uid without its first 8 characters);
     * null when none is listed.
     */
    public static StandInCamera get(String id) {
        for (StandInCamera c : all().values())
            if (c.uid.equals(id) || c.uid.substring(8).equals(id)) return c;
        return null;
    }

    /**
     * Answers a BypassParamRequest (requestJson as the phone sent it) for deviceId: one
     * BypassParamResponse JSON, or several for the record lists (the records, then a message with
     * none that carries the count). An unlisted or switched-off camera answers ResultCode
     * {@link #ERR_DEVICE_OFFLINE}.
     */
    public static List<String> bypass(String deviceId, String requestJson) {
        JsonObject request = JsonParser.parseString(requestJson).getAsJsonObject();
        StandInCamera camera = get(deviceId);
        if (camera == null) {
            StandInCamera absent = new StandInCamera(deviceId, 0, "");
            absent.online = false;
            camera = absent;
        }
        return camera.bypass(request);
    }

    public static void setOnline(String deviceId, boolean online) {
        StandInCamera camera = get(deviceId);
        camera.online = online;
        if (!online) {
            for (ShadowDevSession s : new ArrayList<>(camera.sessions)) s.lost();
        }
        // The camera leaves (or joins) the platform server, which tells the phones.
        standin.platform.PlatformServer.get().setDeviceOnline(camera.uid, online);
    }

    /** Takes the SD card out of the camera (present false) or puts it back. */
    public static void setSdCard(String deviceId, boolean present) {
        StandInCamera camera = get(deviceId);
        synchronized (camera) {
            camera.sdPresent = present;
        }
    }

    public static boolean isOnline(String deviceId) {
        StandInCamera camera = get(deviceId);
        return camera != null && camera.online;
    }

    /**
     * The camera detects an alarm (2 PIR, 3 doorbell, 4 motion): it records a clip, tells its open
     * P2P sessions (event 100) and the platform server, which pushes it to the phones.
     */
    public static void raiseAlarm(String deviceId, int alarmType) {
        StandInCamera camera = get(deviceId);
        long now = camera.deviceTime();
        synchronized (camera) {
            camera.recordings.add(new StandInCamera.Recording(now, now + 30, alarmType));
        }
        for (ShadowDevSession s : camera.sessions) s.alarm(alarmType, now);
        standin.platform.PlatformServer.get().alarm(camera.uid, alarmType);
    }
}
