/*
 * LinearLayout whose visibility can be frozen: lock hides it, then ignores setVisibility calls
 * until unlock.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EnableLinearLayout extends LinearLayout {
  boolean locked;

  public EnableLinearLayout(Context context) {
    super(context);
  }

  public EnableLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public EnableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void lock() {
    locked = true;
    // Calls super directly because the override would now drop the request. unlock does not make
    // the view visible again.
    super.setVisibility(GONE);
  }

  public void unlock() {
    locked = false;
  }

  @Override
  public void setVisibility(int visibility) {
    if (locked) {
      return;
    }
    super.setVisibility(visibility);
  }
}
