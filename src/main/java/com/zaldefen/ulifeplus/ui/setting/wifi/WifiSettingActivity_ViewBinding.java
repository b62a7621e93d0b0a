/*
 * Wires WifiSettingActivity's view fields and click handler to the inflated layout, and undoes
 * that in unbind. The constructor looks each view up by id, casts it to the field's type and
 * installs a debouncing listener that forwards to onViewClicked. The same three views are also
 * kept in private fields, so unbind can detach their listeners after it has cleared the activity's
 * fields.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class WifiSettingActivity_ViewBinding implements Unbinder {
  private WifiSettingActivity target;

  /**
   * Held only so unbind can remove the listener, because the matching activity field is nulled
   * before the listeners are detached.
   */
  private View viewBackImg;

  private View viewWifiSettingOffline;

  private View viewWifiSettingOnline;

  @UiThread
  public WifiSettingActivity_ViewBinding(final WifiSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks this
    // id, so a missing or renamed id fails at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // All three listeners forward to the single onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_setting_offline, "field 'mBtnWifiSettingOffline' and method 'onViewClicked'");
    target.mBtnWifiSettingOffline = Utils.castView(view, R.id.btn_wifi_setting_offline, "field 'mBtnWifiSettingOffline'", RelativeLayout.class);
    viewWifiSettingOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_setting_online, "field 'mBtnWifiSettingOnline' and method 'onViewClicked'");
    target.mBtnWifiSettingOnline = Utils.castView(view, R.id.btn_wifi_setting_online, "field 'mBtnWifiSettingOnline'", RelativeLayout.class);
    viewWifiSettingOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiSettingActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes a second unbind throw instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mBtnWifiSettingOffline = null;
    target.mBtnWifiSettingOnline = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewWifiSettingOffline.setOnClickListener(null);
    viewWifiSettingOffline = null;
    viewWifiSettingOnline.setOnClickListener(null);
    viewWifiSettingOnline = null;
  }
}
