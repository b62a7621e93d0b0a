/*
 * Shows GlRenderer output and turns touches into zoom and pan. onTouchEvent feeds the pinch
 * detector first. Unless a pinch is running, it then feeds the gesture detector, which passes taps
 * and flings to the caller's listener, resets the zoom on a double tap, and uses drags to move the
 * picture while it is zoomed. Zoom only works after setRenderer has been given a GlRenderer.
 */
package com.obravia.avplayer.util;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * GL surface that shows decoded YUV420 frames through a GlRenderer. Taps, double taps and flings
 * go to the gesture listener; with zoom enabled, a pinch zooms the picture (1x to 4x) and a drag
 * moves the zoomed picture.
 */
public class VideoView extends GLSurfaceView {

    private static final float MAX_SCALE = 4.0f;

    private GlRenderer renderer;
    private boolean zoomEnabled;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps a GlRenderer for zoom; any other renderer still draws, but pinch and pan then do
     * nothing.
     */
    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        if (renderer instanceof GlRenderer) {
            this.renderer = (GlRenderer) renderer;
        }
    }

    public void setEnableZoom(boolean enabled) {
        zoomEnabled = enabled;
        // The detector is made once; turning zoom off keeps it, but onTouchEvent stops feeding it.
        if (enabled && scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (renderer != null) {
                        // Scale factors multiply: 3.5 times 1.2 gives 4.2, which is clamped to 4.
                        float scale = renderer.getScale() * detector.getScaleFactor();
                        renderer.setScale(Math.max(1.0f, Math.min(MAX_SCALE, scale)));
                    }
                    return true;
                }
            });
        }
    }

    public void setOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        // null drops the detector, so only the pinch and the view's own handling are left.
        if (listener == null) {
            gestureDetector = null;
            return;
        }
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener.onDown(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (renderer != null) {
                    renderer.setScale(1.0f);
                }
                return listener.onDoubleTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return listener.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoomEnabled && renderer != null && renderer.getScale() > 1.0f && getWidth() > 0 && getHeight() > 0) {
                    // The view is 2 GL units wide, and the distances are old minus new position. A
                    // 270-pixel drag to the right on a 1080-pixel view gives distanceX -270 and
                    // moves the picture by 0.5. y is not negated because screen y grows downward
                    // and GL y grows upward.
                    renderer.moveBy(-2 * distanceX / getWidth(), 2 * distanceY / getHeight());
                    return true;
                }
                return listener.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (zoomEnabled && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            // While a pinch runs, the gesture detector is skipped so the same moves are not also
            // taken as scrolls.
            handled = scaleDetector.isInProgress();
        }
        if (gestureDetector != null && !handled) {
            handled = gestureDetector.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }
}
