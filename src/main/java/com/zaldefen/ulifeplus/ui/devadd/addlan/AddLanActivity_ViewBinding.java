/*
 * Connects AddLanActivity's annotated fields to views of the given layout root, and its back and
 * search buttons to onClick; unbind undoes this.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds AddLanActivity's views and routes the back and search buttons to onClick.
 */
public class AddLanActivity_ViewBinding implements Unbinder {
    private AddLanActivity target;

    /**
     * Kept so unbind can detach the listeners of the two clickable views.
     */
    private View viewBackImg;

    private View viewBtnLanScan;

    @UiThread
    public AddLanActivity_ViewBinding(final AddLanActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent, naming the field and method in its message.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // Debouncing drops a click that arrives before an earlier one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        // The search button is bound both as a field and as a click source, so it is also held in
        // viewBtnLanScan.
        view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
        target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
        viewBtnLanScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddLanActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mBtnLanScan = null;

        // With the listeners gone, the views no longer reach the activity.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewBtnLanScan.setOnClickListener(null);
        viewBtnLanScan = null;
    }
}
