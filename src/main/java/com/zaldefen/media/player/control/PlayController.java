package com.zaldefen.media.player.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.media.player.nvr.NvrChannelView;
import com.zaldefen.ulifeplus.R;

/**
 * The overlay of one NvrChannelView: loading while the channel waits for its stream (video status
 * 20), nothing while it plays (22), a message that retries on a tap when it timed out (24).
 * setVideoStatus may be called from any thread; the views change on the handler's thread.
 */
public abstract class PlayController {

    private final Handler handler;
    private final ProgressBar loadingView;
    private final TextView messageView;
    private volatile int videoStatus;

    public PlayController(Context context, NvrChannelView channelView, Handler handler) {
        this.handler = handler;

        loadingView = new ProgressBar(context);
        loadingView.setIndeterminate(true);
        channelView.addView(loadingView, centered());

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(R.string.play_failed_tap_retry);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoStatus == 24) {
                    onRetry();
                }
            }
        });
        channelView.addView(messageView, centered());
    }

    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    /** Tap on the failure message. */
    public abstract void onRetry();

    public abstract void onPlay();

    public abstract void onPause();

    public abstract void onStop();

    public void setVideoStatus(int status) {
        videoStatus = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(videoStatus == 20 ? View.VISIBLE : View.GONE);
                messageView.setVisibility(videoStatus == 24 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
