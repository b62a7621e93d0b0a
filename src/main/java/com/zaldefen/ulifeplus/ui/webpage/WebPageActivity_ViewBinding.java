/*
 * Binds WebPageActivity's three views from the inflated layout and routes back-image clicks to
 * onViewClicked. unbind reverses this and may run only once.
 */
package com.zaldefen.ulifeplus.ui.webpage;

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

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;
  
  private View backImgView;
  
  @UiThread
  public WebPageActivity_ViewBinding(final WebPageActivity target, View source) {
    this.target = target;
    
    View view;
    // The required lookup fails if back_img is absent. The view is kept in backImgView so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener collapses rapid repeated clicks into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    WebPageActivity target = this.target;
    // A second unbind finds target null and throws, so the cleared fields are never touched twice.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mWebView = null;
    
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
