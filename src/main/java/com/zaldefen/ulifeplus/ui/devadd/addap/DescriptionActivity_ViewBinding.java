/*
 * Binds next_btn to mNextBtn and forwards its clicks to onViewClicked. unbind clears the field and
 * the listener and nulls target, so only the first unbind call succeeds and a repeat throws
 * IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class DescriptionActivity_ViewBinding implements Unbinder {
  private DescriptionActivity target;

  private View nextBtnView;

  @UiThread
  public DescriptionActivity_ViewBinding(final DescriptionActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception raised when the layout has no next_btn
    // view.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
