/*
 * Connects ConfigWifiActivity's fields to views found in the inflated layout and sends clicks on
 * back_img, ibtn_wifi_ssid and btn_add_dev_next_step to the activity's onClick. The constructor
 * looks up every view and fails if one is missing or has the wrong class. It keeps the three
 * clickable views so that unbind can detach their listeners. unbind clears every field and
 * listener and can succeed only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ConfigWifiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private ConfigWifiActivity target;

  /**
   * Kept only so unbind can remove the listener; the same applies to the two fields below.
   */
  private View viewBackImg;

  private View viewIbtnWifiSsid;

  private View viewBtnAddDevNextStep;

  @UiThread
  public ConfigWifiActivity_ViewBinding(final ConfigWifiActivity target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception message if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled. It then calls onClick with the clicked view, which the activity switches on by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // The layout's view for this id must be a TextView or a subclass, or the cast check throws.
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_wifi_ssid, "field 'mIbtnWifiSsid' and method 'onClick'");
    target.mIbtnWifiSsid = Utils.castView(view, R.id.ibtn_wifi_ssid, "field 'mIbtnWifiSsid'", ImageButton.class);
    viewIbtnWifiSsid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // EditText is required here, since the activity changes this view's transformation method and
    // selection.
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    viewBtnAddDevNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWifiNotice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_notice, "field 'mTvWifiNotice'", TextView.class);
    target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    target.mConfigWifiImage = Utils.findRequiredViewAsType(source, R.id.config_wifi_image, "field 'mConfigWifiImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigWifiActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views. Any later use of a
    // bound field after this point sees null.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtWifiSsid = null;
    target.mIbtnWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mBtnAddDevNextStep = null;
    target.mTvWifiNotice = null;
    target.mCboxShowPwd = null;
    target.mConfigWifiImage = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewIbtnWifiSsid.setOnClickListener(null);
    viewIbtnWifiSsid = null;
    viewBtnAddDevNextStep.setOnClickListener(null);
    viewBtnAddDevNextStep = null;
  }
}
