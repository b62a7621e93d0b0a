package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.helper.CountdownHelper;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.RegexUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Resets a forgotten password: a verification code is sent to the account (phone or e-mail, as
 * in SignUpPresenter), then the code and the new password go to ModifyPasswordByVerify.
 */
public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {

    /**
     * Verification code for a forgotten password (sign-up asks with 1).
     */
    private static final int VERIFY_FIND_PASSWORD = 2;

    /**
     * 3 for a phone account, 2 for an e-mail account (SignUpPresenter's codes); 0 after a toast
     * when the account is neither.
     */
    private int getAccountType(String account) {
        if (TextUtils.isEmpty(account)) {
            showToast(activity.getString(R.string.sign_up_input_phone_number_or_email));
        } else if (UlifeplusApp.appConfig.phoneAccountEnabled && RegexUtils
                .matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", account)) {
            return 3;
        } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)
                && account.length() >= 4 && account.length() <= 81) {
            return 2;
        } else {
            showToast(activity.getString(R.string.account_format_error_tip));
        }
        return 0;
    }

    public boolean sendVerifyCode(String account) {
        int type = getAccountType(account);
        if (type == 0) {
            return false;
        }
        showLoading();
        return pushManager.getVerifyCode(type, account, VERIFY_FIND_PASSWORD);
    }

    /**
     * Returns true when the reset request was sent; the passwords are checked by the screen.
     */
    public boolean resetPassword(String account, String verifyCode, String password, String passwordAgain) {
        int type = getAccountType(account);
        if (type == 0 || !view.validatePasswords(password, passwordAgain)) {
            return false;
        }
        showLoading();
        return pushManager.modifyPasswordByVerify(type, account, password, verifyCode);
    }

    /**
     * The account as shown in the "code sent" tip: "ab****@mail.com", "138****5678".
     */
    public String maskAccount(String account) {
        int at = account.indexOf('@');
        if (at > 0) {
            return account.substring(0, Math.min(2, at)) + "****" + account.substring(at);
        }
        if (account.length() > 7) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account;
    }

    @Override
    public void onResult(ApiResponse response) {
        ApiResponse.ApiMethod method = response.getApiMethod();
        int code = response.getCode();
        if (ApiResponse.ApiMethod.getVerifyCode == method) {
            hideLoading();
            if (code == 0) {
                view.showVerifyCodeSent();
            } else {
                showToast(ErrorMessages.getErrorMessage(code));
            }
        } else if (ApiResponse.ApiMethod.modifyPasswordByVerify == method) {
            hideLoading();
            if (code == 0) {
                showToast(activity.getString(R.string.reset_password_success));
                activity.finish();
            } else {
                showToast(ErrorMessages.getErrorMessage(code));
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        CountdownHelper.cancel();
    }
}
