/*
 * Binds ShareActivity's three view fields by id and routes back_img clicks to onViewClicked;
 * unbind reverses both.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View viewBackImg;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change breaks binding at once.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mTvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mTvShareTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    viewBackImg = view;
    // DebouncingOnClickListener drops a click that follows another immediately, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mIvQrcode = null;
    target.mTvShareTip = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
