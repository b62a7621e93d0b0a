package com.zaldefen.ulifeplus.views.timescale.listener;

import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;

/**
 * The time under the centre line changed: whether a touch moved it, whether it is the current
 * time, the item position, the time, the start of that item, the seconds per item, and the normal
 * and alarm events at that time (null where none).
 */
public interface OnTimeIndicateListener {
    void onTimeIndicate(boolean fromUser, boolean isCurrentTime, int position, long indicateTime,
                        long scaleStartTime, long scaleSeconds, CameraEvent normalEvent, CameraEvent alarmEvent);
}
