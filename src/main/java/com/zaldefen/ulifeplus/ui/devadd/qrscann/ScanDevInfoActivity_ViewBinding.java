/*
 * Connects the scan screen's layout to ScanDevInfoActivity. The constructor finds seven views by
 * id and stores them in the activity's fields, and gives the scan button, name field and next
 * button a DebouncingOnClickListener that forwards to the activity's onClick. unbind reverses
 * this, clearing the fields and removing those three listeners. The back image gets no listener
 * here.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * 扫描确认设备UID以及名称ＵＩ
 */

public class ScanDevInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private ScanDevInfoActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View viewQrScan;

    private View viewDeviceName;

    private View viewNextStep;

    @UiThread
    public ScanDevInfoActivity_ViewBinding(final ScanDevInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mEtDeviceId = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'mEtDeviceId'", TextView.class);
        // findRequiredView and castView are called separately here because the same view also
        // needs a click listener.
        view = Utils.findRequiredView(source, R.id.ibtn_qr_scan, "field 'mIbtnQrScan' and method 'onClick'");
        target.mIbtnQrScan = Utils.castView(view, R.id.ibtn_qr_scan, "field 'mIbtnQrScan'", ImageButton.class);
        viewQrScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_device_name, "field 'mEtDeviceName' and method 'onClick'");
        target.mEtDeviceName = Utils.castView(view, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
        viewDeviceName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
        target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
        viewNextStep = view;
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
        ScanDevInfoActivity target = this.target;
        // A second call to unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mEtDeviceId = null;
        target.mIbtnQrScan = null;
        target.mEtDeviceName = null;
        target.mBtnAddDevNextStep = null;

        // Listeners are detached so the views no longer hold a reference back to the activity.
        viewQrScan.setOnClickListener(null);
        viewQrScan = null;
        viewDeviceName.setOnClickListener(null);
        viewDeviceName = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
