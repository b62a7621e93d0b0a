package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stands in for jdsjlzx's LRecyclerView (not served by any registry): a RecyclerView whose
 * pull-to-refresh and load-more can be switched off. This stand-in has neither, so there is
 * nothing for the two switches to turn off.
 */
public class LRecyclerView extends RecyclerView {

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
    }
}
