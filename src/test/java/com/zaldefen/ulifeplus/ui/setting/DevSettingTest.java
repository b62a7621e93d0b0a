/*
 * Robolectric tests for a camera's settings screen. SettingsDriver signs in with chosen cameras,
 * opens their settings and flips switches, and the result is checked on the camera object through
 * waitForCamera and cameraInt, as well as on PlatformServer, DeviceManager and the screen. The
 * shared-user test instead binds the camera to a second account first and adds it through
 * PlatformModule the way a share would. tearDown closes everything the driver opened.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.camera.StandInCameras;
import standin.cloud.CloudServer;
import standin.platform.PlatformServer;

import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.FRONT_DOOR;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.LIVING_ROOM;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.checked;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.flip;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.rowTexts;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.type;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.waitForCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen of a camera: its switches, the groups its capabilities show, rename, delete,
 * and what a user the camera was shared with sees.
 */
@RunWith(RobolectricTestRunner.class)
public class DevSettingTest {

    private final SettingsDriver driver = new SettingsDriver();

    @After
    public void tearDown() {
        driver.closeAll();
    }

    /**
     * Each switch is flipped once and the named camera value is checked. Every plain switch goes
     * to the opposite of the state asserted above; the mirror flip is checked as mode 3 instead.
     */
    @Test
    public void eachSwitchChangesTheCamera() {
        Activity main = driver.signIn(LIVING_ROOM);
        // The cloud is reset after sign-in and a 30-day plan is bought before settings opens, so
        // the cloud row shows "30 days left".
        CloudServer.get().reset();
        CloudServer.get().buyPlan(LIVING_ROOM, 30);
        Activity settings = driver.openSettings(main, LIVING_ROOM);
        assertEquals("Living room", SettingsDriver.text(settings, R.id.text_title));
        assertTrue(AppDriver.waitFor(5000, () -> rowTexts(settings, R.id.siv_cloud).contains("30 days left")));
        // The camera's switches as it reports them.
        assertTrue(checked(settings, R.id.siv_camera_switch));
        assertFalse(checked(settings, R.id.siv_pir));
        assertTrue(checked(settings, R.id.siv_mic));
        assertTrue(checked(settings, R.id.siv_led));
        assertFalse(checked(settings, R.id.siv_mirror));
        // This model has no light: its group stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_part_light).getVisibility());

        flip(settings, R.id.siv_camera_switch);
        assertTrue(waitForCamera(LIVING_ROOM, "device_switch", 0));
        flip(settings, R.id.siv_pir);
        assertTrue(waitForCamera(LIVING_ROOM, "pir_detect_switch", 1));
        flip(settings, R.id.siv_mic);
        assertTrue(waitForCamera(LIVING_ROOM, "device_mic_switch", 0));
        flip(settings, R.id.siv_led);
        assertTrue(waitForCamera(LIVING_ROOM, "device_led_switch", 0));
        flip(settings, R.id.siv_mirror);
        assertTrue(waitForCamera(LIVING_ROOM, "mode", 3));
        // Night has no state asserted beforehand; the first flip must send 1 and the second 0.
        flip(settings, R.id.siv_night);
        assertTrue(waitForCamera(LIVING_ROOM, "un_day_night", 1));
        // The night switch answers, so it can be switched back.
        AppDriver.step();
        flip(settings, R.id.siv_night);
        assertTrue(waitForCamera(LIVING_ROOM, "un_day_night", 0));
    }

    @Test
    public void aSecondTapWaitsForTheFirstAndARefusedSwitchTurnsBack() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        // Two taps before the camera answers: only the first goes out, and the switch ends as the
        // camera is.
        settings.findViewById(R.id.siv_camera_switch).findViewById(R.id.siv_switch).performClick();
        // Both clicks run in the same step, before any answer from the camera.
        settings.findViewById(R.id.siv_camera_switch).findViewById(R.id.siv_switch).performClick();
        // The camera ends at 0 and, after five steps, the switch shows unchecked, so the second
        // tap neither went out nor left the switch flipped.
        assertTrue(waitForCamera(LIVING_ROOM, "device_switch", 0));
        for (int i = 0; i < 5; i++) {
            AppDriver.step();
        }
        assertEquals(0, SettingsDriver.cameraInt(LIVING_ROOM, "device_switch"));
        assertFalse(checked(settings, R.id.siv_camera_switch));

