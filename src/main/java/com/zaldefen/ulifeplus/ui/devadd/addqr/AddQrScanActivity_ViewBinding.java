/*
 * Connects AddQrScanActivity's six view fields to its layout and sends taps on the back image, the
 * scan button and the scan text to the activity's onClick. The constructor fails if a required
 * view is absent or of the wrong type. unbind nulls the fields and detaches the three click
 * listeners, and it throws if called a second time.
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

public class AddQrScanActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; its null value is what the double-unbind check tests.
     */
    private AddQrScanActivity target;

    /**
     * Only the clickable views are kept, because unbind needs them to remove their listeners.
     */
    private View viewBackImg;

    private View viewBtnLanScan;

    private View viewTvLanScan;

    @UiThread
    public AddQrScanActivity_ViewBinding(final AddQrScanActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // Each tap is debounced: a repeat that arrives before the main thread runs the re-enable
        // step is dropped, and otherwise the tap reaches onClick with the tapped view, whose id
        // that switch reads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
        target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
        viewBtnLanScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lan_scan, "field 'mTvLanScan' and method 'onClick'");
        target.mTvLanScan = Utils.castView(view, R.id.tv_lan_scan, "field 'mTvLanScan'", TextView.class);
        viewTvLanScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scan tag image is bound as a field only and has no click handler.
        target.mIvScanTag = Utils.findRequiredViewAsType(source, R.id.iv_scan_tag, "field 'mIvScanTag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddQrScanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the bindings count as released from this point.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mBtnLanScan = null;
        target.mTvLanScan = null;
        target.mIvScanTag = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewBtnLanScan.setOnClickListener(null);
        viewBtnLanScan = null;
        viewTvLanScan.setOnClickListener(null);
        viewTvLanScan = null;
    }
}
