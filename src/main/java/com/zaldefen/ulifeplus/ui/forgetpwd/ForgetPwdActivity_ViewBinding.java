/*
 * Binds ForgetPwdActivity's fields and click handler to views in the inflated layout. The
 * constructor looks up each required view by id and assigns it to the activity. It routes clicks
 * on the back image, the submit button and the get-verify-code button to onViewClicked. Those
 * three views are also kept here, so that unbind can remove their listeners after clearing every
 * bound field.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind throws.
   */
  private ForgetPwdActivity target;

  /**
   * Kept only so unbind can detach the click listener; submitView and getVerifyCodeView serve the
   * same purpose.
   */
  private View backImgView;

  private View submitView;

  private View getVerifyCodeView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from source, so a
    // layout without back_img fails at bind time.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked view to
    // onViewClicked, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a handler are found and cast in one step and are not kept for unbind.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtverifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtverifyCode'", EditText.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
    target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVerifyCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_verifyCodeTip, "field 'mTvVerifyCodeTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call sees null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtAccount = null;
    target.mEtverifyCode = null;
    target.mEtInputPwd = null;
    target.mEtInputPwdAgain = null;
    target.mBtnSubmit = null;
    target.mBtnGetVerifyCode = null;
    target.mTvVerifyCodeTip = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    backImgView.setOnClickListener(null);
    backImgView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
  }
}
