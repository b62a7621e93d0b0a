package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obravia.platform.api.bean.DeviceItem;
import com.obravia.platform.api.callback.ResultListener;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.DeviceListResponse;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.data.PlatformModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A phone on the Wi-Fi "HomeNet" with the app signed in (AppDriver.signedInWith), going through the
 * add-device screens as a person would: screens open as the app starts them, the one left is paused
 * and stopped, a finished one gives its result to the one under it.
 */
class AddDeviceDriver {

    static final String ACCOUNT = "owner@mail.example";
    static final String HOME_WIFI = "HomeNet";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> startedForResult = new HashMap<>();
    private final List<Activity> order = new ArrayList<>();

    void signIn() {
        AppDriver.signedInWith();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.CHANGE_WIFI_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(HOME_WIFI);
        shadowOf(info).setBSSID("02:00:00:00:01:00");
        shadowOf(info).setNetworkId(1);
        try {
            shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 23}));
        } catch (java.net.UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(wifi).setConnectionInfo(info);
        // The system's sticky notice of the network the phone is on.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    Activity open(Class<? extends Activity> cls) {
        return open(new Intent(app, cls));
    }

    Activity open(Intent intent) {
        AppDriver.resetLibraryState();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            screens.put(controller.get(), controller);
            order.add(controller.get());
            AppDriver.step();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The intent of the next screen the app starts within maxMillis, or null.
     */
    Intent nextStarted(long maxMillis) {
        for (long t = 0; t <= maxMillis; t += 100) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            AppDriver.step();
        }
        return null;
    }

    /**
     * The screen that from starts within maxMillis: from is paused and stopped, the new one opened.
     */
    Activity follow(Activity from, long maxMillis) {
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        Intent started = nextStarted(maxMillis);
        if (forResult == null) {
            forResult = shadowOf(from).peekNextStartedActivityForResult();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), started);
        if (!from.isFinishing()) {
            screens.get(from).pause().stop();
        }
        Activity next = open(started);
        if (forResult != null && forResult.requestCode >= 0 && started.getComponent().equals(forResult.intent.getComponent())) {
            startedForResult.put(next, forResult);
        }
        return next;
    }

    Activity tapAndFollow(Activity activity, int id) {
        tap(activity, id);
        return follow(activity, 5000);
    }

    /**
     * The screen finished: it is destroyed and the screen under it gets its result and comes back.
     */
    void back(Activity closed, Activity under) {
        assertTrue(closed.getClass().getSimpleName() + " finished", AppDriver.waitFor(5000, closed::isFinishing));
        ShadowActivity.IntentForResult asked = startedForResult.remove(closed);
        ShadowActivity closedShadow = shadowOf(closed);
        screens.remove(closed).pause().stop().destroy();
        order.remove(closed);
        if (asked != null) {
            shadowOf(under).receiveResult(asked.intent, closedShadow.getResultCode(), closedShadow.getResultIntent());
        }
        screens.get(under).restart().resume();
        AppDriver.step();
    }

    void closeAll() {
        for (int i = order.size() - 1; i >= 0; i--) {
            Activity activity = order.get(i);
            if (!activity.isDestroyed()) {
                screens.get(activity).pause().stop().destroy();
            }
        }
        AppDriver.closeAll();
    }

    /**
     * The devices of the signed-in account as the platform server lists them to the app.
     */
    Map<String, DeviceItem> accountDevices() {
        final AtomicReference<List<DeviceItem>> list = new AtomicReference<>();
        ResultListener listener = new ResultListener() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.getApiMethod() == ApiResponse.ApiMethod.getDeviceList) {
                    list.set(((DeviceListResponse) response).getDevices());
                }
            }
        };
        PlatformModule.getInstance().addCallback(listener);
        PlatformModule.getInstance().getDeviceList();
        AppDriver.waitFor(5000, () -> list.get() != null);
        PlatformModule.getInstance().removeCallback(listener);
        Map<String, DeviceItem> devices = new HashMap<>();
        for (DeviceItem item : list.get()) {
            devices.put(item.deviceId, item);
        }
        return devices;
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.step();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The dialog shown last, while it shows.
     */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
