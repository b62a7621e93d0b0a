/*
 * Presents the login form: account and password fields, show-password and remember checkboxes, and
 * buttons that log in or open the sign-up, password-reset and network-check screens. On start the
 * presenter may fill saved values through showUserName, showPassword, setRememberChecked and
 * setLoginEnabled. A watcher keeps the login button enabled only while both fields have text. The
 * login click hands both raw values to presenter.login.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;

/**
 * Login screen. LoginPresenter fills and reads it through the View methods below.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_userName)
    EditText mEtUserName;

    @BindView(R.id.et_password)
    EditText mEtPassword;

    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;

    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;

    @BindView(R.id.cbox_remPwd)
    CheckBox mCboxRemPwd;

    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.btn_forgetPwd)
    Button mBtnForgetPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved credentials are filled in before the watchers are added, so the prefilled text
        // does not run afterTextChanged. The login button keeps the state that the presenter or
        // the layout gave it.
        presenter.loadSavedCredentials();
        mEtUserName.addTextChangedListener(textWatcher);
        mEtPassword.addTextChangedListener(textWatcher);
    }

    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_remPwd})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only cbox_showPwd is handled here. The remember box state is read at login through
        // isRememberChecked.
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    // When checked, the password shows as plain text; when unchecked, every
                    // character is masked again.
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                //将光标移至文字末尾
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
        }
    }

    /**
     * btn_netCheck has no bound field and is handled only here; an id outside these four does
     * nothing.
     */
    @OnClick({R.id.btn_signUp, R.id.btn_forgetPwd, R.id.btn_login, R.id.btn_netCheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_signUp:

                openActivity(SignUpActivityCM.class);

                break;
            case R.id.btn_forgetPwd:

                openActivity(ForgetPwdActivityCM.class);

                break;
            case R.id.btn_netCheck:

                openActivity(NetCheckActivity.class);

                break;
            case R.id.btn_login:

                // Validation is left to presenter.login, which receives the raw text of both
                // fields.
                presenter.login(AppUtils.getText(mEtUserName), AppUtils.getText(mEtPassword));

                break;
        }
    }


    /**
     * Runs after every edit of either field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Login is enabled only while neither field is empty, so clearing the password
            // disables it at once.
            boolean enable = !AppUtils.anyEmpty(mEtUserName, mEtPassword);

            if (enable)
                mBtnLogin.setEnabled(true);
            else
                mBtnLogin.setEnabled(false);
        }
    };

    /**
     * The cursor moves to the end, so further typing adds to the end of the restored name.
     */
    @Override
    public void showUserName(String text) {
        mEtUserName.setText(text);
        mEtUserName.setSelection(mEtUserName.getText().length());
    }

    /**
     * The box only matters when a login succeeds; the presenter then reads it back through
     * isRememberChecked.
     */
    @Override
    public void setRememberChecked(boolean checked) {
        mCboxRemPwd.setChecked(checked);
    }

    /**
     * Returns true without changing the screen; the presenter has already shown the error toast.
     */
    @Override
    public boolean onLoginFailed(int code) {
        return true;
    }


    /**
     * Lets the presenter override the watcher's choice; the next edit recomputes it.
     */
    @Override
    public void setLoginEnabled(boolean enabled) {
        mBtnLogin.setEnabled(enabled);
    }

    @Override
    public boolean isRememberChecked() {
        return mCboxRemPwd.isChecked();
    }

    /**
     * The cursor goes to the end, as for the user name, and the text shows masked or plain
     * according to the show-password box.
     */
    @Override
    public void showPassword(String password) {
        mEtPassword.setText(password);
        mEtPassword.setSelection(mEtPassword.getText().length());
    }
}
