/*
 * Binds AboutActivity's four view fields from a source view and sends back-image taps to
 * onViewClicked through a debouncing listener. The constructor fails if any required id is missing
 * from the layout or has the wrong type. unbind reverses the binding and may run only once.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View backImgView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        View view;
        target.mBackImg = Utils.castView(view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'"), R.id.back_img, "field 'mBackImg'", ImageView.class);
        // The back view is kept so that unbind can remove its click listener.
        backImgView = view;
        // The debouncing listener drops taps that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'mTvVersionName'", TextView.class);
        target.mIvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.iv_company_info, "field 'mIvCompanyInfo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind call hits the exception above.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mTvVersionName = null;
        target.mIvCompanyInfo = null;

        // The listener is removed so the view no longer holds the old activity.
        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
