package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens a person goes through, as a phone keeps them: a screen opens as the app starts it,
 * the one left is paused and stopped, and a finished one gives its result to the one under it.
 */
public class ScreenStack {

    protected final Application app = RuntimeEnvironment.getApplication();
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> startedForResult = new HashMap<>();
    private final List<Activity> order = new ArrayList<>();

    public Activity open(Class<? extends Activity> cls) {
        return open(new Intent(app, cls));
    }

    public Activity open(Intent intent) {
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
    public Intent nextStarted(long maxMillis) {
        Intent[] started = new Intent[1];
        AppDriver.waitFor(maxMillis, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    public Activity follow(Activity from) {
        return follow(from, 5000);
    }

    /**
     * The screen that from starts within maxMillis: from is paused and stopped, the new one opened.
     */
    public Activity follow(Activity from, long maxMillis) {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Intent[] found = new Intent[1];
        AppDriver.waitFor(maxMillis, () -> {
            asked[0] = shadowOf(from).peekNextStartedActivityForResult();
            return (found[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        Intent started = found[0];
        ShadowActivity.IntentForResult forResult = asked[0];
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), started);
        ActivityController<? extends Activity> controller = screens.get(from);
        if (controller != null && !from.isFinishing()) {
            controller.pause().stop();
        }
        Activity next = open(started);
        if (forResult != null && forResult.requestCode >= 0 && forResult.intent.getComponent() != null
                && forResult.intent.getComponent().equals(started.getComponent())) {
            startedForResult.put(next, forResult);
        }
        return next;
    }

    public Activity tapAndFollow(Activity activity, int id) {
        tap(activity, id);
        return follow(activity);
    }

    /**
     * The screen has finished: it is destroyed and the screen under it gets its result (when it
     * asked for one) and comes back.
     */
    public void back(Activity closed, Activity under) {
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

    public void closeAll() {
        for (int i = order.size() - 1; i >= 0; i--) {
            Activity activity = order.get(i);
            if (!activity.isDestroyed()) {
                screens.get(activity).pause().stop().destroy();
            }
        }
        screens.clear();
        order.clear();
        AppDriver.closeAll();
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.step();
    }
}
