/*
 * Drives the splash flow once the activity asks for the server address. The address reply,
 * successful or not, leads into a version check. That check either opens the user guide or tries
 * an automatic login from stored, encrypted credentials. The login reply then opens the main
 * screen on success, or the login screen with an error message on failure.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.CryptoUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import welmelor.zaldefen.com.loglib.LogUtil;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements
    SplashContract.Presenter {

  public void requestServerAddress() {
    pushManager.appGetBSAddress();
  }


  /**
   * 除设备结果返回
   */
  @Override
  public void onResult(ApiResponse response) {
    ApiResponse.ApiMethod method = response.getApiMethod();
    int errorCode = response.getCode();
    if (ApiResponse.ApiMethod.appGetBSAddress == method) {
      // A failed address lookup still runs the version check but rules out auto-login.
      checkVersionAndLogin(errorCode == 0);
    } else if (ApiResponse.ApiMethod.login == method) {
      showScanning();
      if (errorCode == 0) {
        startActivityAndFinish(MainActivityCM.class);
      } else {
        showToast(ErrorMessages.getErrorMessage(errorCode));
        startActivityAndFinish(LoginActivityCM.class);
      }
    }
  }

  /**
   * 设备结果返回
   */
  @Override
  public void onDevResult(String did, DevResult result) {
  }

  /**
   * needLogin gates only the auto-login branch; a changed version opens the guide regardless of
   * it.
   */
  public void checkVersionAndLogin(boolean needLogin) {
    int versionCode = AppUtils.getVersionCode(activity);
    // A missing stored code reads as -1, so with an installed version code of 12 the two differ
    // and the guide opens unless either brand flag is true.
    int savedVersionCode = PrefUtils.get(PrefUtils.PrefKey.VERSION_CODE, -1);
    LogUtil.printDebug("SplashPresenter", "versionCode=" + versionCode);
    LogUtil.printDebug("SplashPresenter", "savedVersionCode=" + savedVersionCode);
    if (versionCode != savedVersionCode && !activity.getResources()
        .getBoolean(R.bool.is_emerson) && !activity.getResources()
        .getBoolean(R.bool.is_Goslight)) {
      //版本变化时显示用户指南界面（部分品牌不显示）
      view.navigateToUserGuide();
    } else {
      String userName = PrefUtils.get(PrefUtils.PrefKey.USERNAME, "");
      String password = PrefUtils.get(PrefUtils.PrefKey.PASSWORD, "");
      String loginTime = PrefUtils.get(PrefUtils.PrefKey.TIMESTAMP, "");
      boolean isAutoLogin = PrefUtils.get(PrefUtils.PrefKey.REMEMBER, false);
      LogUtil.printError("logout qa1025 ", "autoLogin: userName===> " + userName);
      LogUtil.printError("logout qa1025 ", "autoLogin: password===> " + (TextUtils.isEmpty(password) ? "" : "******"));
      // Auto-login needs a successful address lookup, the remember flag, and non-empty name,
      // password and timestamp; failing any of these goes to the login screen.
      if (needLogin && isAutoLogin
          && !TextUtils.isEmpty(userName)
          && !TextUtils.isEmpty(password)
          && !TextUtils.isEmpty(loginTime)) {
        // The stored timestamp feeds the key for both decryptions; only emptiness is checked
        // first, so a non-numeric value makes Long.parseLong throw NumberFormatException.
        String key = CryptoUtils.deriveKey(Long.parseLong(loginTime));
        String decryptedUserName = CryptoUtils.decrypt(userName, key);
        String decryptedPassword = CryptoUtils.decrypt(password, key);
        showScanStarting();
        pushManager.login(decryptedUserName, decryptedPassword);
      } else {
        startActivityAndFinish(LoginActivityCM.class);
      }
    }
  }
}
