/*
 * Connects AddVoiceActivity's annotated fields, including the status line, to views of the given
 * layout root, and its back and start buttons to onClick; unbind undoes it.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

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
 * Binds AddVoiceActivity's views and routes the back and start buttons to onClick.
 */
public class AddVoiceActivity_ViewBinding implements Unbinder {
    private AddVoiceActivity target;

    /**
     * Held so unbind can remove the listeners of the two clickable views.
     */
    private View viewBackImg;

    private View viewBtnVoiceStart;

    @UiThread
    public AddVoiceActivity_ViewBinding(final AddVoiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the message names the field and method.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // Debouncing drops a click that arrives before an earlier one has been handled, so one
        // double tap cannot start the scan twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        // The status line is bound as a field only and gets no listener.
        target.mTvVoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_status, "field 'mTvVoiceStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_voice_start, "field 'mBtnVoiceStart' and method 'onClick'");
        target.mBtnVoiceStart = Utils.castView(view, R.id.btn_voice_start, "field 'mBtnVoiceStart'", Button.class);
        viewBtnVoiceStart = view;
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
        AddVoiceActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the null check above catches any later call.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mTvVoiceStatus = null;
        target.mBtnVoiceStart = null;

        // Once the listeners are removed, the views no longer reach the activity.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewBtnVoiceStart.setOnClickListener(null);
        viewBtnVoiceStart = null;
    }
}
