package com.zaldefen.ulifeplus.ui.backplay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivityCM;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.camera.StandInCameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * SD-card playback of a stand-in camera: the days of its card, photos or videos of a day, a
 * recording played from the card and saved, a photo opened; a camera without a card.
 */
@RunWith(RobolectricTestRunner.class)
public class BackPlayTest {

    private static final String CAMERA = "Z99C6100CAD9N9SRDMXL891M111A";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.signedInWith(CAMERA);
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        for (Device d : DeviceManager.getInstance().getDevices()) d.getConnection().close();
    }

    @Test
    public void daysThenTypesThenFilesPlayARecordingAndOpenAPhoto() {
        Activity dates = AppDriver.open(new Intent(app, BackPlayDatesActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA));
        RecyclerView days = dates.findViewById(R.id.lrv_view);
        assertTrue(AppDriver.waitFor(30000, () -> count(days) >= 3));
        // The card holds the last three days of recordings, newest day first.
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        long lastHour = System.currentTimeMillis() / 3600000 * 3600000 - 3600000;
        assertEquals(day.format(new Date(lastHour)), rows(days).get(0));
        assertEquals(day.format(new Date(lastHour - 86400000)), rows(days).get(1));

        // Yesterday, a whole day: its videos.
        tap(days, 1);
        Activity types = AppDriver.next(5000);
        assertEquals(BackPlayTypesActivityCM.class, types.getClass());
        assertEquals(rows(days).get(1), ((TextView) types.findViewById(R.id.text_title)).getText().toString());
        types.findViewById(R.id.video_rl).performClick();
        Activity videos = AppDriver.next(5000);
        assertEquals(BackPlayFileListActivityCM.class, videos.getClass());
        RecyclerView videoList = videos.findViewById(R.id.lrv_view);
        // One recording each hour and an alarm clip every third hour.
        assertTrue(AppDriver.waitFor(30000, () -> count(videoList) == 32));

        tap(videoList, 0);
        TextView playing = videos.findViewById(R.id.tv_file_playing);
        assertTrue(AppDriver.waitFor(30000, () -> playing.getText().toString().equals("Playing " + rows(videoList).get(0))));
        videos.findViewById(R.id.right_text).performClick();
        assertTrue(AppDriver.waitFor(30000, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Video saved to ")));
        File video = new File(ShadowToast.getTextOfLatestToast().substring("Video saved to ".length()));
        assertTrue(video.length() > 0);

        // The photos of the same day: the snapshots of the alarm clips.
        types.findViewById(R.id.photo_rl).performClick();
        Activity photos = AppDriver.next(5000);
        RecyclerView photoList = photos.findViewById(R.id.lrv_view);
        assertTrue(AppDriver.waitFor(30000, () -> count(photoList) == 8));
        tap(photoList, 0);
        ImageView photo = photos.findViewById(R.id.iv_photo);
        assertTrue(AppDriver.waitFor(30000, () -> photo.getVisibility() == View.VISIBLE));
        File picture = new File(ShadowToast.getTextOfLatestToast().substring("Picture saved to ".length()));
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void aCameraWithoutCardShowsTheDialogAndItsButtonLeaves() {
        StandInCameras.setSdCard(CAMERA, false);
        Activity dates = AppDriver.open(new Intent(app, BackPlayDatesActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA));
        assertTrue(AppDriver.waitFor(30000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_sd_sure_btn) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("There is no SD card in the camera", ((TextView) dialog.findViewById(R.id.no_sd_text)).getText().toString());
        dialog.findViewById(R.id.tv_no_sd_sure_btn).performClick();
        assertTrue(dates.isFinishing());
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The first text of each row on the screen. */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) ((android.view.ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
