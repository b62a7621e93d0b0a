/*
 * Butter Knife binding for SignUpActivity. The constructor looks up each bound view in source,
 * checks its type and assigns it to the activity's field. It also attaches one click listener to
 * the three clickable views, and that listener forwards to onViewClicked. unbind reverses this: it
 * clears the fields and removes the listeners. It can run only once for each binding.
 */
package com.zaldefen.ulifeplus.ui.signup;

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
 * Butter Knife binding for SignUpActivity: the bound fields, and the three click ids to
 * onViewClicked.
 */
public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SignUpActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View backImgView;

  private View getVerifyCodeView;

  private View signUpView;

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // One debouncing listener serves all three buttons. It drops rapid repeated clicks before they
    // reach onViewClicked.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // findRequiredView throws if the id is missing from source. The description string only serves
    // to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored in the field.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(click);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mTvAccountHint = Utils.findRequiredViewAsType(source, R.id.tv_accountHint, "field 'mTvAccountHint'", TextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
    target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    getVerifyCodeView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
    target.mBtnSignUp = Utils.castView(view, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
    signUpView = view;
    view.setOnClickListener(click);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind, or one after the binding was cleared, fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtAccount = null;
    target.mTvAccountHint = null;
    target.mEtVerifyCode = null;
    target.mEtInputPwd = null;
    target.mEtInputPwdAgain = null;
    target.mBtnGetVerifyCode = null;
    target.mBtnSignUp = null;
    target.mTvAgreement = null;

    // Listeners are removed so the views no longer call into the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
