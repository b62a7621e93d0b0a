/*
 * Forwards a fling's vertical velocity to the wheel view through scrollBy and returns true to mark
 * the gesture consumed; horizontal velocity is ignored.
 */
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

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        wheelsView.scrollBy(velocityY);
        return true;
    }
}
