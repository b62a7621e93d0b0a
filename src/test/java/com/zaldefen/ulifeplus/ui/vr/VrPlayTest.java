/*
 * A Robolectric test that opens VrPlayActivityCM for a signed-in VR camera, drives its GL renderer
 * by hand and checks view modes, recording and snapshots. setUp sizes the renderer's surface and
 * draws frames until the shadowed GL library holds a picture with more than one colour. Each test
 * then clicks views, presses popup items through press so frames are drawn around the touch, and
 * reads results from ShadowGL2JNILib, the video folder and the latest toast. tearDown closes the
 * activities and every device's connection after each test.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.media.ShadowGL2JNILib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fisheye view of a stand-in VR camera: its pictures on the surface, view modes of both
 * mounts, recording and snapshot to files.
 */
@RunWith(RobolectricTestRunner.class)
public class VrPlayTest {

    /**
     * The same id signs in, is passed as EXTRA_DEVICE_ID and names the folder the recordings go
     * to.
     */
    private static final String VR = "Z03V3100H2VRC0000000000000C1";

    private Activity screen;
    /**
     * Taken from the video view by reflection; every frame drawn in this test goes through it.
     */
    private GLSurfaceView.Renderer renderer;

    @Before
    public void setUp() {
        AppDriver.signedInWith(VR);
        screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), VrPlayActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", VR).putExtra("deviceName", "Hall fisheye").putExtra("type", 1));
        // The host has no GL thread: the test draws as it would, on a surface of 320 x 180.
        renderer = ReflectionHelpers.getField(((VrVideoView) screen.findViewById(R.id.video_view)).renderView, "mRenderer");
        // Sized once, before the draw loop, and this surface serves every later frame.
        renderer.onSurfaceChanged(null, 320, 180);
        // Each poll draws one frame and then checks it, so the wait ends only once a drawn frame
        // holds detail.
        assertTrue("the camera's pictures are shown", AppDriver.waitFor(30000, () -> {
            renderer.onDrawFrame(null);
            return showsPicture();
        }));
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        for (Device d : DeviceManager.getInstance().getDevices()) d.getConnection().close();
    }

    @Test
    public void aViewModeIsPickedAndRecordAndSnapshotWriteFiles() {
        // Before any mode is chosen, the shadow reports -1.
        assertEquals(-1, ShadowGL2JNILib.model());
        // The hoisted mount offers four view modes; the second is mode 1.
        screen.findViewById(R.id.show_tv).performClick();
        press(popup().findViewById(R.id.mode_two));
        assertEquals(1, ShadowGL2JNILib.viewMode());

        screen.findViewById(R.id.record_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record_tips).getVisibility());
        File videos = new File(FileUtils.getVideoDir(UlifeplusApp.instance.userInfo.userName, VR));
        // Waits until exactly one non-empty file is in the folder; an empty file or a second one
        // keeps it waiting.
        assertTrue(AppDriver.waitFor(30000, () -> videos.listFiles() != null && videos.listFiles().length == 1
                && videos.listFiles()[0].length() > 0));
        AppDriver.step();
        screen.findViewById(R.id.record_tv).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.record_tips).getVisibility());
        // The toast's text after the prefix must be that file's path, e.g. "Video saved to
        // /v/a.mp4" gives "/v/a.mp4".
        assertEquals(videos.listFiles()[0].getPath(), savedPath("Video saved to "));

        AppDriver.step();
        screen.findViewById(R.id.phone_tv).performClick();
        File picture = new File(savedPath("Picture saved to "));
        // decodeFile returns null for a file it cannot read as an image, so the snapshot must be a
        // real picture.
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
    }

    @Test
    public void theSideMountOffersItsOwnViewModes() {
        // The mount is switched to the side one before the view-mode window is opened.
        screen.findViewById(R.id.mode_tv).performClick();
        press(popup().findViewById(R.id.side_img));
        screen.findViewById(R.id.show_tv).performClick();
        // The side mount's window has two modes; its second is mode 6 there.
        assertNotNull(popup().findViewById(R.id.show_two));
        press(popup().findViewById(R.id.show_two));
        assertEquals(6, ShadowGL2JNILib.viewMode());
    }

    /** The surface shows a picture with detail, not one flat colour. */
    private static boolean showsPicture() {
        int[] picture = ShadowGL2JNILib.picture();
        if (picture == null) return false;
        // One pixel that differs from the first is enough; a null, empty or one-colour array gives
        // false.
        for (int p : picture) if (p != picture[0]) return true;
        return false;
    }

    private static View popup() {
        // Only the latest popup is read, so this must follow the click that opens the window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses and lets go of the view, drawing while it is held and after. */
    private void press(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up land on the same point, the up 100 ms later by event time, with a frame
        // drawn after each before the test reads the shadow.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        view.dispatchTouchEvent(down);
        renderer.onDrawFrame(null);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(up);
        renderer.onDrawFrame(null);
    }

    private static String savedPath(String prefix) {
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is the failure message; a wrong prefix fails the test, and no toast at all
        // throws NullPointerException here.
        assertTrue(toast, toast.startsWith(prefix));
        return toast.substring(prefix.length());
    }
}
