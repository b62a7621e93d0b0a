package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.onlineweb.OnLineWebActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import standin.cloud.CloudServer;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after login: the account's cameras from the platform server, status pushes,
 * refresh, taps on a row, the drawer menu and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * signUp adds these credentials to the platform server, and logIn types them into the login
     * screen.
     */
    private static final String ACCOUNT = "lena.holm@mail.example";
    private static final String PASSWORD = "Harbour2024";
    /** Stand-in cameras (stubs/host/standin/camera/cameras.csv): a camera, an NVR, a VR camera. */
    private static final String CAMERA = "Z01K5100H2CAM0000000000000A1";
    private static final String NVR = "Z02N9100H2NVR0000000000000B1";
    private static final String VR = "Z03V3100H2VRC0000000000000C1";

    /**
     * The application records every started activity, and started() and startedWithin() read from
     * that record.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PlatformServer.reset();
        // As on a new start, the login fetches the server addresses first (the update server too).
        PlatformModule.bsAddressReady = false;
        // The update check of a new start runs once per process; each test is a new start.
        Field instance = UpdateInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target object is null because the field is static; setAccessible lets reflection
        // write it whatever its declared access.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    @Test
    public void listShowsTheCamerasAndFollowsPushesRefreshAndTaps() {
        // The VR camera is set offline before login, so the first list already shows one row
        // online and one offline.
        signUp();
        PlatformServer.get().bindDevice(ACCOUNT, CAMERA, "Front door");
        PlatformServer.get().bindDevice(ACCOUNT, VR, "Living room");
        PlatformServer.get().setDeviceOnline(VR, false);
        Activity main = logIn();

        // Only two devices are bound at this point, so the list must settle at two rows.
        assertTrue(AppDriver.waitFor(5000, () -> rowCount(main) == 2));
        // An online row hides its offline tag with INVISIBLE, not GONE, so the comparisons below
        // use exactly that value.
        assertEquals(View.INVISIBLE, offlineTag(main, "Front door"));
        assertEquals(View.VISIBLE, offlineTag(main, "Living room"));

        // The camera goes offline: the server pushes its status and the row follows.
        PlatformServer.get().setDeviceOnline(CAMERA, false);
        assertTrue(AppDriver.waitFor(5000, () -> offlineTag(main, "Front door") == View.VISIBLE));
        PlatformServer.get().setDeviceOnline(CAMERA, true);
        assertTrue(AppDriver.waitFor(5000, () -> offlineTag(main, "Front door") == View.INVISIBLE));

        // A camera bound elsewhere shows after a pull to refresh.
        PlatformServer.get().bindDevice(ACCOUNT, NVR, "Garage");
        ((SwipeRefreshLayout.OnRefreshListener) main).onRefresh();
        // Waiting for both conditions ensures the refresh has finished and not only that the third
        // row has appeared.
        assertTrue(AppDriver.waitFor(5000, () -> rowCount(main) == 3 && loaded(main)));

        // Each tap starts one activity, and started() takes its intent from the queue before the
        // next tap adds another.
        row(main, "Front door").performClick();
        assertEquals("com.zaldefen.ulifeplus.ui.play.PlayActivityCM", started().getComponent().getClassName());
        row(main, "Living room").performClick();
        assertEquals("com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM", started().getComponent().getClassName());
        // The NVR opens once its four channels are set up.
        assertTrue(AppDriver.waitFor(5000, () -> offlineTag(main, "Garage") == View.INVISIBLE));
        // The wait above lets the NVR's row turn online before the tap.
        row(main, "Garage").performClick();
        assertEquals("com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM", started().getComponent().getClassName());
        // The settings button inside a row opens the device settings for that row and passes the
        // device id as an extra.
        row(main, "Front door").findViewById(R.id.ibtn_setting).performClick();
        Intent settings = started();
        assertEquals("com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM", settings.getComponent().getClassName());
        assertEquals(CAMERA, settings.getStringExtra("EXTRA_DEVICE_ID"));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        signUp();
        Activity main = logIn();
        assertTrue(AppDriver.waitFor(5000, () -> loaded(main)));
        // Each pair is a drawer view's id name and the activity class its tap must start; the ids
        // are looked up by name when each entry is tapped.
        String[][] entries = {
                {"tv_msg_center", "com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM"},
                {"btn_add_dev", "com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM"},
                {"tv_modify_psw", "com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM"},
                {"tv_about", "com.zaldefen.ulifeplus.ui.about.AboutActivityCM"},
                {"tv_feedback", "com.zaldefen.ulifeplus.ui.feedback.FeedbackActivityCM"},
                {"tv_experience_center", "com.zaldefen.ulifeplus.ui.main.ExperienceActivityCM"},
        };
        for (String[] entry : entries) {
            tapMenu(main, entry[0]);
            Intent started = shadowOf(app).getNextStartedActivity();
            // Using the id name as the assertion message shows which entry failed.
            assertNotNull(entry[0], started);
            assertEquals(entry[0], entry[1], started.getComponent().getClassName());
        }

        // The online store opens the store's page, the one with a share button.
        tapMenu(main, "tv_online_store");
        // The store intent is actually opened here, unlike the entries above, so that its title
        // and loaded URL can be checked.
        Activity store = AppDriver.open(started());
        assertTrue(store instanceof OnLineWebActivityCM);
        assertEquals("Online store", ((TextView) store.findViewById(R.id.text_title)).getText().toString());
        assertEquals(app.getString(R.string.online_store_url), shadowOf((WebView) store.findViewById(R.id.onLineWebView)).getLastLoadedUrl());

        // No newer version on the server.
        tapMenu(main, "tv_check_update");
        // The server has no newer app version in this test, so the check ends in this toast.
        assertEquals("You have the newest version", ShadowToast.getTextOfLatestToast());

        // Logging out first asks for confirmation; clicking the positive button confirms it.
        tapMenu(main, "tv_zhu_xiao");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the logout work posted by the click run before the started intent is read.
        AppDriver.step();
        // Logging out starts the app anew.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                started().getComponent());
    }

    @Test
    public void newerVersionOpensTheUpdateScreen() {
        String url = CloudServer.get().publish("/app/ulifeplus-3.0.apk", "ulifeplus 3.0".getBytes(StandardCharsets.UTF_8));
        // The server offers version code 3 with its APK at the published URL, so the check at
        // start-up finds a newer version.
        PlatformServer.get().publishApp(app.getPackageName(), 3, "3.0", "New player", url);
        signUp();
        logIn();

        // No tap is involved: the update screen is started on its own after login, so the test
        // waits real time for it.
        Intent update = startedWithin(5000);
        assertEquals("com.zaldefen.ulifeplus.ui.update.UpdateActivityCM", update.getComponent().getClassName());
        Activity screen = AppDriver.open(update);
        assertEquals("New version: 3.0", ((TextView) screen.findViewById(R.id.tv_versionName)).getText().toString());
    }

    private void signUp() {
        PlatformServer.get().addAccount(ACCOUNT, PASSWORD);
    }

    private Activity logIn() {
        Activity login = AppDriver.open(new Intent(app, LoginActivityCM.class));
        type(login, R.id.et_userName, ACCOUNT);
        type(login, R.id.et_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Login talks to the platform server asynchronously, so the main screen's intent is waited
        // for in real time.
        Intent main = startedWithin(5000);
        assertEquals(MainActivityCM.class.getName(), main.getComponent().getClassName());
        return AppDriver.open(main);
    }

    private void tapMenu(Activity main, String idName) {
        // getIdentifier resolves the id name at run time and returns 0 when there is no such name.
        main.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName())).performClick();
        AppDriver.step();
    }

    private static int rowCount(Activity main) {
        return ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The row that shows the name, scrolled into view. */
    private static View row(Activity main, String name) {
        // Rows that are not laid out have no view holder, so each position is scrolled into view
        // and stepped before it is read.
        RecyclerView list = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < rowCount(main); i++) {
            list.scrollToPosition(i);
            AppDriver.step();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The first row whose name matches is returned, so the names in a test must be unique.
            if (name.equals(((TextView) row.findViewById(R.id.tv_device_name)).getText().toString())) {
                return row;
            }
        }
        // Throwing AssertionError makes a missing row fail the test with its name in the message.
        throw new AssertionError("no row named " + name);
    }

    private static int offlineTag(Activity main, String name) {
        return row(main, name).findViewById(R.id.img_dev_view_offline_tag).getVisibility();
    }

    private static boolean loaded(Activity main) {
        // The list counts as loaded once the refresh spinner has stopped.
        return !((SwipeRefreshLayout) main.findViewById(R.id.refresh_view)).isRefreshing();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next screen
        // that was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private Intent startedWithin(long maxMillis) {
        // The one-element array lets the lambda store the intent, because a lambda may capture
        // only effectively final locals.
        Intent[] next = new Intent[1];
        AppUpdateTest.waitReal(maxMillis, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The result of waitReal is not used; a null intent fails the test here with the latest
        // toast, such as a login error, as the message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next[0]);
        return next[0];
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
