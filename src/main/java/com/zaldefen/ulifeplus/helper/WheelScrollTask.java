/*
 * Timer task that animates a fling on a WheelsView. Each run moves totalScrollY by a step derived
 * from the current velocity, slows the velocity by 20 and sends message 1000 so the view redraws.
 * Once the speed falls to 20 or less it cancels the scroll and sends 2000, which WheelsHandler
 * turns into a FLING smooth scroll.
 */
package com.zaldefen.ulifeplus.helper;

import com.zaldefen.ulifeplus.views.WheelsView;

import java.util.TimerTask;

public class WheelScrollTask extends TimerTask
{
    final WheelsView view;
    final float initialVelocity;
    float velocity;
    public WheelScrollTask(WheelsView wheelsview, float velocityY)
    {
        super();
        view = wheelsview;
        initialVelocity = velocityY;
        // Sentinel meaning the velocity is not yet initialised; the first run replaces it.
        velocity = 2.147484E+09F;
    }

    public final void run()
    {
        // The first run caps the speed at 2000 either way, so 3500 becomes 2000 and -2500 becomes
        // -2000.
        if(velocity == 2.147484E+09F)

            if(Math.abs(initialVelocity) > 2000F)
            {
                if(initialVelocity > 0.0F)
                    velocity = 2000F;
                else
                    velocity = -2000F;
            } else
            {
                velocity = initialVelocity;
            }
        if(Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F)
        {
            view.cancelScroll();
            view.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity times 10 over 1000, so a velocity of 2000 moves 20 units per run.
        int dy = (int)((velocity * 10F) / 1000F);
        view.totalScrollY -= dy;
        if(!view.isLoop)
        {
            float itemHeight = view.itemHeight;
            float top = (float)-view.initPosition * itemHeight;
            float bottom = (float)(-1 + view.getItemsCount() - view.initPosition) * itemHeight;
            if((double)view.totalScrollY - (double)itemHeight * 0.3D < top)
                top = dy + view.totalScrollY;
            else
            if((double)view.totalScrollY + (double)itemHeight * 0.3D > bottom)
                bottom = dy + view.totalScrollY;
            // Without looping, reaching either end clamps the offset there and sets a speed of 40
            // back the other way, which gives a short bounce.
            if((float)view.totalScrollY <= top)
            {
                velocity = 40F;
                view.totalScrollY = (int)top;
            } else
            if((float)view.totalScrollY >= bottom)
            {
                view.totalScrollY = (int)bottom;
                velocity = -40F;
            }
        }
        if(velocity < 0.0F)
            velocity += 20F;
        else
            velocity -= 20F;
        view.handler.sendEmptyMessage(1000);
    }



}
