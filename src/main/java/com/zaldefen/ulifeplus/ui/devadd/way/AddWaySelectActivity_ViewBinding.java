/*
 * Wires AddWaySelectActivity's views: the constructor gives every id in CLICKED a debouncing
 * listener that forwards to target.onClick, then fills the three title-bar fields, and unbind
 * undoes both. unbind may run once; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the title bar of AddWaySelectActivity and routes the back button and the rows of the ways
 * to onClick.
 */
public class AddWaySelectActivity_ViewBinding implements Unbinder {
    private static final int[] CLICKED = {R.id.back_img, R.id.tv_way_smart_wifi, R.id.tv_way_qr, R.id.tv_way_lan,
            R.id.tv_way_share, R.id.tv_way_ap, R.id.tv_way_voice};

    private AddWaySelectActivity target;

    private final View[] clickedViews = new View[CLICKED.length];

    @UiThread
    public AddWaySelectActivity_ViewBinding(final AddWaySelectActivity target, View source) {
        this.target = target;

        for (int i = 0; i < CLICKED.length; i++) {
            // Throws when an id is missing from the layout, so every id here must exist in
            // activity_add_way_select.
            View view = Utils.findRequiredView(source, CLICKED[i], "method 'onClick'");
            clickedViews[i] = view;
            // A debouncing listener drops a second tap that arrives before the main thread runs
            // its posted reset, so a quick double tap opens one screen.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddWaySelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;

        // The listeners capture the constructor's target, not this.target, so clearing them is
        // what stops clicks reaching the activity after unbind.
        for (int i = 0; i < clickedViews.length; i++) {
            clickedViews[i].setOnClickListener(null);
            clickedViews[i] = null;
        }
    }
}
