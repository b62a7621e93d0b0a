package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * One row of a settings screen: a title on the left (android:text), an optional red tip, a value
 * on the right and, when android:checkable is true, a switch (id siv_switch). A tap on the switch
 * toggles it and tells the OnCheckedChangeListener; setChecked from code does not.
 */
public class SettingItemView extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.checkable};

    private final TextView leftText;
    private final ImageView tip;
    private final TextView rightText;
    private final Switch switchView;
    private OnCheckedChangeListener listener;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(padding * 3);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = a.getText(0);
        boolean checkable = a.getBoolean(1, false);
        a.recycle();

        leftText = new TextView(context);
        leftText.setText(title);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tip = new ImageView(context);
        tip.setImageResource(R.drawable.ic_dev_update_red_point);
        tip.setVisibility(GONE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightText = new TextView(context);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView = new Switch(context);
        switchView.setId(R.id.siv_switch);
        switchView.setVisibility(checkable ? VISIBLE : GONE);
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckedChanged(SettingItemView.this, switchView.isChecked());
                }
            }
        });
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (checkable) {
            // A tap on the row is a tap on the switch, unless the row gets a click listener of
            // its own (then only the switch toggles).
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchView.performClick();
                }
            });
        }
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * View.VISIBLE shows the red tip beside the title.
     */
    public void setTipVisibility(int visibility) {
        tip.setVisibility(visibility);
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SettingItemView view, boolean isChecked);
    }
}
