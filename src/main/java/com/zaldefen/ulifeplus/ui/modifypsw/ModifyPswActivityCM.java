/*
 * Collects the old password and the new one twice, enables submit only while all three fields have
 * text, and passes them to ModifyPswPresenter. The presenter calls back validatePasswords before
 * sending anything, and on success toasts and logs out, so this screen only validates and
 * forwards.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.RegexUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Modify password, opened from the main menu: old password, new password twice.
 */
public class ModifyPswActivityCM extends BaseActivity<ModifyPswPresenter> implements ModifyPswContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_oldPwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.modify_password));
        // One watcher serves all three fields, so an edit in any of them re-evaluates the button
        // against all three.
        mEtOldPwd.addTextChangedListener(textWatcher);
        mEtInputPwd.addTextChangedListener(textWatcher);
        mEtInputPwdAgain.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.back_img, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Raw text goes to the presenter; only the new pair is validated, and the old
                // password gets no local check.
                presenter.modifyPassword(AppUtils.getText(mEtOldPwd), AppUtils.getText(mEtInputPwd), AppUtils.getText(mEtInputPwdAgain));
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
            // Enabled only when none of the three fields is empty; clearing any one disables it
            // again.
            mBtnSubmit.setEnabled(!AppUtils.anyEmpty(mEtOldPwd, mEtInputPwd, mEtInputPwdAgain));
        }
    };

    @Override
    public boolean validatePasswords(String paswd1, String paswd2) {
        // The rule of ForgetPwdActivity.validatePasswords.
        if (!paswd1.equals(paswd2)) {
            // A mismatch is reported before the format, so "abc12345" and "abc12346" give the
            // mismatch toast only.
            showToast(getString(R.string.sign_up_input_password_again_error_tip));
            return false;
        }
        // Rejects a password that is only lowercase, only uppercase or only digits, and one
        // outside 8 to 16 letters and digits: "abcdefgh" fails the first test, "abc1234" is too
        // short, "abc_1234" has a bad character, "abc12345" passes.
        if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", paswd1)
                || !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", paswd1)) {
            showToast(getString(R.string.password_format_error_tip));
            return false;
        }
        return true;
    }
}
