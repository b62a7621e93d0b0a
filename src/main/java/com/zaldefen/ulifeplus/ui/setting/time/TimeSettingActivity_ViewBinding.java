/*
 * Wires TimeSettingActivity's views by id: the constructor fills the two view fields and attaches
 * debouncing click listeners on the back and reset buttons that forward to onViewClicked, keeping
 * those buttons so unbind can detach them. unbind clears every field and listener it set, so the
 * activity's views are not held after teardown, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class TimeSettingActivity_ViewBinding implements Unbinder {
  private TimeSettingActivity target;

  private View viewBackImg;

  private View viewBtnResetTime;

  @UiThread
  public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is absent
    // from the layout.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvTimeReset = Utils.findRequiredViewAsType(source, R.id.iv_time_reset, "field 'mIvTimeReset'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_time, "method 'onViewClicked'");
    viewBtnResetTime = view;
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
    TimeSettingActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mIvTimeReset = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnResetTime.setOnClickListener(null);
    viewBtnResetTime = null;
  }
}
