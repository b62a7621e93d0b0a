/*
 * Binds TFRecordActivity's annotated fields to views in its layout and forwards clicks on the
 * right text and the back image to onClick. Each required lookup throws if its id is missing from
 * the layout. The back image has no field, only a listener, so it is kept solely for unbind.
 * unbind clears the fields, detaches both listeners and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class TFRecordActivity_ViewBinding implements Unbinder {
  private TFRecordActivity target;

  private View viewRightText;

  private View viewBackImg;

  @UiThread
  public TFRecordActivity_ViewBinding(final TFRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'sivTfRecord'", SettingItemView.class);
    target.tv_tf_description = Utils.findRequiredViewAsType(source, R.id.tv_tf_description, "field 'tv_tf_description'", TextView.class);
    // No field receives this view, so the description names only the method for the error message.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TFRecordActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRightText = null;
    target.sivTfRecord = null;
    target.tv_tf_description = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
