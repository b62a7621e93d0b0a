/*
 * Exercises a camera's DeviceConnection against StandInCameras: connecting, receiving audio and
 * video frames, changing stream quality, switching the light, and failing when the camera goes
 * offline. connection builds an online Device, takes its connection and registers a listener that
 * appends each result to results under a lock. last and connectStatuses read that list back.
 * waitFor, which DeviceControlTest also uses, polls a condition while running the main looper, and
 * header reads little-endian ints from a frame's header to check codec, rate and size.
 */
package com.obravia.platform.device;

import android.os.Looper;

import com.obravia.platform.device.callback.StreamListener;
import com.obravia.platform.device.model.AvFrame;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetLightStateResult;
import com.zaldefen.ulifeplus.entity.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.camera.StandInCameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device session of a camera (DeviceConnection over DevSession): connect, live stream, the
 * light, and a camera that is switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSessionTest {

    private static final String CAMERA = "Z99C6100CAD9N9SRDMXL891M111A";
    private static final String LIGHT_CAMERA = "Z01K5100H2CAM0000000000000A1";

    /**
     * Every access locks this list, because the listener appends to it while waitFor's conditions
     * read it.
     */
    private final List<DevResult> results = new ArrayList<>();
    /**
     * Holds every connection made by connection(), so tearDown can close each one.
     */
    private final List<DeviceConnection> opened = new ArrayList<>();

    @Before
    public void setUp() {
        StandInCameras.reset();
    }

    @After
    public void tearDown() {
        for (DeviceConnection c : opened) c.close();
    }

    /**
     * Runs the main looper before each check so posted callbacks are delivered, then sleeps 20 ms.
     * After five seconds it idles once more and returns the result of one last check.
     */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The connection of a device the platform reports online, with results collected. */
    private DeviceConnection connection(String uid) {
        Device device = new Device(uid);
        device.setPlatDevOnline(true);
        DeviceConnection c = device.getConnection();
        c.addListener((id, result) -> {
            synchronized (results) {
                results.add(result);
            }
        });
        opened.add(c);
        return c;
    }

    /**
     * Scans from the end, so it returns the newest result for cmd, or null when none has arrived.
     */
    private <T extends DevResult> T last(DevResult.DevCmd cmd) {
        synchronized (results) {
            for (int i = results.size() - 1; i >= 0; i--)
                if (results.get(i).getDevCmd() == cmd) return (T) results.get(i);
        }
        return null;
    }

    private List<Integer> connectStatuses() {
        List<Integer> statuses = new ArrayList<>();
        synchronized (results) {
            // Keeps every connect status in arrival order, so a status reported once stays visible
            // after later ones.
            for (DevResult r : results)
                if (r instanceof ConnectResult) statuses.add(((ConnectResult) r).getConnectStatus());
        }
        return statuses;
    }

    private static int header(AvFrame frame, int offset) {
        // Reads four bytes at offset as a little-endian int. The test reads offsets 4 (50 marks
        // audio), 8 (codec), 12 (frame rate), 16 and 20 (width and height) and 28 (payload
        // length).
        return ByteBuffer.wrap(frame.data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    @Test
    public void connectThenStreamDeliversFramesWithTheirHeader() {
        DeviceConnection c = connection(CAMERA);
        c.connect(0);
        assertTrue(waitFor(c::isConnected));
        assertEquals(0, ((ConnectResult) last(DevResult.DevCmd.connect)).getConnectStatus());

        List<AvFrame> frames = new ArrayList<>();
        StreamListener player = (id, frame) -> {
            synchronized (frames) {
                frames.add(frame);
            }
        };
        c.startVideo(0, 2, "ZALDEFEN", 0, 0, player);
        // The loop below needs at least one video frame and one audio frame among the six.
        assertTrue(waitFor(() -> frames.size() >= 6));
        assertEquals(0, last(DevResult.DevCmd.startVideo).getResponseCode());
        AvFrame video = null, audio = null;
        synchronized (frames) {
            for (AvFrame f : frames) {
                // Keeps the last frame of each kind; any value other than 50 at offset 4 counts as
                // video.
                if (header(f, 4) == 50) audio = f;
                else video = f;
            }
        }
        // Video: H.264 (11) at 10 fps, 1280 x 720, payload after the 32-byte header.
        assertEquals(11, header(video, 8));
        assertEquals(10, header(video, 12));
        assertEquals(1280, header(video, 16));
        // The length field excludes the 32-byte header, so a frame with dataLen 1312 must hold
        // 1280 there.
        assertEquals(video.dataLen - 32, header(video, 28));
        // Audio: G.711 A-law.
        assertEquals(52, header(audio, 8));

        // Standard definition halves the picture.
        c.setStreamQuality(0, 1);
        // Waits until a newer video frame reports width 640, half of 1280; the height must then
        // halve too, from 720 to 360.
        assertTrue(waitFor(() -> header(lastVideo(frames), 16) == 640));
        assertEquals(360, header(lastVideo(frames), 20));

        c.stopVideo(0, 2, player);
        assertTrue(waitFor(() -> last(DevResult.DevCmd.stopVideo) != null));
        int count = frames.size();
        // A condition that never holds makes this run the full five seconds. Frames still in
        // flight when the stop was acknowledged may arrive, but no more than two.
        waitFor(() -> false);
        assertTrue(frames.size() - count <= 2);
    }

    private static AvFrame lastVideo(List<AvFrame> frames) {
        synchronized (frames) {
            for (int i = frames.size() - 1; i >= 0; i--)
                if (header(frames.get(i), 4) != 50) return frames.get(i);
        }
        return null;
    }

    @Test
    public void switchedOffCameraFailsToConnectAndLosesItsSession() {
        StandInCameras.setOnline(CAMERA, false);
        DeviceConnection c = connection(CAMERA);
        c.connect(0);
        assertTrue(waitFor(() -> last(DevResult.DevCmd.connect) != null));
        // An offline camera yields status 1 here, against 0 for the successful connect in the test
        // above.
        assertEquals(1, ((ConnectResult) last(DevResult.DevCmd.connect)).getConnectStatus());
        assertFalse(c.isConnected());
        // Without a connection, a stream start fails at once.
        c.startVideo(0, 2, "ZALDEFEN", 0, 0, (id, frame) -> { });
        assertTrue(waitFor(() -> last(DevResult.DevCmd.startVideo) != null));
        // The failure is reported as a startVideo result with code -1, not as an exception.
        assertEquals(-1, last(DevResult.DevCmd.startVideo).getResponseCode());

        DeviceConnection other = connection(LIGHT_CAMERA);
        other.connect(0);
        assertTrue(waitFor(other::isConnected));
        // Going offline after connecting drops the session. Status 11 then appears among the
        // connect results, so the check scans them all rather than only the latest.
        StandInCameras.setOnline(LIGHT_CAMERA, false);
        // The session is lost (11); the reconnect that follows fails.
        assertTrue(waitFor(() -> connectStatuses().contains(11)));
        assertFalse(other.isConnected());
    }

    @Test
    public void lightSwitchReportsTheNewLightState() {
        DeviceConnection c = connection(LIGHT_CAMERA);
        c.connect(0);
        assertTrue(waitFor(c::isConnected));
        // The light camera reports its light on connect.
        assertTrue(waitFor(() -> last(DevResult.DevCmd.getLightState) != null));
        // After connect, the light camera reports getLightState without being asked; its starting
        // state is 0.
        assertEquals(0, ((GetLightStateResult) last(DevResult.DevCmd.getLightState)).getLightState());
        // Clearing the list lets last see only results that follow setLight, so the earlier state
        // 0 cannot satisfy the wait below.
        results.clear();
        c.setLight(0, 1);
        assertTrue(waitFor(() -> last(DevResult.DevCmd.getLightState) != null));
        // The wait is on the state report; by then the switch reply is expected in results with
        // code 0.
        assertEquals(0, last(DevResult.DevCmd.setLightSwitch).getResponseCode());
        assertEquals(1, ((GetLightStateResult) last(DevResult.DevCmd.getLightState)).getLightState());
    }
}
