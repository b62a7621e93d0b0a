/*
 * Connects BackPlayTypesActivity to its inflated layout with Butter Knife. The constructor looks
 * up five views by id, stores them in the activity's fields and sends clicks on the two rows to
 * the activity's onClick. The two clickable views are also kept here so unbind can detach their
 * listeners. unbind clears everything once; a second call finds target null and throws.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BackPlayTypesActivity_ViewBinding implements Unbinder {
  private BackPlayTypesActivity target;

  private View viewPhotoRl;

  private View viewVideoRl;

  @UiThread
  public BackPlayTypesActivity_ViewBinding(final BackPlayTypesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the message string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.photo_rl, "field 'photoRl' and method 'onClick'");
    target.photoRl = Utils.castView(view, R.id.photo_rl, "field 'photoRl'", RelativeLayout.class);
    viewPhotoRl = view;
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_rl, "field 'videoRl' and method 'onClick'");
    target.videoRl = Utils.castView(view, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
    viewVideoRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackPlayTypesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoRl = null;
    target.videoRl = null;
    target.textTitle = null;
    target.rightImg = null;
    target.rightText = null;

    // Each listener refers to the activity, so it is removed before the stored view is dropped.
    viewPhotoRl.setOnClickListener(null);
    viewPhotoRl = null;
    viewVideoRl.setOnClickListener(null);
    viewVideoRl = null;
  }
}
