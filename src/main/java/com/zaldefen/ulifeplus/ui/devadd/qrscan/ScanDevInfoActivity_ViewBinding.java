/*
 * Connects ScanDevInfoActivity's fields to views found in the inflated layout and sends clicks on
 * back_img, ibtn_qr_scan, et_device_name and btn_add_dev_next_step to the activity's onClick. Each
 * lookup fails if the view is missing or has the wrong class. The four clickable views are kept so
 * that unbind can detach their listeners after nulling every bound field, and unbind can succeed
 * only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ScanDevInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private ScanDevInfoActivity target;

  /**
   * This field and the three below exist only so unbind can remove each click listener.
   */
  private View viewBackImg;

  private View viewIbtnQrScan;

  private View viewEtDeviceName;

  private View viewBtnAddDevNextStep;

  @UiThread
  public ScanDevInfoActivity_ViewBinding(final ScanDevInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // It then forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // A support-library Toolbar is required here, matching the activity field's type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mEtDeviceId = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'mEtDeviceId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_qr_scan, "field 'mIbtnQrScan' and method 'onClick'");
    target.mIbtnQrScan = Utils.castView(view, R.id.ibtn_qr_scan, "field 'mIbtnQrScan'", ImageButton.class);
    viewIbtnQrScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name field is an EditText but also gets a click listener. Tapping it opens the name
    // picker from onClick instead of only editing the text.
    view = Utils.findRequiredView(source, R.id.et_device_name, "field 'mEtDeviceName' and method 'onClick'");
    target.mEtDeviceName = Utils.castView(view, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
    viewEtDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    viewBtnAddDevNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Needed for showTip, which hides this row in share mode.
    target.mLlDevName = Utils.findRequiredViewAsType(source, R.id.ll_dev_name, "field 'mLlDevName'", LinearLayout.class);
    target.mTvScanTag = Utils.findRequiredViewAsType(source, R.id.tv_scan_tag, "field 'mTvScanTag'", TextView.class);
    target.mIvScanDevTag = Utils.findRequiredViewAsType(source, R.id.iv_scan_dev_tag, "field 'mIvScanDevTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDevInfoActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mToolBar = null;
    target.mEtDeviceId = null;
    target.mIbtnQrScan = null;
    target.mEtDeviceName = null;
    target.mBtnAddDevNextStep = null;
    target.mLlDevName = null;
    target.mTvScanTag = null;
    target.mIvScanDevTag = null;

    // The listeners are removed after the fields are nulled, through the saved view references,
    // because the fields are null by then.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewIbtnQrScan.setOnClickListener(null);
    viewIbtnQrScan = null;
    viewEtDeviceName.setOnClickListener(null);
    viewEtDeviceName = null;
    viewBtnAddDevNextStep.setOnClickListener(null);
    viewBtnAddDevNextStep = null;
  }
}
