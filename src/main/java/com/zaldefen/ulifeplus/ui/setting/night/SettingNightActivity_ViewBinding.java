/*
 * Connects SettingNightActivity's annotated fields to the views in its layout and routes clicks on
 * the back image and the right text to the activity's onClick. The constructor looks up each view
 * by id and casts it to the field's type. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind clears every field and listener, and calling it a second time
 * throws.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingNightActivity_ViewBinding implements Unbinder {
  private SettingNightActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View viewBackImg;

  private View viewRightText;

  @UiThread
  public SettingNightActivity_ViewBinding(final SettingNightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the text names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener filters rapid repeated clicks before it forwards one to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mSivNightSwitch = Utils.findRequiredViewAsType(source, R.id.siv_night_switch, "field 'mSivNightSwitch'", SettingItemView.class);
    target.mSivNightAuto = Utils.findRequiredViewAsType(source, R.id.siv_night_auto, "field 'mSivNightAuto'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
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
    SettingNightActivity target = this.target;
    // target is nulled just below, so a second unbind fails here with an IllegalStateException
    // instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mSivNightSwitch = null;
    target.mSivNightAuto = null;
    target.mRightText = null;

    // Removing the listeners drops the anonymous classes that captured the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
