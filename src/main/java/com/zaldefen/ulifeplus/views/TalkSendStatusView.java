/*
 * Shows the push-to-talk state as centred text that stays hidden until a show method runs. Every
 * show method and hide first removes the pending ticker, so at most one count runs at a time.
 * showTalking resets the count to 0 and posts the ticker one second later on the main looper. Each
 * tick adds a second and redraws the text, then posts itself again until the limit is reached.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * The state of push-to-talk over the picture: waiting for the camera, talking (with the seconds
 * talked), or failed. After MAX_TALK_SECONDS of talking it tells its listener to end the talk
 * (msgWhat 100).
 */
public class TalkSendStatusView extends TextView {

    public static final int MSG_END_TALK = 100;
    public static final int MAX_TALK_SECONDS = 60;

    public interface OnTalkStatusListener {
        void onTalkStatus(int msgWhat, int time);
    }

    /**
     * The main looper runs the ticker on the UI thread, so it may call setText directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTalkStatusListener listener;
    private int seconds;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            seconds++;
            setText(getContext().getString(R.string.talk_status_talking, seconds));
            // At the sixtieth tick the text reads 60 and the listener is called once with (100,
            // 60); nothing is reposted, and the view stays visible until hide or another show
            // method is called.
            if (seconds >= MAX_TALK_SECONDS) {
                if (listener != null) {
                    listener.onTalkStatus(MSG_END_TALK, seconds);
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TalkSendStatusView(Context context) {
        this(context, null);
    }

    public TalkSendStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.listener = listener;
    }

    /** Talk was asked for; the camera has not answered yet. */
    public void showPending() {
        handler.removeCallbacks(ticker);
        setText(R.string.talk_status_pending);
        setVisibility(VISIBLE);
    }

    public void showTalking() {
        handler.removeCallbacks(ticker);
        // The count restarts at zero even when a talk was already running, so a second call shows
        // 0 again.
        seconds = 0;
        setText(getContext().getString(R.string.talk_status_talking, seconds));
        setVisibility(VISIBLE);
        handler.postDelayed(ticker, 1000);
    }

    public void showTalkFailed() {
        handler.removeCallbacks(ticker);
        setText(R.string.talk_status_failed);
        setVisibility(VISIBLE);
    }

    public void hide() {
        handler.removeCallbacks(ticker);
        setVisibility(GONE);
    }
}
