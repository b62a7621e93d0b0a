/*
 * Wraps one FrameRenderView in a layout, forwards video frames to it through updateFrame, and
 * turns touches into the render view's static touch, pinch and display-mode state. After every
 * touch event it queues an immediate zero-filled frame of the stored size, so the new state
 * reaches the renderer without any frame data being copied. A gesture detector also adjusts window
 * brightness on vertical scrolls that begin near the left or right edge, and it reports confirmed
 * single taps.
 */
package com.zaldefen.gl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;

public class VrVideoView extends RelativeLayout {

    public static int frameWidth; // YUV数据宽，从第二帧起更新
    public static int frameHeight; // YUV数据高
    public static int frameCounter = 0;
    public static boolean firstFrame = true;// 为true时下一帧不更新宽值
    private GestureDetector gestureDetector;

    public FrameRenderView renderView;

    private TapListener tapListener;

    public interface TapListener {
        void onSingleTap();
    }

    public void setOnSingleTapListener(TapListener listener) {
        this.tapListener = listener;
    }

    public VrVideoView(Context context) {
        super(context);
        initGestureDetector();
        renderView = new FrameRenderView(context);
        addView(renderView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
        // Unlike the context-only constructor, this one creates the render view without adding it.
        renderView = new FrameRenderView(context);
    }

    /**
     * 调整屏幕亮度
     *
     * @param percent 亮度增量
     */
    private void adjustBrightness(float percent) {
        Context context = getContext();
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A negative screenBrightness means the window follows the system default, so
            // adjustment starts from 0.5. The result is then clamped to 0.01..1.0; for example, -1
            // plus 0.1 becomes 0.6.
            if (lp.screenBrightness <= 0) {
                lp.screenBrightness = 0.5f;
            }
            if (lp.screenBrightness < 0.01f) {
                lp.screenBrightness = 0.01f;
            }

            lp.screenBrightness += percent;
            if (lp.screenBrightness > 1.0f) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.01f) {
                lp.screenBrightness = 0.01f;
            }
            window.setAttributes(lp);
        }
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 仅在屏幕左右四分之一区域内滑动时调节亮度
                if (e1.getX() < getWidth() * 0.25 || e1.getX() > getWidth() * 0.75) {
                    // distanceY is positive when the finger moves up, so on a 1000-pixel-tall
                    // view, a 50-pixel upward scroll adds 0.1. The edge zone is judged by where
                    // the scroll began (e1).
                    float percent = distanceY / (getHeight() / 2);
                    adjustBrightness(percent); // 调节屏幕亮度
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // The detector fires this only after the double-tap timeout passes without a second
            // tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (tapListener != null) {
                    tapListener.onSingleTap();
                }
                return true;
            }

        });
    }

    public void pauseRender() {
        renderView.onPause();
    }

    /**
     * 手势相关
     */
    private long lastTapTime = 0; // 屏幕双击手势使用

    public void updateFrame(ByteBuffer videoBuffer, int width, int height,
                            int rotation, boolean mirror, boolean render) {

        // While firstFrame is true (at start and after resumeRender), only the height is stored.
        // onTouchEvent sizes its placeholder buffer from these stored values.
        if (VrVideoView.firstFrame) {
            VrVideoView.firstFrame = false;
        } else {
            VrVideoView.frameWidth = width; // 第一帧不更新宽度
        }
        VrVideoView.frameHeight = height;

        renderView.rotation = rotation;
        renderView.mirror = mirror;
        renderView.renderDirect = render;

        // render becomes the immediate flag: true only refreshes the state, while false queues the
        // buffer for the render thread to copy.
        renderView.queueFrame(videoBuffer, width, height, renderView.touchState, renderView.touchX, renderView.touchY, renderView.rotation, renderView.mirror,
                 renderView.zoomBase,renderView.zoomCurrent,renderView.zoomDelta, render, renderView.displayMode);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The render view is added here when this view is inflated from XML.
        addView(renderView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void releaseRender() {
        renderView.destroyDrawingCache();
        // The view stays attached, and a later updateFrame restarts rendering because stop() reset
        // the render view's stored size.
        renderView.stop();
    }

    public void resumeRender() {
        renderView.onResume();
        firstFrame = true;
    }

    /**
     * 设置窗口初始模式
     *
     * @param model 初始模式
     */
    public void setInitialModel(int model) { // 可不设置，model为全局变量
        renderView.initialModel = model;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 手势：处理屏幕缩放，单指滑动屏幕，双击切换显示模式
        gestureDetector.onTouchEvent(event);
        // Every event reaches the gesture detector first, so brightness and single-tap handling
        // run alongside the codes set below.
        int pointerCount = event.getPointerCount();
        if(pointerCount ==2)
        {
            // x and y form the vector between the two pointers; for example, 300 and 400 give a
            // distance of 500.
            float x = event.getX(1) - event.getX(0);// 两指x方向距离
            float y = event.getY(1) - event.getY(0);// 两指y方向距离
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_UP:// 非主要触点抬起
                    renderView. touchState = 5;
                    renderView.touchState = 5;
                    Log.i("zxxeUp", String.format("intarrary[0] = %f %f %f\n", renderView.zoomBase,renderView.zoomCurrent,renderView.zoomDelta));
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    //记录下多点触摸的距离

                    renderView.touchState = 3;
                    renderView.touchState = 3;
                    renderView.zoomBase = (float) Math.sqrt(x * x + y * y);

                    Log.i("zxxeDown", String.format("intarrary[0] = %f %f %f\n", renderView.zoomBase,event.getX(0), event.getX(1)));
                    Log.i("zxxd", String.format("intarrary[0] = %f %f %f %f\n", renderView.zoomBase, renderView.zoomCurrent, renderView.zoomDelta,renderView.zoomBase));
                    renderView.zoomBase= renderView.zoomBase;
                    break;// 只有非主要的手指按下才会触发这个事件
                case MotionEvent.ACTION_MOVE:// 其中主要触点和非主要触点进行了移动
                    // Each move recomputes the distance and its difference from the base; a base
                    // of 500 and a current distance of 600 give a zoomDelta of 100.
                    renderView.touchState = 4;
                    // 当前两指距离
                    renderView.zoomCurrent = (float) Math.sqrt(x * x + y * y);
                    // 与按下时两指距离的差值

                    renderView.zoomDelta= renderView.zoomCurrent - renderView.zoomBase;
                    renderView.touchState = 4;

                    Log.i("zxxeMove", String.format("intarrary[0] = %f %f %f\n", renderView.zoomDelta,event.getX(0), event.getX(1)));
                    break;

            }
            Log.i("allLog", String.format("intarrary[0] = %f %f %f \n", renderView.zoomBase,renderView.zoomCurrent,renderView.zoomDelta));
        }
        else if(pointerCount ==1)
        {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    long currentTime = System.currentTimeMillis();
                    renderView. touchState = 0;
                    renderView.touchX = (int) event.getX();
                    renderView.touchY = (int) event.getY();
                    // 200ms内两次按下视为双击，切换显示模式
                    if (lastTapTime > 0 && currentTime - lastTapTime < 200) {
                        // Resetting to 0 means downs at 0, 150 and 250 ms toggle the mode once,
                        // and the third down starts a new pair.
                        lastTapTime = 0;
                        // Any mode other than 0 becomes 0.
                        if (renderView.displayMode == 0) {
                            renderView.displayMode = 1;
                        } else {
                            renderView.displayMode = 0;
                        }
                        Log.i("zcjdoubleddd1", String.format("double click...%d\n", renderView.displayMode));
                    } else {
                        // Set only when this down did not toggle, so a further down starts a new
                        // pair.
                        lastTapTime = currentTime;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    renderView.touchState = 1;
                    renderView.touchX = (int) event.getX();
                    renderView.touchY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    renderView. touchState = 2;
                    renderView.touchX = (int) event.getX();
                    renderView.touchY = (int) event.getY();
                    break;

            }
        }

        // This runs for every event, including events with three or more pointers that change no
        // state. renderDirect stays true afterwards, so queued frames are not copied until
        // updateFrame passes render as false.
        renderView.renderDirect = true;
        // This is a zero-filled buffer of frameWidth * frameHeight * 3 / 2 bytes, which is 1382400
        // at 1280 x 720. Since it is passed as immediate its contents are not read, but its size
        // still drives queueFrame's size check.
        ByteBuffer videoBuffer = ByteBuffer.allocate(frameWidth * frameHeight * 3 / 2);
        if (renderView != null) {
            renderView.queueFrame(videoBuffer, frameWidth, frameHeight, renderView.touchState, renderView.touchX, renderView.touchY, renderView.rotation, renderView.mirror,  renderView.zoomBase,renderView.zoomCurrent,renderView.zoomDelta, true, renderView.displayMode);
        }

        return true;
    }
}
