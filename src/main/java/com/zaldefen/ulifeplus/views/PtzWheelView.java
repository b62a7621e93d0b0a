package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The PTZ pad: a press in the upper, lower, left or right part of the pad (whichever way from the
 * centre is larger) turns the camera up (0), down (1), left (2) or right (3), the directions of a
 * fling on the picture. A press near the centre does nothing.
 */
public class PtzWheelView extends RelativeLayout {

    public interface OnPtzEventListener {
        void onStatusChanged(int direction);
    }

    private OnPtzEventListener listener;

    public PtzWheelView(Context context) {
        super(context);
    }

    public PtzWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPtzEventListener(OnPtzEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            float dead = Math.min(getWidth(), getHeight()) / 6f;
            int direction = -1;
            if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > dead) {
                direction = dx > 0 ? 3 : 2;
            } else if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > dead) {
                direction = dy > 0 ? 1 : 0;
            }
            if (direction >= 0 && listener != null) {
                listener.onStatusChanged(direction);
            }
        }
        return true;
    }
}
