package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An icon over a label with two states: off shows the first image, on (setLoading(true)) the
 * second; when it needs loading (the default), the on state also turns a progress ring over the
 * icon. Disabled, it is dimmed and takes no touch; setTouchEnabled(false) only stops touches.
 */
public class StateButton extends LinearLayout implements View.OnClickListener {

    private final ImageView iconView;
    private final ProgressBar progressView;
    private final TextView textView;
    private int offImage;
    private int onImage;
    private boolean needLoading = true;
    private boolean loading;
    private boolean touchEnabled = true;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);
        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        iconFrame.addView(progressView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The images of the off and the on state.
     */
    public void setStateImages(int offRes, int onRes) {
        offImage = offRes;
        onImage = onRes;
        iconView.setImageResource(loading ? onImage : offImage);
    }

    /**
     * Icon height, the gap in pixels between icon and label, and the icon width (or a
     * LayoutParams constant).
     */
    public void setImageSize(int height, int gap, int width) {
        LayoutParams lp = (LayoutParams) ((View) iconView.getParent()).getLayoutParams();
        lp.height = height;
        lp.width = width;
        lp.bottomMargin = gap;
        ((View) iconView.getParent()).setLayoutParams(lp);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setNeedLoading(boolean needLoading) {
        this.needLoading = needLoading;
        progressView.setVisibility(needLoading && loading ? VISIBLE : GONE);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        iconView.setImageResource(loading ? onImage : offImage);
        progressView.setVisibility(needLoading && loading ? VISIBLE : GONE);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!touchEnabled || !isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Clicks the button as a tap would.
     */
    @Override
    public void onClick(View v) {
        if (isEnabled()) {
            performClick();
        }
    }
}
