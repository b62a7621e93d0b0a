/*
 * Draws the marks over a video pane from state that its setters record and then hand to the
 * handler as a single refresh. Each setter stores a field and calls post, which drops a refresh
 * still waiting and queues a new one, so a burst of setters ends in one repaint. refresh reads all
 * the fields together and decides every mark from them, so a mark's visibility depends on several
 * fields, never on one setter alone. Taps on the message and the "+" call the abstract callbacks,
 * which a subclass fills in. suspend hides the marks for now, and destroy removes them for good.
 */
package com.zaldefen.media.player.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.media.player.PlayerView;
import com.zaldefen.ulifeplus.R;

/**
 * The overlay of one PlayerView: loading while the stream opens (status 20, 21), nothing while
 * it plays (22), a retry message when it fails (24), the camera-off message, the "+" of an empty
 * pane in the four-pane grid (display mode 0), temperature, signal, record and sound marks, and the
 * frame of the focused pane. Setters may be called from any thread; the views change on the
 * handler's thread.
 */
public abstract class ViewController {

    private final Context context;
    private final PlayerView playerView;
    private final Handler handler;

    private final ProgressBar loadingView;
    private final TextView messageView;
    private final TextView addView;
    private final TextView infoView;
    private final TextView recordView;

    /**
     * Starts at 23, a value that no branch in refresh tests, so a pane with a device shows no
     * loading, no failure message and no info until setStatus gives a status that refresh handles.
     */
    private int status = 23;
    private int displayMode = 4;
    private boolean switchOn = true;
    /**
     * Only matters while the camera is off: it picks the tappable camera-off text and decides
     * whether a tap calls onReconnect.
     */
    private boolean owned = true;
    private String temperature;
    private boolean temperatureExceeded;
    /**
     * Below zero means no signal is known, and refresh then leaves the signal text out of the info
     * line.
     */
    private int signalLevel = -1;
    private boolean recording;
    private boolean sound;
    private boolean focused;
    private boolean zoomed;
    private int orientation = 30;
    /**
     * Set only by destroy; after that, refresh does nothing even when a later setter posts it
     * again.
     */
    private boolean destroyed;

