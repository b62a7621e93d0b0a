/*
 * Looks up each required view, casts it into the activity's field, and attaches one shared
 * debouncing listener to back and submit; unbind nulls the fields and detaches both listeners. The
 * target is held until unbind, which may run only once.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Butter Knife binding for ModifyPswActivityCM: the bound fields, and back and submit to
 * onViewClicked.
 */
public class ModifyPswActivityCM_ViewBinding implements Unbinder {
  private ModifyPswActivityCM target;

  private View backImgView;

  private View submitView;

  @UiThread
  public ModifyPswActivityCM_ViewBinding(final ModifyPswActivityCM target, View source) {
    this.target = target;

    View view;
    // One instance serves both clickable views; onViewClicked tells them apart by view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // findRequiredView throws when the id is absent; castView throws when the view is not an
    // ImageView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // Kept so unbind can detach the listener from this view after the field is nulled.
    backImgView = view;
    view.setOnClickListener(click);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_oldPwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
    target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPswActivityCM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtOldPwd = null;
    target.mEtInputPwd = null;
    target.mEtInputPwdAgain = null;
    target.mBtnSubmit = null;

    // The listener captures the constructor's target, so only removing it stops clicks reaching
    // the activity after unbind.
    backImgView.setOnClickListener(null);
    backImgView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
