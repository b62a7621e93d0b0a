/*
 * Ties the settings layout to the activity. It binds the title and the recycler view. It also
 * binds the back image with a debounced click that calls the no-argument onViewClicked. The back
 * image view is kept so that unbind can detach its listener.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class MessageSettingsActivity_ViewBinding implements Unbinder {
  private MessageSettingsActivity target;

  private View viewBackImg;

  @UiThread
  public MessageSettingsActivity_ViewBinding(final MessageSettingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The recycler view gets no click handler here; rows get their listeners from the adapter.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingsActivity target = this.target;
    // Unbinding twice throws, because target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;

    // Removing the listener drops its reference to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
