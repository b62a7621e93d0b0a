/*
 * Finds ExperienceActivity's views and assigns its four fields. It attaches a debouncing click
 * listener to each of the three items, and each listener forwards to onViewClicked. The clickable
 * views are kept in their own fields so unbind can detach their listeners. item_three gets a
 * listener but has no field on the activity.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

public class ExperienceActivity_ViewBinding implements Unbinder {
    private ExperienceActivity target;
    private View itemOneView;
    private View itemTwoView;
    private View itemThreeView;

    @UiThread
    public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
        this.target = target;

        target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
        // Reused for each clickable item; the raw view is needed both for the cast into a field
        // and for attaching the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.item_one, "field 'mItemOne' and method 'onViewClicked'");
        target.mItemOne = Utils.castView(view, R.id.item_one, "field 'mItemOne'", RelativeLayout.class);
        itemOneView = view;
        // ButterKnife's debouncing listener ignores repeat clicks until it re-enables itself, so a
        // fast double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.mItemImageTwo = Utils.findRequiredViewAsType(source, R.id.item_image_two, "field 'mItemImageTwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item_two, "field 'mItemTwo' and method 'onViewClicked'");
        target.mItemTwo = Utils.castView(view, R.id.item_two, "field 'mItemTwo'", RelativeLayout.class);
        itemTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        // Only the listener is bound here, because the activity declares no field for the third
        // item.
        view = Utils.findRequiredView(source, R.id.item_three, "method 'onViewClicked'");
        itemThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ExperienceActivity target = this.target;
        // Stops a second unbind from running against fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemImage = null;
        target.mItemOne = null;
        target.mItemImageTwo = null;
        target.mItemTwo = null;

        // Removing the listeners drops their references to the activity through target, as well as
        // the view references.
        itemOneView.setOnClickListener(null);
        itemOneView = null;
        itemTwoView.setOnClickListener(null);
        itemTwoView = null;
        itemThreeView.setOnClickListener(null);
        itemThreeView = null;
    }
}
