package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.ScreenStack;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.camera.StandInCamera;
import standin.camera.StandInCameras;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Takes the settings tests where a user goes: signs in with cameras bound to the account, taps the
 * gear of a camera on the main screen and the rows of the settings screens. Screens are opened as
 * the app starts them and paused, resumed and given results as a phone would.
 */
public class SettingsDriver extends ScreenStack {

    static final String ACCOUNT = "owner@mail.example";
    static final String PASSWORD = "Owner2024";
    static final String LIVING_ROOM = "Z99C6100CAD9N9SRDMXL891M111A";
    /** The camera with a light ("K5"). */
    static final String FRONT_DOOR = "Z01K5100H2CAM0000000000000A1";


    /**
     * A fresh server and cameras; the account owns the cameras (named as in the cameras' list)
     * and signs in; returns the main screen once it lists them.
     */
    public Activity signIn(String... uids) {
        PlatformServer.reset();
        StandInCameras.reset();
        DeviceManager.getInstance().clear();
        PlatformServer.get().addAccount(ACCOUNT, PASSWORD);
        for (String uid : uids) {
            PlatformServer.get().bindDevice(ACCOUNT, uid, StandInCameras.get(uid).name);
        }
        return logIn(uids);
    }

    /**
     * A new start of the app: the account signs in and the main screen is returned once it lists
     * the cameras.
     */
    Activity logIn(String... uids) {
        // As on a new start, the login fetches the server addresses first.
        PlatformModule.bsAddressReady = false;
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityCM.class));
        type(login, R.id.et_userName, ACCOUNT);
        type(login, R.id.et_password, PASSWORD);
        Activity main = tapAndFollow(login, R.id.btn_login);
        for (final String uid : uids) {
            assertTrue(AppDriver.waitFor(5000, () -> DeviceManager.getInstance().findDeviceById(uid) != null));
        }
        AppDriver.step();
        return main;
    }

    /**
     * Taps the gear in the camera's row of the main screen and waits until the settings screen
     * has read the camera.
     */
    public Activity openSettings(Activity main, String uid) {
        final String name = DeviceManager.getInstance().findDeviceById(uid).deviceName;
        View gear = findInRow(main.getWindow().getDecorView(), name, R.id.ibtn_setting);
        assertNotNull("gear of " + name, gear);
        gear.performClick();
        Activity settings = follow(main);
        AppDriver.waitFor(5000, () -> settings.findViewById(R.id.siv_pir).isShown());
        AppDriver.step();
        return settings;
    }

    /**
     * Taps the switch of a settings row.
     */
    static void flip(Activity activity, int rowId) {
        activity.findViewById(rowId).findViewById(R.id.siv_switch).performClick();
        AppDriver.step();
    }

    static boolean checked(Activity activity, int rowId) {
        return ((Checkable) activity.findViewById(rowId).findViewById(R.id.siv_switch)).isChecked();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * The texts of a settings row (title, value).
     */
    static List<String> rowTexts(Activity activity, int rowId) {
        List<String> texts = new ArrayList<>();
        ViewGroup row = activity.findViewById(rowId);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && !(row.getChildAt(i) instanceof Checkable)) {
                texts.add(text(row.getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Taps a view of the dialog shown last.
     */
    static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(id).performClick();
        AppDriver.step();
    }

    /**
     * A setting of the stand-in camera (the keys of its replies).
     */
    static JsonObject camera(String uid) {
        StandInCamera camera = StandInCameras.get(uid);
        synchronized (camera) {
            return ReflectionHelpers.<JsonObject>getField(camera, "settings").deepCopy();
        }
    }

    static int cameraInt(String uid, String key) {
        return camera(uid).get(key).getAsInt();
    }

    static boolean waitForCamera(final String uid, final String key, final int value) {
        return AppDriver.waitFor(5000, () -> cameraInt(uid, key) == value);
    }

    /**
     * The view with the id in the row (a parent of it) that shows the text.
     */
    private static View findInRow(View root, String text, int id) {
        List<View> candidates = new ArrayList<>();
        collect(root, id, candidates);
        for (View candidate : candidates) {
            for (View row = candidate; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (hasText(row, text)) {
                    return candidate;
                }
                if (row.getParent() instanceof android.support.v7.widget.RecyclerView) {
                    break;
                }
            }
        }
        return null;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
