package com.zaldefen.ulifeplus.helper;

import android.view.MotionEvent;

import com.zaldefen.ulifeplus.views.WheelsView;

public class WheelFlingListener extends android.view.GestureDetector.SimpleOnGestureListener
{
    final WheelsView wheelsView;

    public WheelFlingListener(WheelsView wheelsview)
    {
        super();
        wheelsView = wheelsview;
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Only the vertical fling velocity drives the wheel; horizontal velocity is ignored.
        wheelsView.scrollBy(f1);
        return true;
    }
}
