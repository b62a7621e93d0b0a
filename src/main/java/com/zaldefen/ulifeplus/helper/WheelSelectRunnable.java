/*
 * Reports the wheel's current item index to its onItemSelectedListener whenever run, reading the
 * index at run time rather than at construction.
 */
package com.zaldefen.ulifeplus.helper;

import com.zaldefen.ulifeplus.views.WheelsView;

public class WheelSelectRunnable implements Runnable {
    final WheelsView wheelsView;

    public WheelSelectRunnable(WheelsView wheelsView) {
        this.wheelsView = wheelsView;
    }

    @Override
    public final void run() {
        this.wheelsView.onItemSelectedListener.onIndex(this.wheelsView.getCurrentItem());
    }
}
