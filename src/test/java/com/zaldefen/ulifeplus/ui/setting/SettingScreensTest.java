package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.camera.StandInCameras;

import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.FRONT_DOOR;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.LIVING_ROOM;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.camera;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.cameraInt;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.checked;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.flip;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.text;
import static com.zaldefen.ulifeplus.ui.setting.SettingsDriver.waitForCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the settings rows open: motion and sound detection, night vision, the light timer,
 * TF-card recording, Wi-Fi, the camera time and the temperature alarm. Each reads the camera, changes it,
 * and closes once the camera took the change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own driver.
     */
    private final SettingsDriver driver = new SettingsDriver();

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        driver.closeAll();
    }

    @Test
    public void motionAreasAndLevelAreSavedAndReadBack() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        Activity motion = driver.tapAndFollow(settings, R.id.siv_move_motion);
        MoveMotionSelectView areas = motion.findViewById(R.id.mmsv_select_view);
        MotionLevelView level = motion.findViewById(R.id.mlv_move);
        // The screen has read the camera once every area shows as selected; the switch and the
        // level of 50 checked next are the defaults it reads.
        assertTrue(AppDriver.waitFor(5000, areas::isSelectAll));
        assertFalse(checked(motion, R.id.siv_move_switch));
        assertEquals(50, level.getLevel());

        flip(motion, R.id.siv_move_switch);
        level.getChildAt(2).performClick();
        // Clicking an area toggles it, so areas 0 and 5 go from selected to unselected.
        areas.getChildAt(0).performClick();
        areas.getChildAt(5).performClick();
        tap(motion, R.id.right_text);
        driver.back(motion, settings);
        assertEquals(1, cameraInt(LIVING_ROOM, "c_switch"));
        assertEquals(30, cameraInt(LIVING_ROOM, "c_sensitivity"));
        // Each area is one bit in un_enable: clearing bits 0 and 5 from 0xffff gives 0xffde
        // (65502), and every other area stays enabled.
        assertEquals(0xffff & ~(1 | 1 << 5), cameraInt(LIVING_ROOM, "un_enable"));

        // This is a new screen instance, so what it shows has to come from the camera.
        Activity again = driver.tapAndFollow(settings, R.id.siv_move_motion);
        MoveMotionSelectView areasAgain = again.findViewById(R.id.mmsv_select_view);
        // Waiting on the switch shows that the saved state has been read back.
        assertTrue(AppDriver.waitFor(5000, () -> checked(again, R.id.siv_move_switch)));
        assertEquals(100, ((MotionLevelView) again.findViewById(R.id.mlv_move)).getLevel());
        boolean[] selected = areasAgain.getViewItemSelectedStatus();
        assertFalse(selected[0]);
        assertFalse(selected[5]);
        assertTrue(selected[1]);
    }

    @Test
    public void soundDetectionAndNightVisionAndRecordingChangeTheCamera() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);

        Activity sound = driver.tapAndFollow(settings, R.id.siv_audio_motion);
        MotionLevelView level = sound.findViewById(R.id.mlv_sound);
        // The default level of 50 shows that the sound screen has read the camera.
        assertTrue(AppDriver.waitFor(5000, () -> level.getLevel() == 50));
        assertFalse(checked(sound, R.id.siv_sound_switch));
        flip(sound, R.id.siv_sound_switch);
        level.getChildAt(2).performClick();
        tap(sound, R.id.right_text);
        driver.back(sound, settings);
        assertEquals(1, cameraInt(LIVING_ROOM, "audio_alarm_switch"));
        // The same child index that gave 30 on the motion screen is stored here as 3.
        assertEquals(3, cameraInt(LIVING_ROOM, "audio_alarm_sensitivity"));

        // Night vision on and automatic are each other's opposite.
        Activity night = driver.tapAndFollow(settings, R.id.siv_night);
        // Defaults: automatic night vision is on and the manual switch is off.
        assertTrue(AppDriver.waitFor(5000, () -> checked(night, R.id.siv_night_auto)));
        assertFalse(checked(night, R.id.siv_night_switch));
        flip(night, R.id.siv_night_switch);
        // Turning the manual switch on clears automatic at once, without a save tap.
        assertFalse(checked(night, R.id.siv_night_auto));
        // The night screen has no save step, so the value is polled until the camera holds it.
        assertTrue(waitForCamera(LIVING_ROOM, "un_day_night", 1));
        assertEquals(0, cameraInt(LIVING_ROOM, "un_auto"));
        tap(night, R.id.back_img);
        driver.back(night, settings);

        Activity record = driver.tapAndFollow(settings, R.id.siv_tf_record_click_item);
        // Recording starts on; flipping it and saving stores 0.
        assertTrue(AppDriver.waitFor(5000, () -> checked(record, R.id.siv_tf_record)));
        flip(record, R.id.siv_tf_record);
        tap(record, R.id.right_text);
        driver.back(record, settings);
        assertEquals(0, cameraInt(LIVING_ROOM, "un_manual_record_switch"));
    }

    @Test
    public void lightTimerRefusesAStartEqualToItsEnd() {
        Activity settings = driver.openSettings(driver.signIn(FRONT_DOOR), FRONT_DOOR);
        Activity light = driver.tapAndFollow(settings, R.id.siv_light_time);
        // The camera's timer starts at 18:30 on and 06:00 off; waiting on the on-time shows the
        // screen has read it.
        assertTrue(AppDriver.waitFor(5000, () -> "18:30".equals(text(light, R.id.tv_turn_on_right))));
        assertEquals("06:00", text(light, R.id.tv_turn_off_right));

        // Choosing 06:00 as the on-time makes it equal to the off-time, which the screen must
        // refuse.
        pickTime(light, R.id.btn_turn_on, 6, 0);
        assertEquals("06:00", text(light, R.id.tv_turn_on_right));
        tap(light, R.id.right_text);
        assertEquals("Could not be saved", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the camera at its old on-hour of 18, and the screen stays open.
        assertEquals(18, cameraInt(FRONT_DOOR, "un_on_hour"));
        assertFalse(light.isFinishing());

        // 07:15 differs from 06:00, so this save goes through and the screen closes.
        pickTime(light, R.id.btn_turn_on, 7, 15);
        tap(light, R.id.right_text);
        driver.back(light, settings);
        assertEquals(7, cameraInt(FRONT_DOOR, "un_on_hour"));
        assertEquals(15, cameraInt(FRONT_DOOR, "un_on_min"));
        // The off-time and the weekday field are checked so the save is shown to change only the
        // on-time.
        assertEquals(6, cameraInt(FRONT_DOOR, "un_off_hour"));
        assertEquals(0x7f, cameraInt(FRONT_DOOR, "un_wday_switch"));
    }

    /**
     * Opens the time picker for a row, picks hour and minute, saves, and returns to the light
     * screen.
     */
    private void pickTime(Activity light, int row, int hour, int minute) {
        Activity picker = driver.tapAndFollow(light, row);
        ListView hours = picker.findViewById(R.id.wheelView_hour);
        ListView minutes = picker.findViewById(R.id.wheelView_minute);
        // The row position is passed as the value, so position 7 is taken to be hour 7 and the
        // wheels are assumed to start at 0.
        hours.performItemClick(null, hour, hour);
        minutes.performItemClick(null, minute, minute);
        tap(picker, R.id.right_text);
        driver.back(picker, light);
    }

    @Test
    public void wifiIsSentToAnOnlineCameraOrShownToAnOfflineOneAsQrCode() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        Activity wifi = driver.tapAndFollow(settings, R.id.siv_wifi_setting);

        // Online: the networks the camera sees; the chosen one is sent to it.
        Activity online = driver.tapAndFollow(wifi, R.id.btn_wifi_setting_online);
        ListView networks = online.findViewById(R.id.lv_dev_wifi);
        assertTrue(AppDriver.waitFor(5000, () -> networks.getAdapter() != null && networks.getAdapter().getCount() == 3));
        networks.performItemClick(null, 0, 0);
        assertEquals("CoffeeShop", text(online, R.id.et_wifi_ssid));
        // "short" has 5 characters, under the minimum of 8, so the submit only shows a toast and
        // sends nothing.
        SettingsDriver.type(online, R.id.et_wifi_psw, "short");
        tap(online, R.id.btn_wifi_submit);
        assertEquals("The password must have at least 8 characters", ShadowToast.getTextOfLatestToast());
        // "coffee-2024" has 11 characters and passes the length check.
        SettingsDriver.type(online, R.id.et_wifi_psw, "coffee-2024");
        tap(online, R.id.btn_wifi_submit);
        driver.back(online, wifi);
        assertEquals("CoffeeShop", ReflectionHelpers.getField(StandInCameras.get(LIVING_ROOM), "wifiSsid"));
        assertEquals("coffee-2024", ReflectionHelpers.getField(StandInCameras.get(LIVING_ROOM), "wifiPassword"));

        // Offline: the phone's network and its password go to the QR code the camera is shown.
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Robolectric shadows stand in for the phone's Wi-Fi, so the offline screen can read a
        // connected network named HomeNet.
        wifiManager.setWifiEnabled(true);
        WifiInfo phoneWifi = ShadowWifiInfo.newInstance();
        shadowOf(phoneWifi).setSSID("HomeNet");
        shadowOf(phoneWifi).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(phoneWifi);
        // The system's sticky notice of the network the phone is on.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity offline = driver.tapAndFollow(wifi, R.id.btn_wifi_setting_offline);
        assertEquals("HomeNet", text(offline, R.id.et_wifi_ssid));
        SettingsDriver.type(offline, R.id.et_wifi_psw, "homenet-pass");
        // The next step leads to the QR screen, and AddDeviceInfo carries the camera id, network
        // and password it will encode.
        Activity qr = driver.tapAndFollow(offline, R.id.btn_add_dev_next_step);
        assertEquals(AddQrActivityCM.class, qr.getClass());
        assertEquals(5, AddDeviceInfo.getInfo().addType);
        assertEquals(LIVING_ROOM, AddDeviceInfo.getInfo().devUid);
        assertEquals("HomeNet", AddDeviceInfo.getInfo().ssid);
        assertEquals("homenet-pass", AddDeviceInfo.getInfo().wifiPsw);
    }

    @Test
    public void timeResetSetsTheCameraClockToThePhone() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        ReflectionHelpers.setField(StandInCameras.get(LIVING_ROOM), "clockOffset", -7200L);
        Activity time = driver.tapAndFollow(settings, R.id.siv_time_setting);
        tap(time, R.id.btn_reset_time);
        driver.back(time, settings);
        long offset = ReflectionHelpers.getField(StandInCameras.get(LIVING_ROOM), "clockOffset");
        // A tolerance of 5 either way leaves room for time passing between the reset and this
        // read.
        assertTrue("offset " + offset, Math.abs(offset) <= 5);
        assertEquals("The camera time was set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void temperatureAlarmIsSetInCelsiusAndFahrenheit() {
        Activity settings = driver.openSettings(driver.signIn(LIVING_ROOM), LIVING_ROOM);
        Activity temp = driver.tapAndFollow(settings, R.id.siv_temp_alarm);
        // The camera's alarm defaults to 30 °C upper and 10 °C lower; waiting on the upper label
        // shows the screen has read it.
        assertTrue(AppDriver.waitFor(5000, () -> "30°C".equals(text(temp, R.id.tv_upper_limit))));
        assertEquals("10°C", text(temp, R.id.tv_lower_limit));
        ListView list = temp.findViewById(R.id.lv_temp);
        // The upper limit is picked from the lower limit up to 50 °C.
        assertTrue(AppDriver.waitFor(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 41));
        ((CheckBox) temp.findViewById(R.id.cb_upper_alarm)).setChecked(true);
        // Position 25 counts up from the lower limit: 10 + 25 = 35 °C.
        list.performItemClick(null, 25, 25);
        assertEquals("35°C", text(temp, R.id.tv_upper_limit));
        tap(temp, R.id.right_text);
        driver.back(temp, settings);
        // "alarm_enale" is the key exactly as the camera stores it.
        assertEquals(1, cameraInt(LIVING_ROOM, "alarm_enale"));
        // temperature_type 0 is the Celsius setting and 1 the Fahrenheit one, as the later save
        // shows.
        assertEquals(0, cameraInt(LIVING_ROOM, "temperature_type"));
        assertEquals(35.0, camera(LIVING_ROOM).get("max_alarm_value").getAsDouble(), 0.01);
        assertEquals(10.0, camera(LIVING_ROOM).get("min_alarm_value").getAsDouble(), 0.01);

        Activity again = driver.tapAndFollow(settings, R.id.siv_temp_alarm);
        assertTrue(AppDriver.waitFor(5000, () -> "35°C".equals(text(again, R.id.tv_upper_limit))));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_upper_alarm)).isChecked());
        tap(again, R.id.radioBtn_temp_f);
        // Switching units converts both limits: 35 × 9/5 + 32 = 95 and 10 × 9/5 + 32 = 50.
        assertEquals("95°F", text(again, R.id.tv_upper_limit));
        assertEquals("50°F", text(again, R.id.tv_lower_limit));
        tap(again, R.id.right_text);
        driver.back(again, settings);
        assertEquals(1, cameraInt(LIVING_ROOM, "temperature_type"));
        // After the unit switch the camera stores the limits in Fahrenheit, not the Celsius
        // values.
        assertEquals(95.0, camera(LIVING_ROOM).get("max_alarm_value").getAsDouble(), 0.01);
        assertEquals(50.0, camera(LIVING_ROOM).get("min_alarm_value").getAsDouble(), 0.01);
    }
}
