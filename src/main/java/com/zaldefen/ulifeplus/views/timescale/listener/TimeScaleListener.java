/*
 * Single no-argument callback for being told that something has changed.
 */
package com.zaldefen.ulifeplus.views.timescale.listener;

public interface TimeScaleListener {
    void onChanged();
}
