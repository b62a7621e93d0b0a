/*
 * Connects ModifyDevNameActivity's annotated fields to views in its inflated layout and routes
 * clicks on the back image and the right-hand text to its onClick. The constructor needs the
 * layout to exist already. unbind clears the fields and both click listeners, and it may run only
 * once.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ModifyDevNameActivity_ViewBinding implements Unbinder {
  private ModifyDevNameActivity target;

  private View backImgView;

  private View rightTextView;

  @UiThread
  public ModifyDevNameActivity_ViewBinding(final ModifyDevNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view has a different type, so a layout change fails at bind time rather than later through a
    // null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicking after the previous one, so a quick double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mEtDevName = Utils.findRequiredViewAsType(source, R.id.et_dev_name, "field 'mEtDevName'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled before anything else, so a second call throws instead of working
    // on released references.
    ModifyDevNameActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtDevName = null;
    target.mRecyclerView = null;
    target.mRightText = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // handlers, which capture target.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
