package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a phone would: launches what the manifest names as launcher, lets time pass
 * on the main looper while the stand-ins answer on their own threads, and opens each activity
 * that the app starts.
 */
public class AppDriver {

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Starts the launcher activity of the manifest with the intent a home screen sends.
     */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return open(main);
    }

    /**
     * Answers the app's last permission request as a person tapping "Allow" would.
     */
    public static void allowPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /**
     * Creates, starts and resumes the activity that the intent names; then, as a phone does, the
     * screens that finished are destroyed, so that they hear no more results.
     */
    public static Activity open(Intent intent) {
        resetLibraryState();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            opened.add(controller);
            controller.setup();
            for (ActivityController<? extends Activity> finished : opened) {
                if (finished.get().isFinishing() && !finished.get().isDestroyed()) {
                    finished.pause().stop().destroy();
                }
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Library state kept in static fields outlives a test, though each test is a fresh phone:
     * ButterKnife ignores clicks until the main looper has run the task that the previous click
     * posted, and FileProvider keeps the folders of the previous test's storage.
     */
    public static void resetLibraryState() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Destroys every activity opened so far, so that none of them hears the next test's results.
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /**
     * Lets up to maxMillis of app time pass (in steps of 100 ms, each also a short real wait for the
     * stand-ins' threads) until the app starts another of its activities; opens and returns it, or
     * returns null. Intents for the system's own screens (a permission dialog) are passed over.
     */
    public static Activity next(long maxMillis) {
        Activity[] found = new Activity[1];
        waitFor(maxMillis, () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                found[0] = open(started);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Lets 100 ms of app time pass.
     */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets app time pass until the condition holds, at most maxMillis; then, on a slow machine, waits
     * out the rest of maxMillis in real time for the stand-ins' threads, with the app's clock held.
     */
    public static boolean waitFor(long maxMillis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + maxMillis;
        for (long t = 0; t <= maxMillis; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /**
     * Leaves the app as the main screen does for an account that owns the stand-in cameras uids:
     * the account signed in on the stand-in platform server, the cameras in the device list and
     * their device sessions connected. Returns the devices in the order given.
     */
    public static List<com.zaldefen.ulifeplus.entity.Device> signedInWith(String... uids) {
        String account = "owner@mail.example";
        standin.platform.PlatformServer.reset();
        standin.camera.StandInCameras.reset();
        com.zaldefen.ulifeplus.manager.DeviceManager.getInstance().clear();
        standin.platform.PlatformServer.get().addAccount(account, "Owner2024");
        com.obravia.platform.api.ServerSelector.getInstance().setServers(java.util.Collections.singletonList(
                new com.obravia.platform.api.bean.ServerAddress(3, standin.platform.PlatformServer.HOST,
                        standin.platform.PlatformServer.ACCOUNT_PORTS[0], "")));
        com.zaldefen.ulifeplus.data.PlatformModule.getInstance().login(account, "Owner2024");
        waitFor(5000, () -> com.zaldefen.ulifeplus.UlifeplusApp.instance.userInfo != null);
        List<com.zaldefen.ulifeplus.entity.Device> devices = new ArrayList<>();
        for (String uid : uids) {
            standin.platform.PlatformServer.get().bindDevice(account, uid, uid);
            com.zaldefen.ulifeplus.entity.Device device = new com.zaldefen.ulifeplus.entity.Device(uid);
            device.deviceType = standin.camera.StandInCameras.get(uid).type;
            device.setPlatDevOnline(true);
            devices.add(device);
        }
        com.zaldefen.ulifeplus.manager.DeviceManager.getInstance().updateDevices(new ArrayList<>(devices));
        for (com.zaldefen.ulifeplus.entity.Device device : devices) {
            device.getConnection().connect(0);
            waitFor(5000, () -> device.getConnection().isConnected());
        }
        return devices;
    }

    /**
     * The texts a person sees on the screen: shown text views, and the hints of empty fields.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = ((EditText) view).getHint();
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
