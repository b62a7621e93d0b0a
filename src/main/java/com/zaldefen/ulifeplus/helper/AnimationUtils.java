/*
 * Picks the slide-in or slide-out animation for Gravity.BOTTOM; any other gravity returns -1,
 * which callers must check.
 */
package com.zaldefen.ulifeplus.helper;

import android.view.Gravity;

import com.zaldefen.ulifeplus.R;

public class AnimationUtils {

    public static int getSlideAnimation(int gravity, boolean isIn) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return -1;
    }
}
