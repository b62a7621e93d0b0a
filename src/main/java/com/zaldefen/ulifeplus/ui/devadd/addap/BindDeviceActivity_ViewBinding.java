/*
 * Connects BindDeviceActivity to its layout. The constructor looks up the required tv_time_out
 * view, stores it in mTvTimeOut and forwards its clicks to onViewClicked; unbind undoes each step.
 * Only one unbind call succeeds, because target is null afterwards and a repeat throws
 * IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  private View tvTimeOutView;

  @UiThread
  public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onViewClicked'");
    target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
    tvTimeOutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeOut = null;

    tvTimeOutView.setOnClickListener(null);
    tvTimeOutView = null;
  }
}
