package com.zaldefen.ulifeplus.helper;

import android.os.CountDownTimer;

/**
 * One countdown at a time (the "get verification code" button): each tick and the end go to the
 * listener on the main thread.
 */
public class CountdownHelper {

    private static CountDownTimer timer;

    public interface CountdownListener {

        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Starts a countdown of total ms in steps of interval ms, replacing any running one.
     */
    public static void startCountdown(long total, long interval, final CountdownListener listener) {
        cancel();
        timer = new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                listener.onFinish();
            }
        }.start();
    }

    /**
     * Stops the running countdown without calling the listener.
     */
    public static void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
