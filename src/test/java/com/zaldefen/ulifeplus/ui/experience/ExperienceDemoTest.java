package com.zaldefen.ulifeplus.ui.experience;

import android.app.Activity;
import android.content.Intent;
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
import com.zaldefen.ulifeplus.ui.vr.VrDemoActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.media.ShadowGL2JNILib;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The experience centre's demos (job 32): the fisheye demo in the mount picked on
 * ExperienceActivity, and the demo live view PlayExpActivity, each on its stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceDemoTest {

    @After
    public void tearDown() {
        AppDriver.closeAll();
        if (PlayExpActivity.currentDevice != null) {
            PlayExpActivity.currentDevice.getConnection().close();
            PlayExpActivity.currentDevice = null;
        }
    }

    /**
     * Signs in. The stand-in platform server passes device requests on only for bound cameras, so
     * the demo cameras are bound there (they stay out of the account's device list).
     */
    private static void signIn() {
        AppDriver.signedInWith();
        PlatformServer.get().bindDevice("owner@mail.example", VrDemoActivityCM.DEMO_DEVICE_ID, "Fisheye demo");
        PlatformServer.get().bindDevice("owner@mail.example", "Z99C6100CAD9N9SRDMXL891M111A", "IPC");
    }

    @Test
    public void wallMountItemShowsTheDemoFisheyeCamerasPictures() {
        signIn();
        Activity centre = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ExperienceActivity.class));
        centre.findViewById(R.id.item_two).performClick();
        Device demo = DeviceManager.getInstance().findDeviceById(VrDemoActivityCM.DEMO_DEVICE_ID);
        // The tap connects the demo camera; the screen opens once that is done.
        assertTrue(AppDriver.waitFor(5000, () -> demo.getConnection().isConnected()));
        Activity vr = AppDriver.next(5000);
        assertEquals(VrDemoActivityCM.class, vr.getClass());

        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(
                ((VrVideoView) vr.findViewById(R.id.video_view)).renderView, "mRenderer");
        renderer.onSurfaceChanged(null, 320, 180);
        assertTrue(AppDriver.waitFor(5000, () -> {
            renderer.onDrawFrame(null);
            int[] picture = ShadowGL2JNILib.picture();
            if (picture == null) return false;
            for (int p : picture) if (p != picture[0]) return true;
            return false;
        }));
        // Mount mode 2 is the side mount, whose first model is 5.
        assertEquals(5, ShadowGL2JNILib.model());

        AppDriver.closeAll();
        assertNull("the demo camera is no device of the account once closed",
                DeviceManager.getInstance().findDeviceById(VrDemoActivityCM.DEMO_DEVICE_ID));
    }

    @Test
    public void demoLiveViewPlaysItsCameraAndTakesASnapshot() {
        signIn();
        Activity play = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PlayExpActivity.class));
        PlayerView view = ((MultiVideoPlayView) play.findViewById(R.id.mMutilViewPlayView)).getSingleView();
        assertTrue(AppDriver.waitFor(8000, () -> view.getVideoStatus() == 22));
        assertTrue("controls are enabled once it plays",
                AppDriver.waitFor(5000, () -> play.findViewById(R.id.tv_video_quality).isEnabled()));
        assertTrue(AppDriver.visibleTexts(play).contains("IPC"));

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
