/*
 * Robolectric tests that sign in to an account holding two cameras, open a camera's live view from
 * the main screen, drive its controls with clicks and touch events, and check the result on screen
 * and in the StandInCameras objects, whose fields are read by reflection. setUp resets the
 * platform server, the cameras and the DeviceManager singleton, so each test starts from a new
 * account, and it installs a microphone source on the shadow AudioRecord. Every test starts with
 * openPlay, which logs in and may open the live view twice so that the requested screen class is
 * reached. The click, touch and touchAt helpers each step AppDriver after acting, so the work the
 * app queues runs before the next assertion.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.PlayerView;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import standin.camera.StandInCameras;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live view of the stand-in cameras, as a signed-in user opens it from the main screen:
 * PlayActivityCM for the light camera, PlayActivity for the pan/tilt camera and the four panes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    /**
     * openPlay creates this account on PlatformServer, and FileUtils builds the picture and video
     * folders the snapshot and recording tests read from it together with the camera id.
     */
    private static final String ACCOUNT = "live.view@mail.example";
    private static final String PASSWORD = "Sunrise2024";
    /** The light camera (model K5) and a pan/tilt camera. */
    private static final String FRONT_DOOR = "Z01K5100H2CAM0000000000000A1";
    /**
     * Used by the recording, PTZ, talk-and-leave and four-pane tests, which all need PlayActivity
     * rather than PlayActivityCM.
     */
    private static final String GARAGE = "A01C6100H2CAM0000000000000A2";

    /**
     * DeviceManager is a singleton that lives across tests, so it is cleared along with the
     * servers; a device left over with its capabilities could make the first tap in openPlay open
     * a different screen than the one its assertion expects.
     */
    @Before
    public void setUp() {
        PlatformServer.reset();
        StandInCameras.reset();
        DeviceManager.getInstance().clear();
        // The phone's microphone: 20 ms of a quiet tone per read, at the pace it is spoken.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread that is reading can still see it;
                    // the read goes on and fills the buffer anyway.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = (byte) (i % 50);
                }
                // Always reports the whole request filled; the test never produces a short or
                // failed read.
                return sizeInBytes;
            }
        });
    }

    /**
     * Removes the static microphone source set in setUp and closes the activities through
     * AppDriver, so no source or screen carries into the next test.
     */
    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        AppDriver.closeAll();
    }

    /**
     * Opens the light camera in PlayActivityCM and checks in turn the quality label, sound on and
     * off, two light toggles and the ring. The status values 22, 30 and 31 are compared exactly as
     * the player view reports them.
     */
    @Test
    public void lightCameraPlaysWithSoundQualityLightAndRing() {
        Activity play = openPlay(PlayActivityCM.class, FRONT_DOOR);
        PlayerView view = singleView(play, R.id.dev_video_player);
        assertEquals(22, view.getVideoStatus());
        // The title comes from the name that openPlay bound on the platform server.
        assertTrue(AppDriver.visibleTexts(play).contains("Front door"));
        // The first picture (1280 x 720) tells the quality.
        assertTrue(AppDriver.waitFor(8000, () -> "HD".equals(text(play, R.id.tv_video_quality))));

        // Sound: on plays the camera's audio as PCM, off stops it.
        AtomicLong played = new AtomicLong();
        // Only the first buffer written is kept for the tone check, while played adds up the bytes
        // of every buffer, so any later writes can be detected after the sound is turned off.
        AtomicReference<byte[]> heard = new AtomicReference<>();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> {
            heard.compareAndSet(null, data);
            played.addAndGet(data.length);
        };
        // The listener is registered statically on ShadowAudioTrack, so the finally block removes
        // it even when an assertion fails and it cannot leak into other tests.
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            click(play, R.id.ibtn_play_audio);
            assertEquals(30, view.getAudioStatus());
            // Waits until at least one buffer reaches the speaker, which also means heard is no
            // longer null.
            assertTrue(AppDriver.waitFor(8000, () -> played.get() > 0));
            // The speaker plays what the camera hears, a 440 Hz tone of peak 8000, decoded: at
            // 8 kHz it crosses zero 2 x 440 times a second.
            ShortBuffer pcm = ByteBuffer.wrap(heard.get()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            // The first buffer is read as little-endian 16-bit samples. The loop counts sign
            // changes between neighbouring samples and tracks the largest magnitude.
            int crossings = 0, peak = 0;
            for (int i = 0; i < pcm.limit(); i++) {
                // A crossing is a change of sign between samples i-1 and i, and zero counts as
                // positive.
                if (i > 0 && (pcm.get(i) < 0) != (pcm.get(i - 1) < 0)) crossings++;
                peak = Math.max(peak, Math.abs(pcm.get(i)));
            }
            // The expected count covers (limit-1) sample intervals of 1/8000 s at 880 crossings a
            // second. For 160 samples that is 2*440*159/8000 = 17.49, so with the tolerance of 1,
            // a count of 17 or 18 passes.
            assertEquals(2 * 440 * (pcm.limit() - 1) / 8000.0, crossings, 1);
            // The peak may lie anywhere from 7600 to 8400.
            assertEquals(8000, peak, 400);
            click(play, R.id.ibtn_play_audio);
            assertEquals(31, view.getAudioStatus());
            // One step lets writes that were already queued when the sound was turned off finish,
            // before the count is taken as the baseline.
            AppDriver.step();
            long afterOff = played.get();
            // Five more steps must add no bytes; a single write after the baseline means playback
            // kept running after the sound was turned off.
            for (int i = 0; i < 5; i++) {
                AppDriver.step();
            }
            assertEquals(afterOff, played.get());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }

        // Light: each tap sends the opposite of the state the camera last reported.
        click(play, R.id.sb_light);
        assertTrue(AppDriver.waitFor(8000, () -> lightState(FRONT_DOOR) == 1));
        // The camera's report of its new state reaches the screen.
        for (int i = 0; i < 3; i++) {
            AppDriver.step();
        }
        // The tap sends the opposite of the last reported state, so if the camera's report had not
        // been handled in the three steps above, this tap would send on again instead of off.
        click(play, R.id.sb_light);
        assertTrue(AppDriver.waitFor(8000, () -> lightState(FRONT_DOOR) == 0));

        click(play, R.id.sb_ring);
        // The ringing flag is a private field of the camera object, read by reflection and cast to
        // boolean.
        assertTrue(AppDriver.waitFor(8000, () -> (boolean) ReflectionHelpers.getField(StandInCameras.get(FRONT_DOOR), "ringing")));
    }

    /**
     * Leaving within the 3 s after which the controls hide: the screen goes, and nothing of it runs on.
     */
    @Test
    public void leavingAsThePictureAppearsReturnsToTheMainScreen() {
        Activity play = openPlay(PlayActivityCM.class, FRONT_DOOR);
        // The capture button becomes enabled when the first picture arrives, so back is tapped
        // just as the picture appears, well inside the 3 s window.
        assertTrue(AppDriver.waitFor(5000, () -> play.findViewById(R.id.ibtn_play_capture).isEnabled()));
        click(play, R.id.back_img);
        // AppDriver.next must return the main screen within 5000.
        assertEquals(MainActivityCM.class, AppDriver.next(5000).getClass());
        assertTrue(play.isDestroyed());
        // Forty steps let anything the closed play screen had posted run inside the test, where a
        // thrown exception fails it.
        for (int i = 0; i < 40; i++) {
            AppDriver.step();
        }
    }

    /**
     * Leaving within the second after the talk button is let go: the delayed end of the talk does
     * not run on the closed screen.
     */
    @Test
    public void leavingRightAfterTalkingReturnsToTheMainScreen() {
        Activity play = openPlay(PlayActivity.class, GARAGE);
        // On PlayActivity the talk button has the id mSbSpeaker; the CM screen uses sb_speaker.
        View talk = play.findViewById(R.id.mSbSpeaker);
        assertTrue(AppDriver.waitFor(5000, talk::isEnabled));
        // The press and the release each take one step, so the talk starts and its delayed end is
        // scheduled; back follows at once, inside that second.
        touch(talk, MotionEvent.ACTION_DOWN);
        touch(talk, MotionEvent.ACTION_UP);
        click(play, R.id.back_img);
        assertEquals(MainActivityCM.class, AppDriver.next(5000).getClass());
        // Twenty steps run past the delayed end of the talk.
        for (int i = 0; i < 20; i++) {
            AppDriver.step();
        }
    }

    /**
     * The pictures go to the camera's picture folder, the one the gallery lists.
     */
    @Test
    public void snapshotsAreJpegsOfTheQualityChosen() throws IOException {
        Activity play = openPlay(PlayActivityCM.class, FRONT_DOOR);
        // FileUtils gives the folder for this account and camera; snapshot counts the files in it.
        File folder = new File(FileUtils.getPictureDir(ACCOUNT, FRONT_DOOR));
        // Count 1: the first snapshot must be the only file in the folder.
        File picture = snapshot(play, folder, 1);
        assertTrue(picture.getName().endsWith(".jpg"));
        // 1280 wide matches the first picture, whose size gave the HD label.
        assertEquals(1280, ImageIO.read(picture).getWidth());
        assertEquals("Picture saved to " + picture.getPath(), ShadowToast.getTextOfLatestToast());

        // Standard definition is asked of the camera, which then sends 640 x 360 pictures.
        assertTrue(AppDriver.waitFor(8000, () -> "HD".equals(text(play, R.id.tv_video_quality))));
        // Tapping the label switches it to SD at once, before the camera sends smaller pictures.
        click(play, R.id.tv_video_quality);
        assertEquals("SD", text(play, R.id.tv_video_quality));
        // Pictures at 1280 may still arrive after the switch, so snapshots go on, with counts 2 to
        // 19, until one is 640 wide. width starts at 1280 so the loop runs at least once.
        int width = 1280;
        for (int count = 2; count < 20 && width != 640; count++) {
            width = ImageIO.read(snapshot(play, folder, count)).getWidth();
        }
        assertEquals(640, width);
        assertEquals("SD", text(play, R.id.tv_video_quality));
    }

    /** Takes a snapshot and returns the newest picture, once the folder holds count of them. */
    private static File snapshot(Activity play, File folder, int count) {
        // Steps once before clicking so that work already posted, such as a quality switch, runs
        // first.
        AppDriver.step();
        click(play, R.id.ibtn_play_capture);
        // Waits for the exact count, so the caller must pass one more than the number of pictures
        // already in the folder. listFiles is null while the folder does not exist.
        assertTrue(AppDriver.waitFor(8000, () -> folder.listFiles() != null && folder.listFiles().length == count));
        File newest = null;
        for (File file : folder.listFiles()) {
            // The newest file is the one whose name sorts last as a string; this picks the latest
            // picture only when names sort by the time they were taken.
            if (newest == null || file.getName().compareTo(newest.getName()) > 0) {
                newest = file;
            }
        }
        return newest;
    }

    @Test
    public void pushToTalkSendsTheMicrophoneToTheCamera() {
        Activity play = openPlay(PlayActivityCM.class, FRONT_DOOR);
        // This is the CM screen's talk button; the status label below it shows while talking.
        View talk = play.findViewById(R.id.sb_speaker);
        TextView status = play.findViewById(R.id.tv_camera_talk_status);
        // The first picture enables the button a moment after the player reports it.
        assertTrue(AppDriver.waitFor(5000, talk::isEnabled));

        // Holding the button down starts sending. The camera's talkBytes grows as the 20 ms
        // microphone reads from setUp go out.
        touch(talk, MotionEvent.ACTION_DOWN);
        assertTrue(AppDriver.waitFor(8000, () -> talkBytes(FRONT_DOOR) > 0));
        assertTrue(status.isShown());
        assertTrue(status.getText().toString().startsWith("Talking"));

        touch(talk, MotionEvent.ACTION_UP);
        assertTrue(AppDriver.waitFor(8000, () -> !status.isShown()));
        // The baseline is taken once the status hides. Five more steps must add no bytes, which
        // shows that sending stopped with the release and not only the label.
        long sent = talkBytes(FRONT_DOOR);
        for (int i = 0; i < 5; i++) {
            AppDriver.step();
        }
        assertEquals(sent, talkBytes(FRONT_DOOR));
        // The player's talk status must read 53 afterwards.
        assertEquals(53, singleView(play, R.id.dev_video_player).getTalkStatus());
    }

    @Test
    public void recordingWritesTheStreamWithItsDuration() {
        Activity play = openPlay(PlayActivity.class, GARAGE);
        // On PlayActivity the single player is found inside mMutilViewPlayView.
        PlayerView view = singleView(play, R.id.mMutilViewPlayView);

        click(play, R.id.ibtn_play_record);
        // The recording status reads 40 while recording and the button is selected.
        assertEquals(40, view.getRecordStatus());
        assertTrue(play.findViewById(R.id.ibtn_play_record).isSelected());
        // The test waits for at least 1 of record time, because a recording stopped sooner is
        // deleted, as the next test shows.
        assertTrue(AppDriver.waitFor(20000, () -> view.getRecordTime() >= 1));
        click(play, R.id.ibtn_play_record);

        // After stopping, status 41; exactly one non-empty .mp4 must be in the camera's video
        // folder, and the toast names its path.
        assertEquals(41, view.getRecordStatus());
        File[] videos = new File(FileUtils.getVideoDir(ACCOUNT, GARAGE)).listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
        assertTrue(videos[0].length() > 0);
        assertEquals("Video saved to " + videos[0].getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingStoppedBeforeItsFirstSecondIsDeleted() {
        Activity play = openPlay(PlayActivity.class, GARAGE);
        click(play, R.id.ibtn_play_record);
        click(play, R.id.ibtn_play_record);
        File[] videos = new File(FileUtils.getVideoDir(ACCOUNT, GARAGE)).listFiles();
        assertEquals(0, videos == null ? 0 : videos.length);
    }

    @Test
    public void ptzPadTurnsTheCamera() {
        Activity play = openPlay(PlayActivity.class, GARAGE);
        // The PTZ button is only tapped once it is enabled.
        assertTrue(AppDriver.waitFor(8000, () -> play.findViewById(R.id.ibtn_play_ptz).isEnabled()));
        click(play, R.id.ibtn_play_ptz);
        View pad = play.findViewById(R.id.mRlPlayPtzContent);
        assertTrue(pad.isShown());
        // Without a size, the touches would fall outside the pad. At 200 x 200, (100, 10) lies at
        // the middle of the top edge and (190, 100) at the middle of the right edge.
        layOut(pad, 200, 200);

        // The upper part of the pad turns the camera up, the right part to the right.
        touchAt(pad, 100, 10);
        // The camera's ptzY field must read 1 after the upper touch, and ptzX must read 1 after
        // the right one.
        assertTrue(AppDriver.waitFor(8000, () -> ptz(GARAGE, "ptzY") == 1));
        touchAt(pad, 190, 100);
        assertTrue(AppDriver.waitFor(8000, () -> ptz(GARAGE, "ptzX") == 1));

        // The button stays shown over the pad and closes it again.
        assertTrue(play.findViewById(R.id.ibtn_play_ptz).isShown());
        // A second tap hides the pad and brings back the audio, talk and capture buttons.
        click(play, R.id.ibtn_play_ptz);
        assertFalse(pad.isShown());
        assertTrue(play.findViewById(R.id.sb_audio).isShown() && play.findViewById(R.id.mSbSpeaker).isShown() && play.findViewById(R.id.sb_capture).isShown());
    }

    @Test
    public void fourPanesPlayASecondCameraPickedFromThePanel() {
        Activity play = openPlay(PlayActivity.class, GARAGE);
        MultiVideoPlayView panes = play.findViewById(R.id.mMutilViewPlayView);

        // Switches to the four-pane layout, for which the view reports screen type 10.
        click(play, R.id.iv_change_screen);
        assertEquals(10, panes.getScreenType());
        PlayerView empty = null;
        // Finds the first pane without a device; the loop stops as soon as it has one.
        for (int i = 0; i < panes.getChildCount() && empty == null; i++) {
            PlayerView pane = (PlayerView) panes.getChildAt(i);
            if (pane.getDevice() == null) {
                empty = pane;
            }
        }
        ArrayList<View> add = new ArrayList<>();
        // Looks up the add control by its content description instead of an id.
        empty.findViewsWithText(add, "Add a camera", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(add.get(0).isShown());
        add.get(0).performClick();
        AppDriver.step();

        RecyclerView devices = play.findViewById(R.id.mRvAddDev);
        // A RecyclerView at zero size creates no child rows, so it is laid out at 300 x 600 before
        // its children are read.
        layOut(devices, 300, 600);
        View frontDoorRow = null;
        // Each row is read as a TextView; if several rows matched, the last one would win.
        for (int i = 0; i < devices.getChildCount(); i++) {
            if ("Front door".contentEquals(((TextView) devices.getChildAt(i)).getText())) {
                frontDoorRow = devices.getChildAt(i);
            }
        }
        frontDoorRow.performClick();
        AppDriver.step();

        // Copied into a final local so that the lambda below can use it.
        PlayerView second = empty;
        assertTrue(AppDriver.waitFor(5000, () -> second.getVideoStatus() == 22));
        assertEquals(FRONT_DOOR, second.getDevice().deviceUid);
        // The first pane must still play the Garage camera next to the new one.
        assertEquals(22, panes.getSingleView().getVideoStatus());
        assertEquals(GARAGE, panes.getSingleView().getDevice().deviceUid);
    }

    @Test
    public void offlineCameraShowsItsMessageAndNoVideo() {
        // Set before openPlay, so openPlay skips the capability round trip and the playback wait
        // it only does for online cameras.
        StandInCameras.setOnline(FRONT_DOOR, false);
        Activity play = openPlay(PlayActivityCM.class, FRONT_DOOR);
        assertTrue(play.findViewById(R.id.rl_dev_status_tip).isShown());
        assertEquals("The camera is offline", text(play, R.id.tv_camera_status));
        // Ten steps give the player time to start; its status must still not become 22.
        for (int i = 0; i < 10; i++) {
            AppDriver.step();
        }
        assertFalse(singleView(play, R.id.dev_video_player).getVideoStatus() == 22);
    }

    /**
     * Logs in to an account with both cameras and opens the live view of one by tapping the
     * camera's row on the main screen. The first tap opens PlayActivityCM; once an online camera's
     * live view has told the app its capabilities, back on the main screen the tap opens
     * PlayActivityCM for the light camera and PlayActivity for the other.
     */
    private Activity openPlay(Class<? extends Activity> screen, String deviceId) {
        // Creates the account and binds both cameras on each call; the reset in setUp makes this a
        // new account for every test.
        PlatformServer.get().addAccount(ACCOUNT, PASSWORD);
        PlatformServer.get().bindDevice(ACCOUNT, FRONT_DOOR, "Front door");
        PlatformServer.get().bindDevice(ACCOUNT, GARAGE, "Garage");
        Activity login = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityCM.class));
        type(login, R.id.et_userName, ACCOUNT);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        Activity main = AppDriver.next(5000);
        assertNotNull(main);
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // Both rows must be present before tapRow, which only looks at positions 0 and 1.
        assertTrue(AppDriver.waitFor(5000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));

        String name = deviceId.equals(FRONT_DOOR) ? "Front door" : "Garage";
        Activity play = tapRow(rows, name);
        // The first tap on an online camera always lands on PlayActivityCM. The test waits until
        // DeviceManager holds the capabilities, goes back, and taps again, so that the second tap
        // chooses the screen by model.
        if (StandInCameras.isOnline(deviceId)) {
            assertEquals(PlayActivityCM.class, play.getClass());
            assertTrue(AppDriver.waitFor(8000, () -> DeviceManager.getInstance().findDeviceById(deviceId).getDevCap() != null));
            click(play, R.id.back_img);
            // The return is checked through the intent the shadow application was asked to start;
            // the rows of the first main screen are then tapped again.
            assertEquals(MainActivityCM.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            play = tapRow(rows, name);
        }
        assertEquals(screen, play.getClass());
        if (StandInCameras.isOnline(deviceId)) {
            // The CM screen's player has the id dev_video_player and PlayActivity's has
            // mMutilViewPlayView. For an online camera, its single view must reach status 22
            // before openPlay returns; an offline camera returns at once.
            MultiVideoPlayView panes = play.findViewById(screen == PlayActivityCM.class ? R.id.dev_video_player : R.id.mMutilViewPlayView);
            assertTrue(AppDriver.waitFor(8000, () -> panes.getSingleView().getVideoStatus() == 22));
        }
        return play;
    }

    /** Taps the row that shows the name and opens the screen that the tap starts. */
    private static Activity tapRow(RecyclerView rows, String name) {
        // Only positions 0 and 1 are checked. Each is scrolled to and stepped so its view holder
        // exists, because findViewHolderForAdapterPosition returns null for rows that are not laid
        // out.
        for (int i = 0; i < 2; i++) {
            rows.scrollToPosition(i);
            AppDriver.step();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_device_name)).getText())) {
                row.performClick();
                return AppDriver.next(5000);
            }
        }
        // Fails with the missing name when neither row shows it.
        throw new AssertionError("no row " + name);
    }

    private static PlayerView singleView(Activity play, int id) {
        return ((MultiVideoPlayView) play.findViewById(id)).getSingleView();
    }

    /**
     * lightState, talkBytes and the ptz axes are private fields of the camera object, read by
     * reflection.
     */
    private static int lightState(String deviceId) {
        return ReflectionHelpers.getField(StandInCameras.get(deviceId), "lightState");
    }

    private static long talkBytes(String deviceId) {
        return ReflectionHelpers.getField(StandInCameras.get(deviceId), "talkBytes");
    }

    /**
     * The axis is the field name itself, for example "ptzX" or "ptzY".
     */
    private static int ptz(String deviceId, String axis) {
        return ReflectionHelpers.getField(StandInCameras.get(deviceId), axis);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text, with no step; the click that follows does the step.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.step();
    }

    /**
     * Sends a single event at (1, 1) with zero times, then steps once so the app handles it.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        AppDriver.step();
    }

    /**
     * Sends a down and an up at the same point, in the view's own coordinates, then steps once,
     * which makes a tap at (x, y).
     */
    private static void touchAt(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.step();
    }

    /** Robolectric lays views out at zero size; gives the view the size a phone would. */
    private static void layOut(View view, int width, int height) {
        // EXACTLY specs fix the size whatever the layout params say, and layout places the view at
        // the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
