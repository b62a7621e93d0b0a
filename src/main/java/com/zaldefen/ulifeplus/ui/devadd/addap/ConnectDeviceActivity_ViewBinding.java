/*
 * Binds ConnectDeviceActivity's two views. The constructor looks up ap_wifi_tv and ap_wifi_layout,
 * casts them into mApWifiTv and mApWifiLayout, and sends clicks on either one to onViewClicked
 * with the clicked view, which the activity tells apart by id. unbind clears the fields and the
 * listeners and nulls target, so a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ConnectDeviceActivity_ViewBinding implements Unbinder {
  private ConnectDeviceActivity target;

  private View apWifiTvView;

  private View apWifiLayoutView;

  @UiThread
  public ConnectDeviceActivity_ViewBinding(final ConnectDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the description string, if the layout lacks this id, so both
    // views must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.ap_wifi_tv, "field 'mApWifiTv' and method 'onViewClicked'");
    target.mApWifiTv = Utils.castView(view, R.id.ap_wifi_tv, "field 'mApWifiTv'", TextView.class);
    apWifiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_wifi_layout, "field 'mApWifiLayout' and method 'onViewClicked'");
    target.mApWifiLayout = Utils.castView(view, R.id.ap_wifi_layout, "field 'mApWifiLayout'", RelativeLayout.class);
    apWifiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApWifiTv = null;
    target.mApWifiLayout = null;

    // Clearing the listeners means the views no longer hold a reference back to the activity
    // through the click callbacks.
    apWifiTvView.setOnClickListener(null);
    apWifiTvView = null;
    apWifiLayoutView.setOnClickListener(null);
    apWifiLayoutView = null;
  }
}