    public ViewController(Context context, PlayerView playerView, Handler handler) {
        this.context = context;
        this.playerView = playerView;
        this.handler = handler;

        loadingView = new ProgressBar(context);
        loadingView.setIndeterminate(true);
        playerView.addView(loadingView, centered());

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is judged on the fields as they are at tap time, in the same order
                // refresh uses: camera off first, and only then a failed stream with status 24.
                if (!switchOn) {
                    if (owned) {
                        onReconnect();
                    }
                } else if (status == 24) {
                    onRetry();
                }
            }
        });
        playerView.addView(messageView, centered());

        addView = new TextView(context);
        addView.setText("+");
        addView.setTextSize(40);
        addView.setTextColor(Color.WHITE);
        // The "+" is a bare text glyph, so screen readers get the add-device description.
        addView.setContentDescription(context.getString(R.string.play_add_device));
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
        playerView.addView(addView, centered());

        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        infoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        playerView.addView(infoView, infoLp);

        recordView = new TextView(context);
        recordView.setTextColor(Color.RED);
        recordView.setText(R.string.play_recording);
        RelativeLayout.LayoutParams recordLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        recordLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        recordLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        playerView.addView(recordView, recordLp);

        // This first refresh runs straight away on the constructing thread, not through the
        // handler, so the marks are correct as soon as the views are added.
        refresh();
    }

    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    /** Tap on the camera-off message: turn the camera on and play. */
    public abstract void onReconnect();

    /** Tap on the "+" of an empty pane. */
    public abstract void onTap();

    /** Tap on the failure message. */
    public abstract void onRetry();

    public abstract void onRestart();

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /**
     * Removing before posting merges setters called close together into one run; for example,
     * setStatus(22) then setMute(true) repaint once.
     */
    private void post() {
        handler.removeCallbacks(refresher);
        handler.post(refresher);
    }

    private void refresh() {
        if (destroyed) {
            return;
        }
        // Without a device, only the "+" can show, and it shows only in the grid (display mode 0);
        // loading, the message and the info need a device.
        boolean hasDevice = playerView.getDevice() != null;
        addView.setVisibility(displayMode == 0 && !hasDevice ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(hasDevice && switchOn && (status == 20 || status == 21) ? View.VISIBLE : View.GONE);
        // Camera off comes before a failed stream: with switchOn false and status 24, the
        // camera-off text shows. When owned is true that text is the tappable one, and the tap
        // then reconnects.
        if (hasDevice && !switchOn) {
            messageView.setText(owned ? R.string.play_camera_off_tap : R.string.play_camera_off);
            messageView.setVisibility(View.VISIBLE);
        } else if (hasDevice && status == 24) {
            messageView.setText(R.string.play_failed_tap_retry);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        // Pieces go in the order temperature, signal, sound, with two spaces only between pieces
        // that are present. Signal 3 and sound, with no temperature, give the signal text, two
        // spaces, then the sound mark, and no leading gap.
        StringBuilder info = new StringBuilder();
        if (temperature != null) {
            info.append(temperature);
        }
        if (signalLevel >= 0) {
            info.append(info.length() > 0 ? "  " : "").append(context.getString(R.string.play_signal_level, signalLevel));
        }
        if (sound) {
            info.append(info.length() > 0 ? "  " : "").append(context.getString(R.string.play_sound_mark));
        }
        infoView.setText(info);
        // Red tells that the temperature is exceeded, and it colours the whole info line, signal
        // and sound included.
        infoView.setTextColor(temperatureExceeded ? Color.RED : Color.WHITE);
        // Info shows only while the stream plays (22), the picture is not zoomed, and there is
        // some text; the record mark does not depend on any of these.
        infoView.setVisibility(hasDevice && status == 22 && !zoomed && info.length() > 0 ? View.VISIBLE : View.GONE);
        recordView.setVisibility(recording ? View.VISIBLE : View.GONE);
        // A new stroke drawable is made on each refresh: 4 px in landscape (60), 2 px in any other
        // orientation.
        if (focused) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(orientation == 60 ? 4 : 2, Color.YELLOW);
            playerView.setForeground(frame);
        } else {
            playerView.setForeground(null);
        }
    }

    public void setStatus(int status) {
        this.status = status;
        post();
    }

    /**
     * 4: a single pane; 0: a pane of the four-pane grid.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        post();
    }

    public void setTemperature(String text, boolean exceeded) {
        temperature = text;
        temperatureExceeded = exceeded;
        post();
    }

    public void setSignalLevel(int level) {
        signalLevel = level;
        post();
    }

    public void setSwitch(boolean on) {
        switchOn = on;
        post();
    }

    /**
     * A camera of another account (shared) cannot be turned on from here.
     */
    public void setSwitchOwned(boolean on, boolean shared) {
        switchOn = on;
        owned = !shared;
        post();
    }

    /**
     * Marks the pane whose sound is heard.
     */
    public void setMute(boolean sound) {
        this.sound = sound;
        post();
    }

    public void setRecordState(int type, boolean recording) {
        this.recording = recording;
        post();
    }

    /**
     * Frames the pane that has the focus in the grid.
     */
    public void setFullScreen(boolean focused) {
        this.focused = focused;
        post();
    }

    /**
     * 30 portrait, 60 landscape.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        post();
    }

    /**
     * A zoomed picture shows no marks over it.
     */
    public void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
        post();
    }

    /**
     * Hides every mark and stops updates that are still to come.
     */
    public void suspend() {
        // destroyed is not set here, so a setter called after suspend posts a refresh that shows
        // the marks again.
        handler.removeCallbacks(refresher);
        loadingView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        addView.setVisibility(View.GONE);
        infoView.setVisibility(View.GONE);
        recordView.setVisibility(View.GONE);
    }

    public void destroy() {
        // Set before the callbacks are removed, so a refresh that a setter posts afterwards still
        // finds the flag and returns.
        destroyed = true;
        handler.removeCallbacks(refresher);
        playerView.removeView(loadingView);
        playerView.removeView(messageView);
        playerView.removeView(addView);
        playerView.removeView(infoView);
        playerView.removeView(recordView);
        playerView.setForeground(null);
    }
}
