/*
 * Checks a sign-up account against an 11-digit mobile pattern or an email pattern, then sends
 * verification-code and registration requests through the inherited pushManager. The phone pattern
 * counts only while UlifeplusApp.appConfig.phoneAccountEnabled is true, so with the flag off a
 * phone number falls through to the email check and is rejected. Replies arrive later in onResult.
 * On success it either hides loading or opens the login screen. On failure it shows a mapped error
 * message and hands the code back to the view.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.RegexUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import welmelor.zaldefen.com.loglib.LogUtil;

public class SignUpPresenter extends BasePresenter<SignUpContract.View> implements
    SignUpContract.Presenter {

  /**
   * Time in milliseconds of the last accepted verification-code request; starting at 0 lets the
   * first request through.
   */
  private long lastClickTime = 0L;

  // 两次请求间隔需超过 2 秒
  private boolean checkClickInterval() {
    // More than 2000 ms must pass, and the timestamp moves only on success: with lastClickTime
    // 10000, a call at 11500 returns false and keeps 10000, while a call at 12001 returns true and
    // stores 12001.
    if (System.currentTimeMillis() - lastClickTime > 2 * 1000) {
      lastClickTime = System.currentTimeMillis();
      return true;
    }
    return false;
  }

  private boolean requestVerifyCode(int countryCode, String account, int type) {
    // Short-circuit order matters: a throttled call never reaches pushManager, and an accepted
    // call resets the timer even if getVerifyCode then returns false.
    return checkClickInterval() && pushManager.getVerifyCode(countryCode, account, type);
  }

  private boolean signUpRequest(int countryCode, String account, String password, String phone,
      String email, String verifyCode) {
    showScanStarting();
    return pushManager.register(countryCode, account, password, phone, email, verifyCode);
  }

  /**
   * texts and clickListeners are paired by index, so clickListeners needs at least texts.length
   * entries. With two texts the result is the tip, clickable link 0, the "and" string, then
   * clickable link 1; an empty array yields only the tip. The caller's array is lower-cased in
   * place.
   */
  public SpannableStringBuilder buildAgreementText(String[] texts, View.OnClickListener[] clickListeners) {
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    String agreements = activity.getResources().getString(R.string.sign_up_agreements_tip);
    String and = activity.getResources().getString(R.string.and);
    ssb.append(agreements);
    for (int i = 0; i < texts.length; i++) {
      texts[i] = texts[i].toLowerCase();
      ssb.append(AppUtils.createClickableText(activity,texts[i], clickListeners[i]));
      if (i < texts.length - 1) {
        ssb.append(and);
      }
    }
    return ssb;
  }

  /**
   * Returns the phone label, the email label, or an empty string when neither pattern matches; the
   * phone test runs first and is skipped while phone accounts are disabled.
   */
  public String getAccountHint(String account) {
    String accountHint = "";
    if (UlifeplusApp.appConfig.phoneAccountEnabled && RegexUtils
        .matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", account)) {
      accountHint = activity.getString(R.string.phone);
    } else if (RegexUtils
        .matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
      accountHint = activity.getString(R.string.email);
    }
    return accountHint;
  }

  @Override
  public void onResult(ApiResponse response) {
    // Runs for every response before the method is checked, including methods this presenter
    // ignores.
    showScanning();
    ApiResponse.ApiMethod method = response.getApiMethod();
    int errorCode = response.getCode();
    if (ApiResponse.ApiMethod.getVerifyCode == method) {
      if (errorCode == 0) {
        view.hideLoading();
      } else {
        showToast(ErrorMessages.getErrorMessage(errorCode));
        view.handleErrorCode(errorCode);
      }
    } else if (ApiResponse.ApiMethod.regist == method) {
      if (errorCode == 0) {
        showToast(activity.getString(R.string.sign_up_sign_up_success));
        startActivityAndFinish(LoginActivityCM.class);
      } else {
        showToast(ErrorMessages.getErrorMessage(errorCode));
        view.handleErrorCode(errorCode);
      }
    }
  }

  @Override
  public void onDevResult(String did, DevResult result) {
  }

  /**
   * Returns false whenever validation stops the request, otherwise whatever pushManager.register
   * returns. A password mismatch returns false with no toast here; any message for it is left to
   * the view's isPasswordMatched.
   */
  public boolean signUp(String account, String verifyCode, String password,
      String confirmPassword) {
    if (UlifeplusApp.appConfig.phoneAccountEnabled &&
        RegexUtils
            .matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", account)) {
      if (view.isPasswordMatched(password, confirmPassword)) {
        // Phone accounts pass the number as both account and phone with an empty email, and 3 as
        // the first argument.
        return signUpRequest(3, account, password, account, "", verifyCode);
      }
    } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
      // The length bounds are inclusive, so 4 to 81 characters pass and an 82-character address
      // matching the pattern is still rejected.
      if (!(account.length() >= 4 && account.length() <= 81)) {
        showToast(activity.getString(R.string.account_format_error_tip));
        LogUtil.printDebug("SignUpPresenter", "signUp >>> ! " + activity.getString(R.string.account_format_error_tip));
      } else if (view.isPasswordMatched(password, confirmPassword)) {
        // Mirrors the phone call with an empty phone, the address as account and email, and 2 as
        // the first argument.
        return signUpRequest(2, account, password, "", account, verifyCode);
      }
    } else {
      showToast(activity.getString(R.string.account_format_error_tip));
      LogUtil.printDebug("SignUpPresenter", "signUp >>> !! " + activity.getString(R.string.account_format_error_tip));
    }
    return false;
  }

  public boolean sendVerifyCode(String account) {
    // Null or empty input gets its own prompt before any pattern check.
    if (!TextUtils.isEmpty(account)) {
      if (UlifeplusApp.appConfig.phoneAccountEnabled &&
              RegexUtils
                .matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", account)) {
        return requestVerifyCode(3, account, 1);
      } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
        if (account.length() >= 4 && account.length() <= 81) {
          return requestVerifyCode(2, account, 1);
        } else {
          showToast(activity.getString(R.string.account_format_error_tip));
          LogUtil.printDebug("SignUpPresenter", "sendVerifyCode >>> ! " + activity.getString(R.string.account_format_error_tip));
        }
      } else {
        showToast(activity.getString(R.string.account_format_error_tip));
        LogUtil.printDebug("SignUpPresenter", "sendVerifyCode >>> !! " + activity.getString(R.string.account_format_error_tip));
      }
    } else {
      showToast(activity.getString(R.string.sign_up_input_phone_number_or_email));
    }
    return false;
  }
}
