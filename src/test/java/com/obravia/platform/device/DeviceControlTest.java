/*
 * Drives each settings family of DeviceControl against the cameras in StandInCameras, after the
 * account and its bindings are set up on PlatformServer. setUp registers and logs in an account,
 * binds two cameras to it and hands online Device objects to DeviceManager. control builds a
 * DeviceControl whose listener appends every result to results. After each request, reply or ok
 * blocks until a result for that command arrives and consumes it, so the same command can be sent
 * again and matched to its own answer. tearDown releases every control and closes each device
 * connection before the next test.
 */
package com.obravia.platform.device;

import android.os.Looper;

import com.obravia.platform.api.PlatformApi;
import com.obravia.platform.api.ServerSelector;
import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.device.model.DevParamInfo;
import com.obravia.platform.device.model.DevTimeInfo;
import com.obravia.platform.device.model.DevWifiInfo;
import com.obravia.platform.device.model.MotionSchedule;
import com.obravia.platform.device.model.RecordSchedule;
import com.obravia.platform.device.model.TempInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetAudioDetectResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.zaldefen.ulifeplus.data.DeviceControl;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.DevCapParser;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.camera.StandInCameras;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings of a camera through deviceRepo (DeviceControl) as the settings presenters use it:
 * each request goes as a BypassParamRequest through the platform server to the stand-in camera,
 * and its reply comes back to the listener. Every family is set, then read back.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {

    private static final String ACCOUNT = "ida.holm@mail.example";
    private static final String PASSWORD = "Harbour2024";
    /**
     * Both uids must be known to StandInCameras. The capability test expects the first to have PTZ
     * and the second a light.
     */
    private static final String CAMERA = "Z99C6100CAD9N9SRDMXL891M111A";
    private static final String LIGHT_CAMERA = "Z01K5100H2CAM0000000000000A1";

    /**
     * The listener fills this list and reply searches it. Iterating a synchronizedList still needs
     * a lock on the list itself, which is why the blocks below synchronize on it.
     */
    private final List<DevResult> results = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds every control made by control(), so tearDown can release each one.
     */
    private final List<DeviceControl> controls = new ArrayList<>();

    /**
     * Uses DeviceSessionTest's polling: up to five seconds, with the main looper run between
     * checks.
     */
    static boolean waitFor(BooleanSupplier condition) {
        return DeviceSessionTest.waitFor(condition);
    }

    @Before
    public void setUp() {
        // Resets both servers and the device list, so no account, binding or device carries over
        // from an earlier test.
        PlatformServer.reset();
        StandInCameras.reset();
        DeviceManager.getInstance().clear();
        // The account that owns the cameras, signed up and logged in on the account server.
        PlatformApi api = PlatformApi.getInstance();
        ServerSelector.getInstance().setServers(Collections.singletonList(
                new ServerAddress(3, PlatformServer.HOST, PlatformServer.ACCOUNT_PORTS[0], "")));
        // Requesting a code makes the server hold one for the account. Registration reads it back,
        // then waits until the server has used it up, that is, until verifyCode returns null
        // again.
        api.getVerifyCode(1, ACCOUNT, 0, 2, "");
        assertTrue(waitFor(() -> PlatformServer.verifyCode(ACCOUNT) != null));
        api.regist(2, 0, ACCOUNT, PASSWORD, ACCOUNT, "", "", "", PlatformServer.verifyCode(ACCOUNT), false);
        assertTrue(waitFor(() -> PlatformServer.verifyCode(ACCOUNT) == null));
        // The session of the test before stays until this login's reply replaces it.
        String before = api.getSessionKey();
        api.login(ACCOUNT, PASSWORD, "", false);
        // A check for a non-null key alone could pass on the previous test's key, so the key must
        // also differ from before.
        assertTrue(waitFor(() -> api.getSessionKey() != null && !api.getSessionKey().equals(before)));
        List<Device> devices = new ArrayList<>();
        for (String uid : new String[]{CAMERA, LIGHT_CAMERA}) {
            // Each uid is bound under its own name, and its Device is marked online on the
            // platform so its connection will try to reach the camera.
            PlatformServer.get().bindDevice(ACCOUNT, uid, uid);
            Device device = new Device(uid);
            device.setPlatDevOnline(true);
            devices.add(device);
        }
        // DeviceManager's list is what tearDown walks to close each device connection.
        DeviceManager.getInstance().updateDevices(devices);
    }

    @After
    public void tearDown() {
        for (DeviceControl c : controls) c.release();
        // Connections are closed only after every control is released.
        for (Device d : DeviceManager.getInstance().getDevices()) d.getConnection().close();
    }

    private DeviceControl control(String uid) {
        DeviceControl control = new DeviceControl(uid);
        // The listener ignores the id and keeps every result, including results for commands the
        // test never waits for.
        control.setListener((id, result) -> results.add(result));
        controls.add(control);
        return control;
    }

    /** The reply to cmd that arrives next. */
    private <T extends DevResult> T reply(DevResult.DevCmd cmd) {
        // Fails the test, naming the command, if no matching result arrives within the wait.
        assertTrue(cmd + " answered", waitFor(() -> {
            synchronized (results) {
                for (DevResult r : results) if (r.getDevCmd() == cmd) return true;
            }
            return false;
        }));
        synchronized (results) {
            for (DevResult r : results) {
                // Takes the oldest matching result and removes it. Two getTimeInfo requests
                // therefore get their answers in turn, not the first answer twice.
                if (r.getDevCmd() == cmd) {
                    results.remove(r);
                    return (T) r;
                }
            }
        }
        return null;
    }

    /**
     * Use this for replies that must succeed; a nonzero response code fails the test with the
     * command name.
     */
    private <T extends DevResult> T ok(DevResult.DevCmd cmd) {
        T r = reply(cmd);
        assertEquals(cmd + " code", 0, r.getResponseCode());
        return r;
    }

    @Test
    public void settingsFamiliesReadBackWhatWasSet() {
        DeviceControl repo = control(CAMERA);

        // Motion detection: switch, sensitivity, mode, submode and the 16 areas.
        boolean[] areas = new boolean[16];
        areas[0] = areas[5] = areas[15] = true;
        // The first argument 0 is the same in every call here. The values 1 and 30 come back as
        // channel and startHour, and the 16 areas come back with entries 0, 5 and 15 set.
        repo.setMotionDetect(0, 1, 30, 1, 3, areas);
        ok(DevResult.DevCmd.setMotionDetect);
        repo.getMotionDetect(0);
        MotionSchedule motion = ((GetMotionDetectResult) ok(DevResult.DevCmd.getMotionDetect)).getDetectInfo();
        assertEquals(1, motion.channel);
        assertEquals(30, motion.startHour);
        assertArrayEquals(areas, motion.areaMask);

        // Sound detection.
        repo.setAudioDetect(0, 1, 3);
        ok(DevResult.DevCmd.setAudioDetect);
        repo.getAudioDetect(0);
        GetAudioDetectResult audio = ok(DevResult.DevCmd.getAudioDetect);
        assertEquals(1, audio.getAudioSwitch());
        assertEquals(3, audio.getAudioLevel());

        // Night vision.
        repo.setNightSwitch(0, 0, 1);
        ok(DevResult.DevCmd.setDevNightSwitch);
        repo.getNightSwitch(0);
        GetDevNightSwitchResult night = ok(DevResult.DevCmd.getDevNightSwitch);
        assertEquals(0, night.getAuto());
        assertEquals(1, night.getDayNight());

        // Light schedule, weekdays as a mask.
        boolean[] days = {true, false, true, false, true, false, false};
        // The asserts below fix how the four numbers map to fields, and days comes back as a
        // seven-entry weekMask.
        repo.setLightTimeInfo(0, 19, 15, 7, 45, days);
        ok(DevResult.DevCmd.setLightTimeInfo);
        repo.getLightTimeInfo(0);
        RecordSchedule light = ((GetLightTimeInfoResult) ok(DevResult.DevCmd.getLightTimeInfo)).getTimeInfo();
        assertEquals(19, light.channel);
        assertEquals(15, light.startHour);
        assertEquals(7, light.endHour);
        assertEquals(45, light.type);
        assertArrayEquals(days, light.weekMask);

        // Time: the device clock follows the phone's time; its time zone the phone's zone.
        repo.getDevTimeInfo(0);
        DevTimeInfo time = ((GetTimeInfoResult) ok(DevResult.DevCmd.getTimeInfo)).getDevTimeInfo();
        // The same DevTimeInfo read from the camera is sent back with only ntpOpen cleared, so
        // every other field, the time zone included, goes back unchanged.
        time.ntpOpen = 0;
        // Sets the clock one hour ahead of now (3,600,000 ms). Afterwards only ntpOpen and the
        // time zone are checked, not the clock itself.
        repo.resetDevTime(0, System.currentTimeMillis() + 3_600_000L, time);
        ok(DevResult.DevCmd.resetDevTime);
        repo.getDevTimeInfo(0);
        DevTimeInfo timeBack = ((GetTimeInfoResult) ok(DevResult.DevCmd.getTimeInfo)).getDevTimeInfo();
        assertEquals(0, timeBack.ntpOpen);
        assertEquals(time.timeZone, timeBack.timeZone);

        // Temperature alarm in Fahrenheit: the current value follows the unit.
        repo.setDevTemperature(0, 1, 1, 86.0, 50.0);
        ok(DevResult.DevCmd.setDevTemperature);
        repo.getDevTemperature(0);
        TempInfo temp = ((GetTempResult) ok(DevResult.DevCmd.getDevTemperature)).getTempInfo();
        assertEquals(1, temp.alarmSwitch);
        assertEquals(86, temp.maxTempF);
        assertEquals(10, temp.minTempC);
        // 72.5 is the current reading in Fahrenheit, which is 22.5 °C by the same formula; the
        // tolerance allows for rounding.
        assertEquals(72.5, temp.currTemp, 0.01);

        // Manual recording, camera switch, microphone and video mode show in the parameters.
        repo.setDevRecord(0, 0);
        ok(DevResult.DevCmd.setDevRecord);
        repo.setDevMicSwitch(0, 0);
        ok(DevResult.DevCmd.setDevMicSwitch);
        // Video mode 3 is read back below as mirrorMode.
        repo.setVideoMode(0, 3);
        ok(DevResult.DevCmd.setVideoMode);
        repo.getDevParamInfo(0);
        DevParamInfo param = ((GetDevParamInfoResult) ok(DevResult.DevCmd.getDevParamInfo)).getDevParamInfo();
        assertEquals(0, param.recordSwitch);
        assertEquals(0, param.micSwitch);
        assertEquals(3, param.mirrorMode);
        // This switch still shows the 1 sent with setMotionDetect at the start, so the motion step
        // must stay ahead of this read.
        assertEquals(1, param.motionDetectSwitch);

        // Formatting empties the SD card.
        repo.formatDevSdCard(0);
        // The format reply itself carries the SD info afterwards: nothing used, capacity still
        // reported.
        FormatDevSdResult format = ok(DevResult.DevCmd.formatDevSdCard);
        assertEquals(0, format.getDevSdInfo().usedSize);
        assertTrue(format.getDevSdInfo().totalSize > 0);

        // Wi-Fi: the networks the camera sees; joining one shows in the device info.
        repo.getDevWifiList(0);
        List<DevWifiInfo> wifi = ((GetDevWifiListResult) ok(DevResult.DevCmd.getDevWifiList)).getDevWifiInfoList();
        assertFalse(wifi.isEmpty());
        // Joins the last listed network, and getDevInfo must then report that SSID.
        String other = wifi.get(wifi.size() - 1).ssid;
        repo.setWifiInfo(0, other, "secret-pass");
        ok(DevResult.DevCmd.setWifiInfo);
        repo.getDevInfo(0);
        assertEquals(other, ((GetDevInfoResult) ok(DevResult.DevCmd.getDevInfo)).getDevInfo().wifiSSID);
        // An SSID the test takes to be absent from the camera's list is refused. reply is used
        // here instead of ok, so a nonzero code is accepted.
        repo.setWifiInfo(0, "Nowhere", "x");
        assertTrue(reply(DevResult.DevCmd.setWifiInfo).getResponseCode() != 0);
    }

    @Test
    public void capabilitiesReachDevCap() {
        DeviceControl repo = control(LIGHT_CAMERA);
        repo.getDevCapability(0);
        GetDevCapabilityResult result = ok(DevResult.DevCmd.getDevCapability);
        // DevCapParser turns the raw capability result into a DevCap for that uid. The flags
        // differ between the two cameras, which checks the parser against both.
        DevCap cap = DevCapParser.parseDevCap(LIGHT_CAMERA, result);
        assertNotNull(cap);
        assertTrue(cap.hasLight);
        assertFalse(cap.hasPtz);
        assertTrue(cap.hasSpeaker && cap.isSupportLullaby);
        assertTrue(cap.hasSdCard);

        // Builds a second control for the other camera; tearDown releases both.
        repo = control(CAMERA);
        repo.getDevCapability(0);
        cap = DevCapParser.parseDevCap(CAMERA, (GetDevCapabilityResult) ok(DevResult.DevCmd.getDevCapability));
        assertTrue(cap.hasPtz);
        assertFalse(cap.hasLight);
    }

    @Test
    public void switchedOffCameraAnswersWithAnError() {
        DeviceControl repo = control(CAMERA);
        // The camera goes offline after the control exists, so the requests below reach a camera
        // that no longer answers normally.
        StandInCameras.setOnline(CAMERA, false);
        repo.getDevInfo(0);
        // A read and a write both come back with the camera's offline error code instead of timing
        // out.
        assertEquals(StandInCameras.ERR_DEVICE_OFFLINE, reply(DevResult.DevCmd.getDevInfo).getResponseCode());
        repo.setMotionDetect(0, 1, 30, 1, 3, new boolean[16]);
        assertEquals(StandInCameras.ERR_DEVICE_OFFLINE, reply(DevResult.DevCmd.setMotionDetect).getResponseCode());
        StandInCameras.setOnline(CAMERA, true);
        // Back online, the same control succeeds again without being rebuilt.
        repo.getDevInfo(0);
        ok(DevResult.DevCmd.getDevInfo);
    }
}
