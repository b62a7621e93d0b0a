/*
 * Binds LoginActivity's views when constructed and releases them in unbind. Each view with a
 * handler is looked up as required and cast into its activity field where one exists. It is also
 * stored privately here and given a listener that forwards to the activity. unbind clears the
 * activity's fields first and then detaches every listener it set.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Butter Knife binding for LoginActivity. Clicks on the four buttons go to onViewClicked, and
 * both checkboxes go to onCheckedChanged.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a second unbind then throws IllegalStateException.
   */
  private LoginActivity target;

  /**
   * These six views are kept only so unbind can detach their listeners; there the two checkbox
   * views are cast back to CompoundButton.
   */
  private View showPwdView;

  private View signUpView;

  private View remPwdView;

  private View loginView;

  private View forgetPwdView;

  private View netCheckView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The two text fields have no handler, so they are not kept for unbind.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    // The checkbox listener is not debounced, so every state change reaches onCheckedChanged,
    // including setChecked calls from setRememberChecked.
    showPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
    target.mBtnSignUp = Utils.castView(view, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
    signUpView = view;
    // Button clicks go through DebouncingOnClickListener, which filters rapid repeat clicks before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_remPwd, "field 'mCboxRemPwd' and method 'onCheckedChanged'");
    target.mCboxRemPwd = Utils.castView(view, R.id.cbox_remPwd, "field 'mCboxRemPwd'", CheckBox.class);
    remPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgetPwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forgetPwd, "field 'mBtnForgetPwd'", Button.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_netCheck has no activity field: the description names only the method, and the view is
    // stored just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_netCheck, "method 'onViewClicked'");
    netCheckView = view;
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
    LoginActivity target = this.target;
    // target is cleared before anything else, so this check stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity has no netCheck field, so seven fields are cleared here while six listeners are
    // removed below.
    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mCboxShowPwd = null;
    target.mBtnSignUp = null;
    target.mCboxRemPwd = null;
    target.mBtnLogin = null;
    target.mBtnForgetPwd = null;

    ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
    showPwdView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    ((CompoundButton) remPwdView).setOnCheckedChangeListener(null);
    remPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    // With the listeners gone, late clicks or checks cannot reach an activity whose fields are now
    // null.
    netCheckView.setOnClickListener(null);
    netCheckView = null;
  }
}
