/*
 * Binds the activity's four views and sends clicks on the back and right images to its onClick.
 * The constructor finds each required view in source and assigns it to the activity's field;
 * unbind nulls those fields and removes both click listeners. unbind may run only once, because
 * the cleared target makes a second call throw.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class OnLineWebActivity_ViewBinding implements Unbinder {
  private OnLineWebActivity target;

  /**
   * Kept so unbind can remove the listeners.
   */
  private View viewBackImg;

  private View viewRightImg;

  @UiThread
  public OnLineWebActivity_ViewBinding(final OnLineWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops clicks that arrive too soon after an earlier one, then calls
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.onLineWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImage' and method 'onClick'");
    target.mRightImage = Utils.castView(view, R.id.right_img, "field 'mRightImage'", ImageView.class);
    viewRightImg = view;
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
    OnLineWebActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mWebView = null;
    target.mRightImage = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
  }
}
