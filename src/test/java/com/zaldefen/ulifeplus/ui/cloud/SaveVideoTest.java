package com.zaldefen.ulifeplus.ui.cloud;

import android.app.Activity;

import com.wx.wheelview.widget.WheelView;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Saving a span of a stand-in camera's recording: the wheels offer no more than the 30 s a TF
 * clip and the 10 min a cloud clip may have.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {

    private static final String CAMERA = "Z99C6100CAD9N9SRDMXL891M111A";

    private Activity from;
    /** Start of the camera's latest recording: it records the first ten minutes of every hour. */
    private long recording;

    @Before
    public void setUp() {
        AppDriver.signedInWith(CAMERA);
        from = Robolectric.buildActivity(Activity.class).setup().get();
        long now = System.currentTimeMillis() / 1000;
        recording = now - now % 3600 - 3600;
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    @Test
    public void aClipLongerThanTheLimitIsRefused() {
        SaveVideoActivityCM.start(from, CAMERA, 1, recording, recording, recording + 60, null);
        Activity save = AppDriver.next(5000);
        @SuppressWarnings("unchecked")
        WheelView<String> minutes = (WheelView<String>) save.findViewById(R.id.wheelView_minute);
        @SuppressWarnings("unchecked")
        WheelView<String> seconds = (WheelView<String>) save.findViewById(R.id.wheelView_second);
        // A minute of TF video offers at most 30 s.
        assertEquals(1, minutes.getAdapter().getCount());
        assertEquals("30", seconds.getAdapter().getItem(seconds.getAdapter().getCount() - 1));
        AppDriver.closeAll();

        // An hour of cloud video offers at most 10 min.
        SaveVideoActivityCM.start(from, CAMERA, 0, recording, 0, recording + 3600, "[]");
        save = AppDriver.next(5000);
        @SuppressWarnings("unchecked")
        WheelView<String> cloudMinutes = (WheelView<String>) save.findViewById(R.id.wheelView_minute);
        assertEquals("10", cloudMinutes.getAdapter().getItem(cloudMinutes.getAdapter().getCount() - 1));
    }
}
