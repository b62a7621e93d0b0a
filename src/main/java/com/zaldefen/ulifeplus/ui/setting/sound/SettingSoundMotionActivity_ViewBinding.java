/*
 * Binds SettingSoundMotionActivity's six view fields and routes clicks on back_img and right_text
 * to its single onClick, which tells them apart by view id; unbind clears the fields and both
 * listeners.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingSoundMotionActivity_ViewBinding implements Unbinder {
  private SettingSoundMotionActivity target;

  private View viewBackImg;

  private View viewRightText;

  @UiThread
  public SettingSoundMotionActivity_ViewBinding(final SettingSoundMotionActivity target,
      View source) {
    this.target = target;

    View view;
    // back_img is both a field and a click source, so it is found once and then cast; the
    // description names both uses for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView throws if the found view is not an ImageView.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The listener debounces, so a tap that immediately follows another is dropped rather than
    // handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSivSoundSwitch = Utils.findRequiredViewAsType(source, R.id.siv_sound_switch, "field 'mSivSoundSwitch'", SettingItemView.class);
    target.mMlvSound = Utils.findRequiredViewAsType(source, R.id.mlv_sound, "field 'mMlvSound'", MotionLevelView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // right_text is bound the same way as back_img; since both share onClick, the id check in the
    // activity decides between going back and saving.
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
    SettingSoundMotionActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than touch an activity already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mSivSoundSwitch = null;
    target.mMlvSound = null;
    target.mRightImg = null;
    target.mRightText = null;

    // Listeners are detached so the views stop holding the anonymous listeners, which reference
    // target.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