        // With the camera offline the change is refused: a toast appears, the switch turns back to
        // unchecked, and the camera still holds 0.
        StandInCameras.setOnline(LIVING_ROOM, false);
        flip(settings, R.id.siv_pir);
        assertTrue(AppDriver.waitFor(5000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(checked(settings, R.id.siv_pir));
        assertEquals(0, SettingsDriver.cameraInt(LIVING_ROOM, "pir_detect_switch"));
    }

    @Test
    public void renameShowsTheNewNameInTheList() {
        Activity main = driver.signIn(LIVING_ROOM);
        Activity settings = driver.openSettings(main, LIVING_ROOM);
        Activity info = driver.tapAndFollow(settings, R.id.siv_dev_info);
        Activity rename = driver.tapAndFollow(info, R.id.siv_dev_name);
        assertEquals("Living room", SettingsDriver.text(rename, R.id.et_dev_name));
        // right_text saves the new name, and back returns to the info screen, which must already
        // show it.
        type(rename, R.id.et_dev_name, "Nursery");
        tap(rename, R.id.right_text);
        driver.back(rename, info);
        assertEquals("Nursery", rowTexts(info, R.id.siv_dev_name).get(0));
        tap(info, R.id.back_img);
        driver.back(info, settings);
        tap(settings, R.id.back_img);
        driver.back(settings, main);
        assertTrue(AppDriver.visibleTexts(main).contains("Nursery"));
        // The server has the name: a fresh device list shows it.
        DeviceManager.getInstance().findDeviceById(LIVING_ROOM).deviceName = "";
        PlatformModule.getInstance().getDeviceList();
        assertTrue(AppDriver.waitFor(5000, () -> "Nursery".equals(DeviceManager.getInstance().findDeviceById(LIVING_ROOM).deviceName)));
    }

    @Test
    public void deleteRemovesTheCameraFromTheAccount() {
        // Signs in with two cameras so the test can check that deleting one leaves the other
        // bound.
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM, FRONT_DOOR), LIVING_ROOM);
        tap(settings, R.id.siv_del_dev);
        Intent started = null;
        // Polls for a started intent up to 50 times, counting t by 100 up to 5000 and stepping
        // between polls.
        for (int t = 0; t < 5000 && started == null; t += 100) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AppDriver.step();
        }
        assertEquals(MainActivityCM.class.getName(), started.getComponent().getClassName());
        // The intent must carry EXTRA_NEW_INTENT_TYPE 1002; the -1 default would mean the extra is
        // missing.
        assertEquals(1002, started.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1));
        // The platform server and DeviceManager both drop LIVING_ROOM, while FRONT_DOOR stays
        // owned by the account.
        assertNull(PlatformServer.get().owner(LIVING_ROOM));
        assertNull(DeviceManager.getInstance().findDeviceById(LIVING_ROOM));
        assertEquals(SettingsDriver.ACCOUNT, PlatformServer.get().owner(FRONT_DOOR));
    }

    @Test
    public void aUserTheCameraWasSharedWithSeesTheGalleryAndDeleteOnly() {
        Activity main = driver.signIn(FRONT_DOOR);
        // The camera is first bound to another account, so this account can only receive it as a
        // shared camera.
        PlatformServer.get().addAccount("friend@mail.example", "Friend2024");
        PlatformServer.get().bindDevice("friend@mail.example", LIVING_ROOM, "Friend's room");
        // What scanning the owner's share code does.
        PlatformModule.getInstance().bindSmartDevice(LIVING_ROOM, false, "", 1);
        // One step lets the bind reach the server before the device list is fetched.
        AppDriver.step();
        PlatformModule.getInstance().getDeviceList();
        assertTrue(AppDriver.waitFor(5000, () -> DeviceManager.getInstance().findDeviceById(LIVING_ROOM) != null));
        // A step after the device appears lets the main screen update before its settings are
        // opened.
        AppDriver.step();
        Activity settings = driver.openSettings(main, LIVING_ROOM);
        assertTrue(settings.findViewById(R.id.siv_gallery).isShown());
        assertTrue(settings.findViewById(R.id.siv_del_dev).isShown());
        // Every owner-only row must be hidden for the shared camera.
        for (int id : new int[]{R.id.siv_camera_switch, R.id.siv_pir, R.id.siv_share, R.id.siv_dev_info,
                R.id.siv_wifi_setting, R.id.siv_night, R.id.siv_tf_record_click_item}) {
            assertFalse(settings.findViewById(id).isShown());
        }
        // Delete takes it off this account only.
        tap(settings, R.id.siv_del_dev);
        // Deleting removes the camera from this account's devices, while the platform still names
        // the other account as owner.
        assertTrue(AppDriver.waitFor(5000, () -> DeviceManager.getInstance().findDeviceById(LIVING_ROOM) == null));
        assertEquals("friend@mail.example", PlatformServer.get().owner(LIVING_ROOM));
    }
}
