/*
 * Opens the four-channel NVR screen for a device signed in through AppDriver. It checks that each
 * pane plays its own channel, that a double tap on a pane leaves that channel alone on screen, and
 * that a second double tap brings back all four. playing reads each pane's renderer and its last
 * frame by reflection to count the panes showing the right picture, and doubleTap feeds the touch
 * events. tearDown closes the screens and then each device's connection.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obravia.avplayer.util.GlRenderer;
import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.media.player.nvr.NvrChannelView;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The four channels of a stand-in NVR, each in its own pane, and a double tap that shows one of
 * them alone.
 */
@RunWith(RobolectricTestRunner.class)
public class NvrFourTest {

    private static final String NVR = "Z02N9100H2NVR0000000000000B1";

    @After
    public void tearDown() {
        AppDriver.closeAll();
        for (Device d : DeviceManager.getInstance().getDevices()) d.getConnection().close();
    }

    @Test
    public void fourChannelsPlayAndADoubleTapShowsOneAloneAndBack() {
        AppDriver.signedInWith(NVR);
        Activity screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), NvrFourActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", NVR).putExtra("deviceName", "Shop NVR"));
        FourNvrPlayView four = screen.findViewById(R.id.four_play_view);
        assertEquals(4, four.getChildCount());
        // All four panes must play their own channel within 30 seconds.
        assertTrue(AppDriver.waitFor(30000, () -> playing(four) == 4));

        doubleTap((NvrChannelView) four.getChildAt(2));
        // Double-tapping pane 2 leaves one child and sets channelIndex to 2, which playing then
        // uses in place of the pane position.
        assertEquals(1, four.getChildCount());
        assertEquals(2, four.channelIndex);
        assertTrue(AppDriver.waitFor(30000, () -> playing(four) == 1));

        doubleTap((NvrChannelView) four.getChildAt(0));
        assertEquals(4, four.getChildCount());
        assertTrue(AppDriver.waitFor(30000, () -> playing(four) == 4));
    }

    /**
     * Channels on screen whose stream plays and whose picture is of their own channel: pane i of
     * four, or the channel shown alone. The stand-in's picture repeats its text "uid/channel@time".
     */
    private static int playing(FourNvrPlayView four) {
        int n = 0;
        for (int i = 0; i < four.getChildCount(); i++) {
            NvrChannelView pane = (NvrChannelView) four.getChildAt(i);
            // For example, pane 1 of four expects the NVR id followed by "/1@"; with one pane
            // shown, channelIndex supplies the number.
            String own = NVR + "/" + (four.getChildCount() == 1 ? four.channelIndex : i) + "@";
            GlRenderer renderer = ReflectionHelpers.getField(pane, "renderer");
            // A pane without a renderer or a frame yet counts as not playing.
            byte[] picture = renderer == null ? null : ReflectionHelpers.getField(renderer, "frame");
            // The frame bytes from offset 5, as many as the expected prefix holds, must equal it,
            // and the pane's video status must equal 22.
            if (pane.getVideoStatus() == 22 && picture != null && new String(picture, 5, own.length()).equals(own)) n++;
        }
        return n;
    }

    /** Two taps 150 ms apart on the channel's picture. */
    private static void doubleTap(NvrChannelView channel) {
        View picture = channel.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        for (long[] e : new long[][]{{t, MotionEvent.ACTION_DOWN}, {t + 50, MotionEvent.ACTION_UP},
                {t + 150, MotionEvent.ACTION_DOWN}, {t + 200, MotionEvent.ACTION_UP}}) {
            // Each event's down time is the start of its own tap: the up at t + 50 keeps t, while
            // both events of the second tap take t + 150. All events land at (20, 20) on the
            // picture view, and recycle returns each event to the pool after dispatch.
            MotionEvent event = MotionEvent.obtain(e[0] > t + 100 ? t + 150 : t, e[0], (int) e[1], 20, 20, 0);
            picture.dispatchTouchEvent(event);
            event.recycle();
        }
        // One main-thread pass applies the layout change before the child count is read.
        AppDriver.step();
    }
}
