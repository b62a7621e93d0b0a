/*
 * Connects ConfigActivity's seven view fields, its onClick handler and its onCheckedChanged
 * handler to the inflated layout, and detaches them in unbind. Views that carry listeners are also
 * kept in private fields, so their listeners can be removed after the activity's fields are
 * nulled. unbind may run once; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ConfigActivity_ViewBinding implements Unbinder {
  private ConfigActivity target;

  private View viewBackImg;

  private View viewCboxShowPwd;

  /**
   * The next-step button has no field on the activity and is bound only for its click, so this
   * reference is the only handle used to detach its listener.
   */
  private View viewNextStep;

  @UiThread
  public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    // The checkbox gets a plain OnCheckedChangeListener rather than a debouncing one, so every
    // state change reaches onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    viewCboxShowPwd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.mConfigWifiSelect = Utils.findRequiredViewAsType(source, R.id.config_wifi_select, "field 'mConfigWifiSelect'", ImageView.class);
    // The message names only the method because no activity field receives this view; a layout
    // without this id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "method 'onClick'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigActivity target = this.target;
    // Reading target into a local first lets the activity fields be cleared after this.target is
    // nulled, which is what makes a repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mLeftText = null;
    target.mCboxShowPwd = null;
    target.mConfigWifiSelect = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    ((CompoundButton) viewCboxShowPwd).setOnCheckedChangeListener(null);
    viewCboxShowPwd = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
