/*
 * Runs the alarm-message flow end to end against PlatformServer, StandInCameras and CloudServer.
 * setUp gives each test a fresh account with one bound camera, and logIn signs in through the
 * login screen. Alarms reach the app either from a camera or as a broadcast built by push. Tests
 * then read results through the notification manager's shadow, the message store's DAO and the
 * visible screens. Because one process runs every test, setUp and tearDown release the data
 * module, and setUp clears the notification helper's singleton. Several calls to AppDriver.waitFor
 * pass a condition that never holds, which simply lets one second go by.
 */
package com.zaldefen.ulifeplus.ui.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.obravia.platform.device.model.DevAlarmInfo;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.pushmsg.PushMsgDao;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.NotificationHelper;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.message.detail.MessageDetailActivity;
import com.zaldefen.ulifeplus.ui.message.settingsnew.MessageSettingsNewActivityCM;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.camera.StandInCameras;
import standin.cloud.CloudServer;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alarm messages on the stand-in platform server and cameras: the push becomes a notification and
 * a stored message, the detail marks it read, the message centre opens a message's picture to save
 * and deletes, the settings turn a device's push off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static final String ACCOUNT = "ida.lund@mail.example";
    private static final String PASSWORD = "Harbour2024";
    /**
     * Only the front door is bound to the account in setUp, so the garage is unknown to the
     * account unless a test binds it.
     */
    private static final String FRONT_DOOR = "Z01K5100H2CAM0000000000000A1";
    private static final String GARAGE = "A01C6100H2CAM0000000000000A2";

    @Before
    public void setUp() throws Exception {
        PlatformServer.reset();
        StandInCameras.reset();
        // One process runs every test: the store and the notification helper of an earlier
        // test's application go.
        DataModule.releaseModule();
        // Setting the static field to null by reflection makes the next use create a helper for
        // this test's application rather than reuse one tied to an earlier application.
        Field helper = NotificationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        PlatformServer.get().addAccount(ACCOUNT, PASSWORD);
        PlatformServer.get().bindDevice(ACCOUNT, FRONT_DOOR, "Front door");
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        DataModule.releaseModule();
    }

    @Test
    public void cameraAlarmBecomesNotificationAndOpensReadDetail() {
        logIn();

        StandInCameras.raiseAlarm(FRONT_DOOR, 2);

        // Waits for the first notification. The stored messages are then checked field by field;
        // each must carry the bound device's id and name and still be unread.
        assertTrue(AppDriver.waitFor(5000, () -> !notifications().isEmpty()));
        List<PushMessage> stored = stored();
        assertFalse(stored.isEmpty());
        for (PushMessage message : stored) {
            assertEquals(FRONT_DOOR, message.uid);
            assertEquals("Front door", message.name);
            assertFalse(message.isRead);
        }

        Notification notification = notifications().get(0);
        assertTrue(shadowOf(notification).getContentText().toString().contains("Front door"));
        // Opening the detail is what marks a message read. The test polls for up to 8 seconds for
        // any stored message to read as read, rather than expecting it at once.
        Activity detail = tap(notification);
        assertTrue(detail instanceof NotificationDetailActivityCM);
        assertEquals("From: Front door", text(detail, R.id.tv_msgFrom));
        assertFalse(text(detail, R.id.tv_msgType).isEmpty());
        assertTrue(AppDriver.waitFor(8000, () -> {
            for (PushMessage message : stored()) {
                if (message.isRead) return true;
            }
            return false;
        }));
    }

    @Test
    public void messageOfDeviceNotOnAccountIsDroppedAfterAutoLogin() {
        logIn();
        AppDriver.closeAll();
        // The app is not running: no user in memory, only the stored sign-in.
        UlifeplusApp.instance.userInfo = null;
        // The garage is not bound to this account, so after the sign-in the app deletes its one
        // stored message and names the device in a toast.
        push(GARAGE, null);
        assertEquals(1, stored().size());

        Activity detail = tap(notifications().get(0));

        assertTrue(detail instanceof NotificationDetailActivityCM);
        assertTrue(AppDriver.waitFor(8000, () -> stored().isEmpty()));
        assertEquals("This device is not on your account: " + GARAGE, ShadowToast.getTextOfLatestToast());
        assertNotNull(UlifeplusApp.instance.userInfo);
    }

    @Test
    public void messageCentreDetailSwipeAndEditModeDelete() throws IOException {
        Activity main = logIn();
        // A blank 64 by 48 PNG is published on CloudServer. The URL that publish returns becomes
        // the first message's picture address, and the two later messages have none.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        push(FRONT_DOOR, CloudServer.get().publish("/alarm/front-door.png", png.toByteArray()));
        push(FRONT_DOOR, null);
        push(FRONT_DOOR, null);
        click(main, R.id.tv_msg_center);
        Activity centre = AppDriver.next(5000);
        assertTrue(centre instanceof MessageCenterActivityCM);
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitFor(8000, () -> list.getChildCount() == 3));
        // Row 0 holds the latest push and must still show the unread mark.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_unread).getVisibility());

        // The oldest row, the message with a picture, opens its detail, which saves the picture.
        ((View) list.getChildAt(2).findViewById(R.id.iv_type).getParent()).performClick();
        Activity detail = AppDriver.next(5000);
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("Message detail", text(detail, R.id.text_title));
        // A GlideBitmapDrawable in the zoom view means the picture was fetched and decoded, so
        // saving has something to write.
        assertTrue(AppDriver.waitFor(8000, () -> ((ImageView) detail.findViewById(R.id.zoom_iv)).getDrawable() instanceof GlideBitmapDrawable));
        click(detail, R.id.btn_save);
        assertTrue(AppDriver.waitFor(8000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Picture saved: ")));
        // The saved file's name follows the published path: "/alarm/front-door.png" is expected as
        // alarm_front-door.png in the account's folder, and the file must not be empty.
        assertTrue(new File(FileUtils.getUserDir(ACCOUNT), "alarm_front-door.png").length() > 0);

        // Swipe the first row to the left and tap the delete item that it uncovers.
        swipeLeft(list.getChildAt(0));
        findByText(list.getChildAt(0), "Delete").performClick();
        // Deleting one row of three leaves two messages in the store.
        assertTrue(AppDriver.waitFor(8000, () -> stored().size() == 2));

        // The title bar's right text enters edit mode, whose selection menu must appear before
        // select-all and delete are tapped.
        click(centre, R.id.right_text);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.select_menu).getVisibility());
        click(centre, R.id.btn_selectAll);
        click(centre, R.id.btn_delete);
        assertTrue(AppDriver.waitFor(8000, () -> stored().isEmpty()));
        // One more main-thread pass lets the adapter and the menu catch up after the store has
        // emptied.
        AppDriver.step();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, centre.findViewById(R.id.select_menu).getVisibility());
    }

    @Test
    public void pushOffForDeviceStopsItsMessages() {
        PlatformServer.get().bindDevice(ACCOUNT, GARAGE, "Garage");
        logIn();
        Activity centre = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivityCM.class));
        RecyclerView messages = centre.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitFor(8000, () -> messages.getAdapter() != null));
        click(centre, R.id.btn_setting);
        Activity settings = AppDriver.next(5000);
        assertTrue(settings instanceof MessageSettingsNewActivityCM);
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitFor(8000, () -> list.getChildCount() == 2));
        // The switches take the server's push state of each device first.
        AppDriver.waitFor(1000, () -> false);

        View row = rowNamed(list, "Front door");
        SwitchButton push = row.findViewById(R.id.switch_button);
        assertTrue(push.isChecked());
        push.toggle();
        // The switch takes effect only through DeviceManager, so the test goes on only once the
        // device's own push flag is off.
        assertTrue(AppDriver.waitFor(8000, () -> !DeviceManager.getInstance().findDeviceById(FRONT_DOOR).isPushMsgOpen()));
        AppDriver.waitFor(1000, () -> false);

        StandInCameras.raiseAlarm(FRONT_DOOR, 2);
        StandInCameras.raiseAlarm(GARAGE, 2);

        // Alarms come from both devices. After the first stored message, one more second lets any
        // later message arrive, and every stored message must then be the garage's.
        assertTrue(AppDriver.waitFor(5000, () -> !stored().isEmpty()));
        AppDriver.waitFor(1000, () -> false);
        for (PushMessage message : stored()) {
            assertEquals(GARAGE, message.uid);
        }
    }

    /**
     * Logs in on the login screen and opens the main screen, which loads the account's cameras.
     */
    private Activity logIn() {
        // The login screen is opened directly by intent. The waits below need both the front door
        // in DeviceManager and a DataModule instance before the main screen is handed back.
        Activity login = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityCM.class));
        ((EditText) login.findViewById(R.id.et_userName)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = AppDriver.next(5000);
        assertNotNull(main);
        assertTrue(AppDriver.waitFor(5000, () -> DeviceManager.getInstance().findDeviceById(FRONT_DOOR) != null
                && DataModule.getInstance() != null));
        // The long connection comes up and the account registers for pushes.
        AppDriver.waitFor(1000, () -> false);
        return main;
    }

    /**
     * A camera's alarm as the device layer hands it to the app, with the address of its picture.
     */
    private static void push(String deviceId, String picUrl) {
        DevAlarmInfo alarm = new DevAlarmInfo();
        alarm.deviceId = deviceId;
        alarm.alarmType = 1;
        alarm.picUrl = picUrl;
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside the app's own package. AppDriver.step then lets
        // the receiver run before the caller reads the store; a null picUrl gives a message
        // without a picture.
        app.sendBroadcast(new Intent("com.zaldefen.pushmsg.action").setPackage(app.getPackageName())
                .putExtra("EXTRA_PUSH_MSG", alarm));
        AppDriver.step();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns all notifications posted so far, as the shadow of the notification manager
        // records them.
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Taps the notification and opens the screen that it starts.
     */
    private static Activity tap(Notification notification) {
        try {
            // Sending the content intent starts what a tap would. A cancelled intent becomes an
            // unchecked exception, so callers need no throws clause.
            notification.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        return AppDriver.next(5000);
    }

    /**
     * Every message in the app's store, read through its DAO (the store's listeners hear nothing).
     */
    private static List<PushMessage> stored() {
        DataModule.getInstance();
        // A null query result is returned as an empty list, so callers can call size and isEmpty
        // directly.
        List<PushMessage> messages = PushMsgDao.getInstance(RuntimeEnvironment.getApplication(), null).queryAll();
        return messages == null ? new ArrayList<PushMessage>() : messages;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the parent of the first TextView whose text equals the given
     * string, or null when none matches. The parent is what the caller clicks.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void swipeLeft(View row) {
        // Sends a press at x 300, then four moves leftward to x 60, 20 ms apart and half way down
        // the row. This 240 px drag is what uncovers the row's menu item.
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        int[] xs = {300, 260, 200, 120, 60};
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        AppDriver.step();
    }

    /**
     * A tap, then the time a person takes before the next one (the buttons ignore a second tap
     * until the main thread has run).
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.step();
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out as children are searched; a missing name fails the test with that
            // name.
            TextView label = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(label.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }
}
