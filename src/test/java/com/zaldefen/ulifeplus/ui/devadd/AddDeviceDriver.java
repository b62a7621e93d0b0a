package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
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
import com.zaldefen.ulifeplus.ScreenStack;
import com.zaldefen.ulifeplus.data.PlatformModule;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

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
class AddDeviceDriver extends ScreenStack {

    static final String ACCOUNT = "owner@mail.example";
    static final String HOME_WIFI = "HomeNet";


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
