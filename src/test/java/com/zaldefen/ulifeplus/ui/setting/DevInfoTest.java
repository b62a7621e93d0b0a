/*
 * Robolectric tests for the camera info screen, reached from the LIVING_ROOM camera's settings and
 * driven through a SettingsDriver instance and its static helpers. openInfo follows the info row
 * and waits until the firmware row has a value, so later reads see what the camera reported. Rows
 * are checked against the camera object's fields and methods, read by reflection, and against
 * PlatformServer and DeviceManager. startUpdate publishes newer firmware on PlatformServer and
 * takes the user to the progress dialog that the two update tests then watch.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.camera.StandInCameras;
import standin.platform.PlatformServer;

import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.LIVING_ROOM;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.rowTexts;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.tapInDialog;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.waitForCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera info screen: what the camera reports, mains frequency, formatting the TF card, the
 * video password, and the firmware update with its progress and cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class DevInfoTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own driver, which tearDown
     * closes.
     */
    private final SettingsDriver driver = new SettingsDriver();

    @After
    public void tearDown() {
        driver.closeAll();
    }

    private Activity openInfo() {
        return openInfo(driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM));
    }

    private Activity openInfo(Activity settings) {
        Activity info = driver.tapAndFollow(settings, R.id.siv_dev_info);
        // Waits until the second text of the firmware row is non-empty, the point at which the
        // camera's report has reached the rows.
        AppDriver.waitFor(5000, () -> !rowTexts(info, R.id.siv_yy_soft).get(1).isEmpty());
        return info;
    }

    /**
     * Checks the reported values, then changes the mains frequency twice across a reopen of the
     * screen, then formats the card.
     */
    @Test
    public void infoShowsTheCameraAndChangesFrequencyAndFormatsTheCard() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        Activity info = openInfo(settings);
        assertEquals(Arrays.asList("Living room", ""), rowTexts(info, R.id.siv_dev_name));
        assertEquals("H2.0", rowTexts(info, R.id.siv_xt_soft).get(1));
        assertEquals("1.2.3.4", rowTexts(info, R.id.siv_yy_soft).get(1));
        assertEquals("C6", rowTexts(info, R.id.siv_dev_type).get(1));
        assertEquals(LIVING_ROOM, rowTexts(info, R.id.siv_dev_id).get(1));
        assertEquals("HomeNet", rowTexts(info, R.id.siv_wifi_name).get(1));
        assertEquals("50Hz", rowTexts(info, R.id.siv_shan).get(1));
        // Used space comes from the camera's sdUsedMb and is formatted with the app's own
        // AppUtils.formatSize, so the row must match the app's format for that number.
        long usedMb = ReflectionHelpers.callInstanceMethod(StandInCameras.get(LIVING_ROOM), "sdUsedMb");
        assertEquals(AppUtils.formatSize(usedMb), rowTexts(info, R.id.siv_used_space).get(1));
        // This camera has no newer firmware: no tip.
        assertEquals(View.GONE, ((android.view.ViewGroup) info.findViewById(R.id.siv_yy_soft)).getChildAt(1).getVisibility());

        // Item 0 of the list is 60 Hz; waitForCamera reads the camera's "Hz" value.
        tap(info, R.id.siv_shan);
        AlertDialog frequencies = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(frequencies).clickOnItem(0);
        assertTrue(waitForCamera(LIVING_ROOM, "Hz", 60));
        assertTrue(AppDriver.waitFor(5000, () -> "60Hz".equals(rowTexts(info, R.id.siv_shan).get(1))));

        // Opened again, the screen knows the camera is at 60 Hz: 50HZ is a change and is sent.
        tap(info, R.id.back_img);
        // Returns to the settings screen so that openInfo builds a new info screen from it.
        driver.back(info, settings);
        Activity reopened = openInfo(settings);
        tap(reopened, R.id.siv_shan);
        // Item 1 is 50 Hz, which the camera must now receive because it is a change from 60.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(waitForCamera(LIVING_ROOM, "Hz", 50));
        assertTrue(AppDriver.waitFor(5000, () -> "50Hz".equals(rowTexts(reopened, R.id.siv_shan).get(1))));

        tap(reopened, R.id.btn_format_sd);
        // Formatting only runs after btn_sure in the confirm dialog.
        tapInDialog(R.id.btn_sure);
        // After formatting, used space reads 0M, free space reads 29.72G, and the camera's
        // sdUsedMb is 0.
        assertTrue(AppDriver.waitFor(5000, () -> "0M".equals(rowTexts(reopened, R.id.siv_used_space).get(1))));
        assertEquals("29.72G", rowTexts(reopened, R.id.siv_un_useed_space).get(1));
        assertEquals(0L, (long) ReflectionHelpers.callInstanceMethod(StandInCameras.get(LIVING_ROOM), "sdUsedMb"));
    }

    @Test
    public void streamPasswordGoesToTheCameraAndTheAppUsesIt() {
        Activity info = openInfo();
        Activity password = driver.tapAndFollow(info, R.id.siv_stream_psw_setting);
        // Mismatched entries must be refused with a toast before anything is sent.
        SettingsDriver.type(password, R.id.et_stream_psw_new, "Secret77");
        SettingsDriver.type(password, R.id.et_stream_psw_confirm, "Secret78");
        tap(password, R.id.btn_stream_psw_save);
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
        SettingsDriver.type(password, R.id.et_stream_psw_confirm, "Secret77");
        tap(password, R.id.btn_stream_psw_save);
        driver.back(password, info);
        // After the matching save, both the camera and the app's device hold the new password.
        assertEquals("Secret77", ReflectionHelpers.getField(StandInCameras.get(LIVING_ROOM), "streamPassword"));
        assertEquals("Secret77", DeviceManager.getInstance().findDeviceById(LIVING_ROOM).getStreamPsw());

        // The app starts again and knows no password: the camera's live view plays.
        driver.closeAll();
        for (Device device : DeviceManager.getInstance().getDevices()) device.getConnection().close();
        DeviceManager.getInstance().clear();
        Activity main = driver.logIn(LIVING_ROOM);
        ((RecyclerView) main.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity play = driver.follow(main);
        // The live view must still reach status 22 on the camera with the new password.
        assertTrue(AppDriver.waitFor(8000, () -> ((MultiVideoPlayView) play.findViewById(R.id.dev_video_player)).getSingleView().getVideoStatus() == 22));
        // Its cloud screen opens the camera's stream as well (21 open, 24 refused).
        Activity cloud = driver.tapAndFollow(driver.tapAndFollow(play, R.id.right_img), R.id.siv_cloud);
        // The cloud screen's player must reach 21, the open value given above.
        assertTrue(AppDriver.waitFor(8000, () -> ((MultiVideoPlayView) cloud.findViewById(R.id.multi_viewPlayView)).getSingleView().getVideoStatus() == 21));
    }

    @Test
    public void firmwareUpdateShowsProgressAndEndsInSuccess() {
        Activity info = startUpdate();
        // startUpdate has already waited for the latest dialog to be a LoadingDialog, so the cast
        // holds.
        LoadingDialog progress = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The dialog asks the camera every 3 s until it reports the update installed.
        assertTrue(AppDriver.waitFor(5000, () -> progress.getProgress() == 50));
        // The dialog closes once the camera reports the update installed, and a success dialog
        // replaces it.
        assertTrue(AppDriver.waitFor(5000, () -> !progress.isShowing()));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // The device's capabilities are null after the update succeeds.
        assertNull(DeviceManager.getInstance().findDeviceById(LIVING_ROOM).getDevCap());
        // Confirming the success dialog starts the main screen and finishes the info screen.
        success.findViewById(R.id.btn_sure).performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivityCM.class.getName(), main.getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void cancelStopsTheUpdate() {
        startUpdate();
        LoadingDialog progress = (LoadingDialog) ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btn_update_cancel).performClick();
        // Waits until the camera's updateProgress field reads -1 after the cancel click.
        assertTrue(AppDriver.waitFor(5000, () -> (int) ReflectionHelpers.getField(StandInCameras.get(LIVING_ROOM), "updateProgress") == -1));
        assertTrue(!progress.isShowing());
        // No more polls: after twice the poll time the camera is still not updating.
        for (int i = 0; i < 70; i++) {
            AppDriver.step();
        }
        // The value must still be -1 after the 70 steps.
        assertEquals(-1, (int) ReflectionHelpers.getField(StandInCameras.get(LIVING_ROOM), "updateProgress"));
    }

    /**
     * Newer firmware is on the upgrade server; the firmware row shows its tip and starts it.
     */
    private Activity startUpdate() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        PlatformServer.get().publishFirmware(LIVING_ROOM, "1.2.4.0", "http://127.0.0.1/fw/1.2.4.0.bin", "Faster start");
        Activity info = driver.tapAndFollow(settings, R.id.siv_dev_info);
        // Child 1 of the firmware row is the tip, which stays GONE when there is no newer
        // firmware, as the first test checks.
        View tip = ((android.view.ViewGroup) info.findViewById(R.id.siv_yy_soft)).getChildAt(1);
        assertTrue(AppDriver.waitFor(5000, () -> tip.getVisibility() == View.VISIBLE));
        tap(info, R.id.siv_yy_soft);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("New version: 1.2.4.0", SettingsDriver.text(offer.findViewById(R.id.tv_versionName)));
        // btn_update in the offer dialog starts the update; the test then waits until the latest
        // dialog is a LoadingDialog.
        tapInDialog(R.id.btn_update);
        assertTrue(AppDriver.waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        return info;
    }
}
