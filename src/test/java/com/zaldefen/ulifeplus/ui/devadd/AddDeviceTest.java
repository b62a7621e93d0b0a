package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravia.platform.api.bean.DeviceItem;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.addap.BindDeviceActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.camera.StandInCameras;
import standin.camera.StandInPairing;
import standin.platform.PlatformServer;
import standin.system.ShadowPhoneCamera;

import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceDriver.ACCOUNT;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceDriver.HOME_WIFI;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceDriver.dialog;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceDriver.tap;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceDriver.text;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a camera, each way from the add-device chooser, on the stand-in platform server and
 * cameras: smart Wi-Fi, QR code shown to the camera, hotspot, network cable, sound, share code;
 * then the rules of the steps (label id, Wi-Fi password, a camera not reset or already added, a
 * smart Wi-Fi timeout).
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    private static final String LIVING_ROOM = "Z99C6100CAD9N9SRDMXL891M111A";
    private static final String FRONT_DOOR = "Z01K5100H2CAM0000000000000A1";
    private static final String SHOP_NVR = "Z02N9100H2NVR0000000000000B1";
    /**
     * Twelve characters, so the Wi-Fi step accepts it; wifiPasswordAndCameraIdAreChecked shows
     * that seven are refused.
     */
    private static final String WIFI_PASSWORD = "homenet-pass";

    /**
     * JUnit makes a new test instance per test, so each test gets its own driver and screen stack.
     */
    private final AddDeviceDriver phone = new AddDeviceDriver();

    @Before
    public void setUp() {
        // The permissions, GPS provider, HomeNet connection and sticky connectivity broadcast are
        // set before any screen opens; wifiThenLabel relies on the Wi-Fi step reading HomeNet from
        // them.
        phone.signIn();
    }

    @After
    public void tearDown() {
        // Ends the screens a test opened, so none of them carries over into the next test.
        phone.closeAll();
    }

    @Test
    public void qrLabelAndSmartWifiAddTheCameraToTheAccount() {
        StandInPairing.pressReset(LIVING_ROOM);
        Activity scan = wifiThenLabel(R.id.tv_way_smart_wifi, LIVING_ROOM);
        // No name has been typed, so the default "Camera" is what the server is later expected to
        // store.
        assertEquals("Camera", text(scan, R.id.et_device_name));

        Activity addWifi = phone.tapAndFollow(scan, R.id.btn_add_dev_next_step);
        // Waits up to 20000 ms for the next started screen, which must be the main screen; the
        // intent is kept so it can be opened below.
        Intent main = assertMainOpens(20000);
        assertTrue(addWifi.isFinishing());
        assertEquals(HOME_WIFI, StandInPairing.wifiOf(LIVING_ROOM));
        DeviceItem added = phone.accountDevices().get(LIVING_ROOM);
        assertEquals("Camera", added.deviceName);
        assertTrue(added.isOwn);
        // The main screen lists it.
        phone.open(main);
        assertTrue(AppDriver.waitFor(5000, () -> DeviceManager.getInstance().findDeviceById(LIVING_ROOM) != null));
    }

    @Test
    public void qrCodeShownToTheCameraThenFoundOnTheLan() {
        StandInPairing.pressReset(FRONT_DOOR);
        Activity scan = wifiThenLabel(R.id.tv_way_qr, FRONT_DOOR);
        Activity addQr = phone.tapAndFollow(scan, R.id.btn_add_dev_next_step);
        // First time for this account: the tip, which is not to come again.
        Dialog tip = tip();
        assertNotNull(tip);
        tip.findViewById(R.id.cbx_remessge).performClick();
        tip.findViewById(R.id.btn_confirm_qrcscan_tip).performClick();

        ImageView qr = addQr.findViewById(R.id.iv_qrcode);
        assertTrue(AppDriver.waitFor(5000, () -> qr.getDrawable() != null));
        StandInPairing.showToLens(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals(HOME_WIFI, StandInPairing.wifiOf(FRONT_DOOR));

        // Tells the app the camera has heard the code; the app then finds the camera on the LAN
        // and adds it.
        phone.tapAndFollow(addQr, R.id.btn_can_listen);
        assertMainOpens(20000);
        assertTrue(phone.accountDevices().containsKey(FRONT_DOOR));

        phone.open(AddQrActivityCM.class);
        assertNull(tip());
    }

    @Test
    public void hotspotSendsTheCameraTheWifiThenFindsItOnTheLanAndAddsIt() {
        StandInPairing.pressReset(LIVING_ROOM);
        Activity scan = wifiThenLabel(R.id.tv_way_ap, LIVING_ROOM);
        Activity description = phone.tapAndFollow(scan, R.id.btn_add_dev_next_step);
        Activity connect = phone.tapAndFollow(description, R.id.next_btn);
        // The connect screen shows the camera's hotspot, which is named after its id.
        assertTrue(AppDriver.waitFor(5000, () -> LIVING_ROOM.equals(text(connect, R.id.ap_wifi_tv))));

        Activity setWifi = phone.tapAndFollow(connect, R.id.ap_wifi_layout);
        assertEquals(HOME_WIFI, text(setWifi, R.id.et_wifi_ssid));
        // btn_set_wifi only starts the bind screen, so it is tapped and followed in two steps to
        // check the screen type.
        tap(setWifi, R.id.btn_set_wifi);
        Activity bind = phone.follow(setWifi);
        assertTrue(bind instanceof BindDeviceActivity);
        assertEquals(HOME_WIFI, StandInPairing.wifiOf(LIVING_ROOM));

        Intent main = assertMainOpens(20000);
        assertTrue(bind.isFinishing());
        assertTrue(phone.accountDevices().get(LIVING_ROOM).isOwn);
        phone.open(main);
        assertTrue(AppDriver.waitFor(5000, () -> DeviceManager.getInstance().findDeviceById(LIVING_ROOM) != null));
    }

    /**
     * Going back from the hotspot's LAN search before the camera is on: the search ends with its
     * screen, so the camera coming on later reaches neither the closed screen nor the add steps.
     */
    @Test
    public void hotspotSearchLeftBeforeTheCameraIsOnEndsWithItsScreen() {
        StandInPairing.pressReset(LIVING_ROOM);
        Activity scan = wifiThenLabel(R.id.tv_way_ap, LIVING_ROOM);
        Activity description = phone.tapAndFollow(scan, R.id.btn_add_dev_next_step);
        // The camera is off before the connect screen opens, so the LAN search started there finds
        // nothing yet.
        StandInCameras.setOnline(LIVING_ROOM, false);
        Activity connect = phone.tapAndFollow(description, R.id.next_btn);
        connect.onBackPressed();
        phone.back(connect, description);
        // Runs the work queued by leaving the screen before the snapshot is taken.
        AppDriver.step();
        LanDevice found = AddDeviceInfo.getInfo().mLanDevice;
        StandInCameras.setOnline(LIVING_ROOM, true);
        // waitFor returning false means mLanDevice stayed the same object for all 5000 ms after
        // the camera came back online.
        assertFalse(AppDriver.waitFor(5000, () -> AddDeviceInfo.getInfo().mLanDevice != found));
    }

    @Test
    public void networkCableAddsTheCameraFoundOnTheLan() {
        Activity chooser = phone.open(AddWaySelectActivityCM.class);
        Activity scan = phone.tapAndFollow(chooser, R.id.tv_way_lan);
        // The cable way shows its own hint on the scan screen.
        assertEquals(scan.getString(R.string.add_dev_lan_ti_shi), text(scan, R.id.tv_scan_tag));
        scanLabel(scan, StandInPairing.label(SHOP_NVR));
        assertTrue(AppDriver.waitFor(5000, () -> SHOP_NVR.equals(text(scan, R.id.et_device_id))));
        type(scan, R.id.et_device_name, "Shop");

        phone.tapAndFollow(scan, R.id.btn_add_dev_next_step);
        assertMainOpens(20000);
        assertEquals("Camera added", ShadowToast.getTextOfLatestToast());
        DeviceItem added = phone.accountDevices().get(SHOP_NVR);
        assertEquals("Shop", added.deviceName);
        assertEquals(2, added.deviceType);
    }

    @Test
    public void soundPairingTellsTheCameraTheWifiAndHearsItsAnswer() {
        StandInPairing.pressReset(FRONT_DOOR);
        Activity scan = wifiThenLabel(R.id.tv_way_voice, FRONT_DOOR);
        Activity voice = phone.tapAndFollow(scan, R.id.btn_add_dev_next_step);
        tap(voice, R.id.btn_voice_start);
        // The start button stays disabled while the sound pairing runs, so a second tap cannot
        // start another one.
        assertFalse(voice.findViewById(R.id.btn_voice_start).isEnabled());

        assertMainOpens(20000);
        assertEquals(HOME_WIFI, StandInPairing.wifiOf(FRONT_DOOR));
        assertTrue(phone.accountDevices().containsKey(FRONT_DOOR));
    }

    @Test
    public void sharedCodeAddsTheCameraAtOnce() {
        PlatformServer.get().addAccount("friend@mail.example", "Friend2024");
        // The friend's account owns the camera; the share code carries the camera id, that account
        // and its password.
        PlatformServer.get().bindDevice("friend@mail.example", FRONT_DOOR, "Friend's door");

        Activity chooser = phone.open(AddWaySelectActivityCM.class);
        Activity scan = phone.tapAndFollow(chooser, R.id.tv_way_share);
        scanLabel(scan, QRCodec.getSharingQRTextV1(FRONT_DOOR, "friend@mail.example", "Friend2024"));

        // No Wi-Fi or label step comes first, so the add is expected within 5000 ms, shared rather
        // than owned.
        assertMainOpens(5000);
        assertEquals("Camera added", ShadowToast.getTextOfLatestToast());
        DeviceItem shared = phone.accountDevices().get(FRONT_DOOR);
        assertEquals("Friend's door", shared.deviceName);
        assertFalse(shared.isOwn);
    }

    @Test
    public void wifiPasswordAndCameraIdAreChecked() {
        Activity chooser = phone.open(AddWaySelectActivityCM.class);
        Activity configWifi = phone.tapAndFollow(chooser, R.id.tv_way_smart_wifi);
        type(configWifi, R.id.et_wifi_psw, "seven77");
        tap(configWifi, R.id.btn_add_dev_next_step);
        assertEquals("The password must have at least 8 characters", ShadowToast.getTextOfLatestToast());
        // A wait of 0 finds no started screen: the refused password keeps the user on the Wi-Fi
        // step.
        assertNull(phone.nextStarted(0));

        type(configWifi, R.id.et_wifi_psw, WIFI_PASSWORD);
        Activity scan = phone.tapAndFollow(configWifi, R.id.btn_add_dev_next_step);
        // A label whose id is one character short.
        scanLabel(scan, StandInPairing.label(LIVING_ROOM).replace(LIVING_ROOM, LIVING_ROOM.substring(1)));
        assertEquals(scan.getString(R.string.add_dev_qr_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(scan, R.id.et_device_id));
        assertFalse(scan.findViewById(R.id.btn_add_dev_next_step).isEnabled());
    }

    @Test
    public void aCameraNotResetAndOneAddedAlreadyShowTheirDialogs() {
        // Between the check of the label and the adding, the camera's earlier owner (who never
        // reset it) has it again.
        Activity addQrScan = qrStepsThenBoundBy("earlier.owner@mail.example", LIVING_ROOM);
        Dialog notReset = waitForDialog();
        assertEquals(addQrScan.getString(R.string.dev_un_reset), ((TextView) notReset.findViewById(R.id.tv_msg)).getText().toString());
        notReset.findViewById(R.id.btn_confirm).performClick();
        // Confirming the not-reset dialog sends the user back to the Wi-Fi step to start over.
        assertEquals(ConfigWifiActivityCM.class.getName(), phone.nextStarted(5000).getComponent().getClassName());
        // Empties the screen stack so the second case starts from the chooser again.
        phone.closeAll();

        // This time the account itself added it meanwhile, from another phone.
        qrStepsThenBoundBy(ACCOUNT, FRONT_DOOR);
        Dialog already = waitForDialog();
        assertEquals("You have added this camera already", ((TextView) already.findViewById(R.id.tv_msg)).getText().toString());
        already.findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivityCM.class.getName(), phone.nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void smartWifiTimeoutOffersToTryAgain() {
        // The camera was not reset: it does not listen.
        Activity scan = wifiThenLabel(R.id.tv_way_smart_wifi, LIVING_ROOM);
        Activity addWifi = phone.tapAndFollow(scan, R.id.btn_add_dev_next_step);
        // Moves the main looper's clock 121 s ahead without real waiting, so the screen's delayed
        // timeout runs and shows its retry dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        AppDriver.step();
        Dialog retry = dialog();
        assertNotNull(retry);
        assertEquals(addWifi.getString(R.string.ambarella_setup05_fail_txt2_wifi),
                ((TextView) retry.findViewById(R.id.tv_ambarella_tip2)).getText().toString());
        // After the timeout the scan button reads "Search again"; once the camera is reset,
        // tapping it completes the add.
        assertEquals("Search again", text(addWifi, R.id.btn_lan_scan));
        retry.dismiss();

        StandInPairing.pressReset(LIVING_ROOM);
        tap(addWifi, R.id.btn_lan_scan);
        assertMainOpens(20000);
        assertTrue(phone.accountDevices().containsKey(LIVING_ROOM));
    }

    /**
     * Chooser -> way -> Wi-Fi entry (the phone's network, its password) -> the camera's label
     * scanned; returns the scan screen once it shows the id.
     */
    private Activity wifiThenLabel(int way, String uid) {
        Activity chooser = phone.open(AddWaySelectActivityCM.class);
        Activity configWifi = phone.tapAndFollow(chooser, way);
        // The SSID field is filled in from the phone's connection that signIn set up.
        assertEquals(HOME_WIFI, text(configWifi, R.id.et_wifi_ssid));
        type(configWifi, R.id.et_wifi_psw, WIFI_PASSWORD);
        Activity scan = phone.tapAndFollow(configWifi, R.id.btn_add_dev_next_step);
        scanLabel(scan, StandInPairing.label(uid));
        // The scan result reaches the id field asynchronously, hence the wait.
        assertTrue(AppDriver.waitFor(5000, () -> uid.equals(text(scan, R.id.et_device_id))));
        assertTrue(scan.findViewById(R.id.btn_add_dev_next_step).isEnabled());
        return scan;
    }

    /**
     * Taps the scan button and points the phone's camera at a QR code with this text.
     */
    private void scanLabel(Activity scan, String qrText) {
        // Opens the capture screen. pointAt is asserted true, meaning the code was read. Going
        // back hands the result to the scan screen below, as the driver passes finished screens'
        // results down.
        Activity capture = phone.tapAndFollow(scan, R.id.ibtn_qr_scan);
        assertTrue(ShadowPhoneCamera.pointAt(qrText));
        phone.back(capture, scan);
    }

    private Activity qrStepsThenBoundBy(String account, String uid) {
        Activity scan = wifiThenLabel(R.id.tv_way_qr, uid);
        // The binding happens while the scan screen is on top, before the add step runs.
        PlatformServer.get().addAccount(account, "Other2024");
        PlatformServer.get().bindDevice(account, uid, "Taken meanwhile");
        Activity addQr = phone.tapAndFollow(scan, R.id.btn_add_dev_next_step);
        // Confirming without ticking the box keeps the tip coming back, so a second call in the
        // same test finds it again.
        tip().findViewById(R.id.btn_confirm_qrcscan_tip).performClick();
        ImageView qr = addQr.findViewById(R.id.iv_qrcode);
        assertTrue(AppDriver.waitFor(5000, () -> qr.getDrawable() != null));
        // Returns the screen started by btn_can_listen, where the app meets the camera already
        // bound by someone else.
        return phone.tapAndFollow(addQr, R.id.btn_can_listen);
    }

    /**
     * The tip of the QR step, while it shows.
     */
    private static Dialog tip() {
        // Looks through every dialog shown, not only the latest one, so a dialog shown after the
        // tip cannot hide it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.cbx_remessge) != null) {
                return dialog;
            }
        }
        return null;
    }

    private Dialog waitForDialog() {
        // A shown dialog counts only if it has a tv_msg view, which rules out other dialogs such
        // as the QR tip.
        assertTrue(AppDriver.waitFor(20000, () -> dialog() != null && dialog().findViewById(R.id.tv_msg) != null));
        return dialog();
    }

    private Intent assertMainOpens(long maxMillis) {
        Intent main = phone.nextStarted(maxMillis);
        assertNotNull("main screen", main);
        assertEquals(MainActivityCM.class.getName(), main.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check rather than pass by chance.
        assertEquals(1001, main.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1));
        return main;
    }
}
