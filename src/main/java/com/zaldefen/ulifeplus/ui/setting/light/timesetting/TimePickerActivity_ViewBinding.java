/*
 * Connects TimePickerActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and routes taps on the left and right texts to
 * onViewClicked; unbind reverses all of it. The two tappable views are kept so their listeners can
 * be removed later. Binding must happen before the activity touches its fields, and unbind may run
 * only once.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.wx.wheelview.widget.WheelView;

public class TimePickerActivity_ViewBinding implements Unbinder {
  private TimePickerActivity target;

  private View leftClickTarget;

  private View rightClickTarget;

  @UiThread
  public TimePickerActivity_ViewBinding(TimePickerActivity target, View source) {
    this.target = target;

    // Reused for each view that is both stored in a field and given a click listener.
    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // A required lookup fails with the given description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.left_text, "field 'mLeftText' and method 'onViewClicked'");
    target.mLeftText = Utils.castView(view, R.id.left_text, "field 'mLeftText'", TextView.class);
    leftClickTarget = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's handling is
    // released, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
    target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the discarded layout.
    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mWheelViewHour = null;
    target.mWheelViewMinute = null;

    // Removing the listeners stops these views from calling onViewClicked after unbinding.
    leftClickTarget.setOnClickListener(null);
    leftClickTarget = null;
    rightClickTarget.setOnClickListener(null);
    rightClickTarget = null;
  }
}
