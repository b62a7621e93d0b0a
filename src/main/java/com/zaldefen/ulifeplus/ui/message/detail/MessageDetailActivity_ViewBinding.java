/*
 * Connects the message detail layout to the activity's fields and click handler. The constructor
 * looks up each required view by id and casts it. It keeps the two clickable views so that unbind
 * can later detach their listeners. Both clicks go to onViewClicked(View), which tells them apart
 * by id.
 */
package com.zaldefen.ulifeplus.ui.message.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ZoomImageView;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  private View viewBackImg;

  private View viewBtnSave;

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The listener is debounced, so a tap that lands straight after another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mZoomIv = Utils.findRequiredViewAsType(source, R.id.zoom_iv, "field 'mZoomIv'", ZoomImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", ImageButton.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind fails here, because this.target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so they no longer point at views of the old layout.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mZoomIv = null;
    target.mBtnSave = null;

    // Detaching the listeners drops the references they hold to the activity through the captured
    // target.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
