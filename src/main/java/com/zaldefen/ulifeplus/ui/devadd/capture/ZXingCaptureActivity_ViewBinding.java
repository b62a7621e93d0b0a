/*
 * Connects ZXingCaptureActivity's annotated fields, including the preview surface, to views of the
 * given layout root. Only the back arrow gets a click listener, routed to onClick, and unbind
 * undoes it all.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds ZXingCaptureActivity's views and routes the back button to onClick.
 */
public class ZXingCaptureActivity_ViewBinding implements Unbinder {
    private ZXingCaptureActivity target;

    /**
     * Only the back arrow is held, as the one view whose listener unbind must remove.
     */
    private View viewBackImg;

    @UiThread
    public ZXingCaptureActivity_ViewBinding(final ZXingCaptureActivity target, View source) {
        this.target = target;

        View view;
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
        // The preview view must be a SurfaceView; the typed lookup throws otherwise.
        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", SurfaceView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZXingCaptureActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mPreviewView = null;

        // Removing the listener lets the arrow drop its hold on the activity.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
