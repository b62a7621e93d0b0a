/*
 * Handles the sign-up form. The same text watcher on all four fields recomputes the account hint
 * and enables the sign-up button only when every field is filled. Asking for a code disables its
 * button and starts the shared CountdownHelper. onTick relabels the button with the seconds left,
 * and onFinish enables it again. handleErrorCode cancels the countdown and ends it early. The
 * agreement line is built by the presenter from labels and matching click listeners.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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

/**
 * Sign-up screen: account, verification code (60 s before another can be asked for), password
 * twice. SignUpPresenter checks the account and sends the requests; a successful sign-up opens
 * the login screen.
 */
public class SignUpActivity extends BaseActivity<SignUpPresenter> implements SignUpContract.View, CountdownHelper.CountdownListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.tv_accountHint)
    TextView mTvAccountHint;
    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * One watcher is attached to all four fields, so an edit in any of them runs the hint and
     * button checks.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.sign_up));
        mEtAccount.addTextChangedListener(textWatcher);
        mEtVerifyCode.addTextChangedListener(textWatcher);
        mEtInputPwd.addTextChangedListener(textWatcher);
        mEtInputPwdAgain.addTextChangedListener(textWatcher);

        // Index i of urls, of listeners and of the label array passed to buildAgreementText must
        // refer to the same document. Reordering one array without the others sends a label to the
        // wrong page.
        final String[] urls = {getString(R.string.user_agreement_url), getString(R.string.privacy_policy_url)};
        View.OnClickListener[] listeners = new View.OnClickListener[urls.length];
        for (int i = 0; i < urls.length; i++) {
            // A final copy for each pass, so that each anonymous listener keeps its own URL.
            final String url = urls[i];
            listeners[i] = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            };
        }
        mTvAgreement.setText(presenter.buildAgreementText(new String[]{getString(R.string.user_agreement), getString(R.string.privacy_policy)}, listeners));
        // Without a LinkMovementMethod, clickable spans in a TextView do not react to taps.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.back_img, R.id.btn_getVerifyCode, R.id.btn_signUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_getVerifyCode:
                // The reply hides the loading view; an error ends the countdown (handleErrorCode).
                if (presenter.sendVerifyCode(AppUtils.getText(mEtAccount))) {
                    showLoading();
                    mBtnGetVerifyCode.setEnabled(false);
                    // Counts down 60 000 ms in 1 000 ms steps, so onTick runs about once a second
                    // and onFinish re-enables the button.
                    CountdownHelper.startCountdown(60 * 1000, 1000, this);
                }
                break;
            case R.id.btn_signUp:
                presenter.signUp(AppUtils.getText(mEtAccount), AppUtils.getText(mEtVerifyCode), AppUtils.getText(mEtInputPwd), AppUtils.getText(mEtInputPwdAgain));
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The hint is recomputed from the account on every change, even when another field was
            // the one edited.
            mTvAccountHint.setText(presenter.getAccountHint(AppUtils.getText(mEtAccount)));
            // The button stays disabled while any one of the four fields is empty.
            mBtnSignUp.setEnabled(!AppUtils.anyEmpty(mEtAccount, mEtVerifyCode, mEtInputPwd, mEtInputPwdAgain));
        }
    };

    @Override
    public boolean handleErrorCode(int errorCode) {
        // A failed request ends the countdown, so another code can be asked for at once.
        CountdownHelper.cancel();
        onFinish();
        return true;
    }

    @Override
    public boolean isPasswordMatched(String password, String confirmPassword) {
        // The rule of ForgetPwdActivity.validatePasswords: equal, 8 to 16 letters or digits, not
        // all of one kind.
        if (!password.equals(confirmPassword)) {
            showToast(getString(R.string.sign_up_input_password_again_error_tip));
            return false;
        }
        // The first pattern rejects a password made of only one kind of character, and the second
        // demands 8 to 16 ASCII letters or digits. So "abcdefgh" fails the first, "abc123" and
        // "abc1234!" fail the second, and "abc12345" or "abcdEFGH" pass.
        if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", password)
                || !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", password)) {
            showToast(getString(R.string.password_format_error_tip));
            return false;
        }
        return true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division gives whole seconds, so 59 400 ms shows as "59" followed by the tip
        // text.
        mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + getString(R.string.re_get_verify_code_tip));
    }

    @Override
    public void onFinish() {
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The countdown lives in CountdownHelper, not in this activity, so it is stopped here;
        // otherwise it would go on calling onTick and onFinish on a destroyed screen.
        CountdownHelper.cancel();
        super.onDestroy();
    }
}
