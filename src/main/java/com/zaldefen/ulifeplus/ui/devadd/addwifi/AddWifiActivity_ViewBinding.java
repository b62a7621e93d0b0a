/*
 * Binds AddWifiActivity's annotated views. The constructor finds each view by id in source, casts
 * it into the activity's field, and gives the three clickable views a debouncing listener that
 * forwards to onClick. unbind reverses this by nulling the fields and removing the listeners, and
 * it can run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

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
import com.zaldefen.ulifeplus.views.BindStatusView;

public class AddWifiActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as cleared.
   */
  private AddWifiActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View backImgView;
  private View btnLanScanView;
  private View tvTimeOutView;

  @UiThread
  public AddWifiActivity_ViewBinding(final AddWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
    target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
    btnLanScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
    target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
    target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onClick'");
    target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
    tvTimeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvAddDevConfigWifi = Utils.findRequiredViewAsType(source, R.id.iv_add_dev_config_wifi, "field 'mIvAddDevConfigWifi'", ImageView.class);
  }

  /**
   * Fields are nulled before the listeners are removed, and both are done for all views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddWifiActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mBtnLanScan = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;
    target.mTvTimeOut = null;
    target.mIvAddDevConfigWifi = null;

    // Removing the listeners stops the views from calling back into the old activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnLanScanView.setOnClickListener(null);
    btnLanScanView = null;
    tvTimeOutView.setOnClickListener(null);
    tvTimeOutView = null;
  }
}
