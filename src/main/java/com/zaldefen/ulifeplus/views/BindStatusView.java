/*
 * Labelled status indicator: a text label followed by an icon, both built in code once the view is
 * inflated. setBindStatus switches between three states by colouring the label and by showing,
 * hiding or spinning the icon. The label comes from the status_text attribute. Colours and icons
 * are resource ids resolved on each switch.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class BindStatusView extends LinearLayout {

    TextView statusText;
    ImageView statusIcon;

    String text;
    Context context;
    /**
     * These are resource ids, not colour values; each use resolves them through
     * getResources().getColor.
     */
    int normalColor = R.color.txt_nor_color;
    int bindingColor = R.color._736d90;
    int connectedIcon = R.drawable.addev_connect;
    int bindingIcon = R.drawable.addev_animationview;

    /**
     * Only status_text is read, as the label text. It is applied in onFinishInflate because
     * the child views do not exist yet.
     */
    public BindStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BindStatusView);
        if (ta != null) {
            text = ta.getString(R.styleable.BindStatusView_status_text);
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are created here, so setBindStatus must not be called before inflation
        // finishes, or statusText and statusIcon are still null.
        context = getContext();
        statusText = new TextView(context);
        statusText.setText(text);
        statusText.setTextColor(context.getResources().getColor(normalColor));
        addView(statusText);
        statusIcon = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Ten pixels of space between the label and the icon.
        layoutParams.leftMargin = 10;
        statusIcon.setLayoutParams(layoutParams);
        addView(statusIcon);
    }

    /**
     * Status values other than 100, 101 and 102 leave the view unchanged.
     */
    public void setBindStatus(int status) {
        switch (status) {
            case 100:
                statusText.setTextColor(context.getResources().getColor(normalColor));
                // clearAnimation stops the spin started by status 101 before the icon is hidden.
                statusIcon.clearAnimation();
                statusIcon.setVisibility(INVISIBLE);
                break;
            case 102:
                statusText.setTextColor(context.getResources().getColor(normalColor));
                statusIcon.clearAnimation();
                statusIcon.setImageResource(connectedIcon);
                statusIcon.setVisibility(VISIBLE);
                break;
            case 101:
                statusText.setTextColor(context.getResources().getColor(bindingColor));
                statusIcon.setImageResource(bindingIcon);
                // Rotates about the icon's centre, one full turn every 2000 ms, repeating until
                // another status clears it.
                RotateAnimation animation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(2000);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setFillAfter(false);
                statusIcon.startAnimation(animation);
                statusIcon.setVisibility(VISIBLE);
                break;
        }
    }
}
