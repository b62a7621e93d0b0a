package com.zaldefen.ulifeplus.ui.experience;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.PlayerView;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivity;
import com.zaldefen.ulifeplus.ui.play.experience.PlayExpActivity;
import com.zaldefen.ulifeplus.ui.setting.SettingsDriver;
import com.zaldefen.ulifeplus.ui.vr.VrDemoActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.camera.StandInCameras;
import standin.media.ShadowGL2JNILib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The experience centre's demos, as a new user with no cameras opens them from the main
 * screen: the fisheye demo in the mount picked on ExperienceActivity, and the demo live view
 * PlayExpActivity, each on its stand-in camera, a public demo camera that any account may watch.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceDemoTest {

    private final SettingsDriver screens = new SettingsDriver();

    @After
    public void tearDown() {
        screens.closeAll();
        if (PlayExpActivity.currentDevice != null) {
            PlayExpActivity.currentDevice.getConnection().close();
            PlayExpActivity.currentDevice = null;
        }
    }

    /** The main screen's experience entry opens the centre of the demos. */
    private Activity centre() {
        Activity centre = screens.tapAndFollow(screens.signIn(), R.id.experience_btn);
        assertEquals(ExperienceActivity.class, centre.getClass());
        return centre;
    }

    @Test
    public void wallMountItemShowsTheDemoFisheyeCamerasPictures() {
        Activity centre = centre();
        // The demo camera comes on only once its screen is open, so it connects after that.
        StandInCameras.setOnline(VrDemoActivityCM.DEMO_DEVICE_ID, false);
        Activity vr = screens.tapAndFollow(centre, R.id.item_two);
        assertEquals(VrDemoActivityCM.class, vr.getClass());
        Device demo = DeviceManager.getInstance().findDeviceById(VrDemoActivityCM.DEMO_DEVICE_ID);
        assertFalse(demo.getConnection().isConnected());
        StandInCameras.setOnline(VrDemoActivityCM.DEMO_DEVICE_ID, true);

        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(
                ((VrVideoView) vr.findViewById(R.id.video_view)).renderView, "mRenderer");
        renderer.onSurfaceChanged(null, 320, 180);
        assertTrue(AppDriver.waitFor(8000, () -> {
            renderer.onDrawFrame(null);
            int[] picture = ShadowGL2JNILib.picture();
            if (picture == null) return false;
            for (int p : picture) if (p != picture[0]) return true;
            return false;
        }));
        // Mount mode 2 is the side mount, whose first model is 5.
        assertEquals(5, ShadowGL2JNILib.model());

        screens.closeAll();
        assertNull("the demo camera is no device of the account once closed",
                DeviceManager.getInstance().findDeviceById(VrDemoActivityCM.DEMO_DEVICE_ID));
    }

    @Test
    public void demoLiveViewPlaysItsCameraAndTakesASnapshot() {
        Activity play = screens.tapAndFollow(centre(), R.id.item_three);
        assertEquals(PlayExpActivity.class, play.getClass());
        PlayerView view = ((MultiVideoPlayView) play.findViewById(R.id.mMutilViewPlayView)).getSingleView();
        // The camera's pictures reach the view's renderer, and the view shows them 16:9.
        assertTrue(AppDriver.waitFor(8000, () -> {
            byte[] frame = ReflectionHelpers.getField(view.renderer, "frame");
            if (frame == null) return false;
            for (byte b : frame) if (b != frame[0]) return true;
            return false;
        }));
        assertTrue(view.getHeight() > 0);
        assertEquals(view.getWidth() * 9 / 16, view.getHeight(), 1);
        assertTrue("controls are enabled once it plays",
                AppDriver.waitFor(5000, () -> play.findViewById(R.id.tv_video_quality).isEnabled()));
        assertTrue(AppDriver.visibleTexts(play).contains("IPC"));
        // The camera's capabilities come through the platform server: it pans and tilts.
        assertTrue(AppDriver.waitFor(5000, () -> play.findViewById(R.id.ibtn_play_ptz).isEnabled()));

        assertTrue(play.findViewById(R.id.sb_capture).isEnabled());
        play.findViewById(R.id.sb_capture).performClick();
        // Lets the click debouncer re-enable clicks before this test's main looper is dropped.
        AppDriver.step();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Picture saved to "));
        File picture = new File(toast.substring("Picture saved to ".length()));
        assertTrue(AppDriver.waitFor(8000, () -> picture.length() > 0));
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
    }
}
