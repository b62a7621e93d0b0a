/*
 * Connects AddQrActivity's fields to the views in its layout and routes taps on the back image and
 * both buttons to the activity's onClick. The constructor looks up each view by id and fails if a
 * required one is absent or of the wrong type. unbind reverses this by clearing the activity's
 * fields and the three click listeners, and it may be called only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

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

public class AddQrActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private AddQrActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View viewBackImg;

    private View viewBtnCanListen;

    private View viewBtnNoNoise;

    @UiThread
    public AddQrActivity_ViewBinding(final AddQrActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // The debouncing listener drops a repeat tap that arrives before the main thread has run
        // its re-enable step, then forwards the tapped view to the activity's onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_can_listen, "field 'mBtnCanListen' and method 'onClick'");
        target.mBtnCanListen = Utils.castView(view, R.id.btn_can_listen, "field 'mBtnCanListen'", Button.class);
        viewBtnCanListen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no_noise, "field 'mBtnNoNoise' and method 'onClick'");
        target.mBtnNoNoise = Utils.castView(view, R.id.btn_no_noise, "field 'mBtnNoNoise'", Button.class);
        viewBtnNoNoise = view;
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
        AddQrActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the field resets means any later unbind hits the check above.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mIvQrcode = null;
        target.mBtnCanListen = null;
        target.mBtnNoNoise = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewBtnCanListen.setOnClickListener(null);
        viewBtnCanListen = null;
        viewBtnNoNoise.setOnClickListener(null);
        viewBtnNoNoise = null;
    }
}
