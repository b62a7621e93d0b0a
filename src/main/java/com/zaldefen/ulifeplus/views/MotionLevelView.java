/*
 * Builds its three options in the constructor, one TextView child for each entry of LEVELS.
 * setLevel stores the level and marks as selected the child whose value equals it. A click calls
 * setLevel and then the listener. The child at index i must stay the option for LEVELS[i].
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * Picks a detection sensitivity: low, medium or high, which are the levels 0, 50 and 100. A tap
 * on one selects it and tells the OnMotionLevelChangedListener; setLevel from code does not.
 */
public class MotionLevelView extends LinearLayout {

    /**
     * LEVELS and NAMES are parallel: entry i gives the value and the label of child i.
     */
    private static final int[] LEVELS = {0, 50, 100};
    private static final int[] NAMES = {R.string.motion_level_low, R.string.motion_level_medium, R.string.motion_level_high};

    private int level;
    private OnMotionLevelChangedListener listener;

    public MotionLevelView(Context context) {
        this(context, null);
    }

    public MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LEVELS.length; i++) {
            // A final copy so each click listener keeps its own level.
            final int value = LEVELS[i];
            TextView option = new TextView(context);
            option.setText(NAMES[i]);
            option.setGravity(Gravity.CENTER);
            option.setBackgroundResource(R.drawable.slt_option_bg);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The level is stored before the listener runs, so getLevel inside the
                    // callback already returns the new value. Tapping the option that is already
                    // selected calls the listener again.
                    setLevel(value);
                    if (listener != null) {
                        listener.onMotionLevelChanged(MotionLevelView.this, value);
                    }
                }
            });
            // Width 0 with weight 1 makes the three options share the row's width equally.
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // A new view starts at level 0, the low option.
        setLevel(0);
    }

    public int getLevel() {
        return level;
    }

    /**
     * 0, 50 or 100; another value selects no option but is kept.
     */
    public void setLevel(int level) {
        this.level = level;
        for (int i = 0; i < LEVELS.length; i++) {
            // Assumes children 0 to 2 are the options. For example, setLevel(50) selects only the
            // middle option, and setLevel(30) selects none.
            getChildAt(i).setSelected(LEVELS[i] == level);
        }
    }

    public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener listener) {
        this.listener = listener;
    }

    public interface OnMotionLevelChangedListener {
        void onMotionLevelChanged(View view, int level);
    }
}
