/*
 * Shows the password-reset form and hands its input to ForgetPwdPresenter. The four text fields
 * share one watcher, which enables the submit button only while all of them have text. Clicking
 * get-verify-code sends the account to the presenter. showVerifyCodeSent then disables that button
 * and starts a countdown that relabels it on each tick until onFinish restores it.
 * validatePasswords and showVerifyCodeSent are the ForgetPwdContract.View side of this screen.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.CountdownHelper;
import com.zaldefen.ulifeplus.helper.RegexUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements CountdownHelper.CountdownListener, ForgetPwdContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtverifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.tv_verifyCodeTip)
    TextView mTvVerifyCodeTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mTextTitle.setText(getString(R.string.login_forget_password));
        // All four fields share one watcher, so an edit in any of them re-checks every field.
        mEtAccount.addTextChangedListener(textWatcher);
        mEtverifyCode.addTextChangedListener(textWatcher);
        mEtInputPwd.addTextChangedListener(textWatcher);
        mEtInputPwdAgain.addTextChangedListener(textWatcher);

        // getDimensionPixelSize rounds the dimension to whole pixels, and COMPLEX_UNIT_PX makes
        // setTextSize use that number as-is.
        if (AppUtils.isSmallScreen()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }
    }

    @OnClick({R.id.back_img, R.id.btn_submit, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_getVerifyCode:
                // No check happens here; the raw account text goes straight to the presenter.
                String account = AppUtils.getText(mEtAccount);
                presenter.sendVerifyCode(account);
                break;
            case R.id.btn_submit:
                // All four raw values are sent; by this point the watcher has ensured that none of
                // them is empty.
                presenter.resetPassword(AppUtils.getText(mEtAccount), AppUtils.getText(mEtverifyCode), AppUtils.getText(mEtInputPwd), AppUtils.getText(mEtInputPwdAgain));
                break;
        }
    }


    /**
     * Only afterTextChanged does any work, and it runs after every edit of any of the four fields.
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
            // anyEmpty is true if any field has no text. For example, with the account and code
            // filled but one password blank, submit stays disabled.
            boolean enable = !AppUtils.anyEmpty(mEtAccount, mEtverifyCode, mEtInputPwd, mEtInputPwdAgain);

            if (enable)
                mBtnSubmit.setEnabled(true);
            else
                mBtnSubmit.setEnabled(false);
        }
    };

    @Override
    public boolean validatePasswords(String paswd1, String paswd2) {

        boolean legal = false;
        if (!paswd1.equals(paswd2)) {
            String tip = getString(R.string.sign_up_input_password_again_error_tip);
            showToast(tip);
        } else if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", paswd1)
                || !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", paswd1)) {
            // The first pattern rejects passwords made only of lowercase letters, only uppercase
            // letters or only digits. The second requires 8 to 16 ASCII letters or digits. So
            // "abcdefgh" and "Ab1" fail, and "abc12345" passes.
            String tip = getString(R.string.password_format_error_tip);
            showToast(tip);
        } else {
            legal = true;
        }
        return legal;
    }

    @Override
    public void showVerifyCodeSent() {
        // The account is read again from the field rather than passed in. If the field is empty
        // now, nothing changes and the button stays enabled.
        String token = AppUtils.getText(mEtAccount);
        if (!TextUtils.isEmpty(token)) {
            mBtnGetVerifyCode.setEnabled(false);
            // The countdown runs 60 s in 1 s ticks. The button stays disabled until onFinish
            // enables it again.
            CountdownHelper.startCountdown(60 * 1000, 1000, this);
            // The masked account and then the full account are passed as the two format arguments.
            mTvVerifyCodeTip.setText(String.format(getResources().getString(R.string.send_verify_code_success_tip),
                    presenter.maskAccount(token), token));
        }
    }

    /**
     * Shows whole seconds by integer division; for example, 59400 ms shows "59". A boolean
     * resource picks either a bare "s" suffix or the re_get_verify_code_tip text.
     */
    @Override
    public void onTick(long millisUntilFinished) {

        if (getResources().getBoolean(R.bool.is_voxx)) {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + "s");
        } else {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + getString(R.string.re_get_verify_code_tip));
        }
    }

    /**
     * Puts back the original label and re-enables the button, ending the lock set in
     * showVerifyCodeSent.
     */
    @Override
    public void onFinish() {

        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setEnabled(true);
    }
}
