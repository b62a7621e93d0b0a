/*
 * Passes every touch to a pinch detector and scales the whole view by the running product of the
 * pinch factors, kept between 1 and 4.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that the user zooms with two fingers (1x to 4x).
 */
public class ZoomImageView extends ImageView {

    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor is relative to the last pinch event, so it multiplies the kept scale:
                // 3.5 times 1.5 is 5.25 and is clamped to 4.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                // The view's own scale properties are set, so the scaling is about the view's
                // pivot and not an image matrix.
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true for every event, including the first down, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
