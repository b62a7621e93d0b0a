/*
 * Checks login input, sends the login request through pushManager, handles the reply, and saves or
 * restores credentials for LoginActivity. login validates the account and password. doLogin then
 * stores both and either logs in directly or first requests the BS address. In onResult, an
 * address reply triggers the login with the stored values. A login reply either saves credentials
 * and opens the main screen or shows the error. saveCredentials and loadSavedCredentials share a
 * key derived from a stored timestamp.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.helper.CryptoUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.helper.RegexUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import welmelor.zaldefen.com.loglib.LogUtil;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter{

	/**
	 * Held from doLogin until onResult, which uses these rather than anything from the response;
	 * each attempt overwrites them.
	 */
	private String username;
	private String password;

	/**
	 * Passwords made only of lowercase letters, only uppercase letters or only digits fail, as do
	 * passwords that are not 8 to 16 ASCII letters or digits. On failure a boolean resource picks
	 * which of two toasts to show, and false is returned.
	 */
	private boolean isPasswordValid(String password) {
		boolean valid;
		if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", password)
				|| !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", password)) {

			if (activity.getResources().getBoolean(R.bool.is_voxx)) {
				showToast(activity.getString(R.string.error_code_10110));
			} else {
				showToast(activity.getString(R.string.password_format_error_tip));
			}

			valid = false;
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Returns the result of the pushManager call; the outcome of the request arrives later in
	 * onResult.
	 */
	private boolean doLogin(final String username, String password) {

		showScanStarting();

		// Stored before either request is sent, so onResult finds them whenever the reply comes.
		this.username = username;
		this.password = password;

		boolean result;
		// Without the address, appGetBSAddress is called instead. The login then happens in the
		// appGetBSAddress branch of onResult.
		if (PlatformModule.bsAddressReady) {
			result = pushManager.login(username, password);
		} else {
			result = pushManager.appGetBSAddress();
		}
		return result;
	}

	@Override
	public void onResult(ApiResponse response) {

		ApiResponse.ApiMethod method = response.getApiMethod();
		// Code 0 means success in both branches; any other code is shown through ErrorMessages.
		int code = response.getCode();
		//登录结果回调
		if (ApiResponse.ApiMethod.login == method) {
			showScanning();
			// On success, the remember choice comes from view.isRememberChecked(), which is the remember
			// box in LoginActivity.
			if (code == 0) {
				if (view.isRememberChecked()) {
					saveCredentials(username, password, true);
				} else {
					saveCredentials(username, password, false);
				}

				startActivityAndFinish(MainActivityCM.class);
			} else {
				showToast(ErrorMessages.getErrorMessage(code));
				view.onLoginFailed(code);
			}
		} else if (ApiResponse.ApiMethod.appGetBSAddress == method) {
			// On success, the login uses the fields set in doLogin, and its reply comes back
			// through the login branch above.
			if (code == 0) {
				//地址获取成功，登录
				pushManager.login(username, password);
			} else {
				// Only the failure path calls showScanning here; on success it waits for the login
				// reply.
				showScanning();
				// 地址没有获取成功，提示
				showToast(ErrorMessages.getErrorMessage(code));
			}
		}
	}

	@Override
	public void onDevResult(String s, DevResult devResult) {

	}

	/**保存登录凭据**/
	public void saveCredentials(String username, String password, boolean isRemUsPwd) {
		// The key comes from this timestamp, and the timestamp is stored as well, so
		// loadSavedCredentials can derive the same key. Each save picks a new key.
		long timestamp = System.currentTimeMillis();
		String key = CryptoUtils.deriveKey(timestamp);
		// An empty value is not written, so the entry from an earlier save stays.
		if (!TextUtils.isEmpty(username)) {
			PrefUtils.put(PrefUtils.PrefKey.USERNAME,
					CryptoUtils.encrypt(username, key));
		}
		if (!TextUtils.isEmpty(password)) {
			PrefUtils.put(PrefUtils.PrefKey.PASSWORD,
					CryptoUtils.encrypt(password, key));
		}
		PrefUtils.put(PrefUtils.PrefKey.TIMESTAMP,
				String.valueOf(timestamp));
		// REMEMBER and LOGGED_OUT are written on every save, even when nothing was encrypted.
		PrefUtils.put(PrefUtils.PrefKey.REMEMBER, isRemUsPwd);
		PrefUtils.put(PrefUtils.PrefKey.LOGGED_OUT, false);
	}

	/**读取保存的登录凭据并填入界面**/
	public boolean loadSavedCredentials() {
		//1.直接获取用户名、密码、时间戳、是否记住帐号密码
		String username = PrefUtils.get(PrefUtils.PrefKey.USERNAME, "");
		// Every read defaults to empty or false, so with nothing saved, nothing is shown and false
		// is returned.
		String encryptedPassword = PrefUtils.get(PrefUtils.PrefKey.PASSWORD, "");
		String timestampStr = PrefUtils.get(PrefUtils.PrefKey.TIMESTAMP, "");
		boolean isRemUsPwd = PrefUtils.get(PrefUtils.PrefKey.REMEMBER, false);

		String key = null;
		// Both the username and the timestamp must be set. The timestamp must be the decimal text
		// written by saveCredentials, or Long.parseLong throws.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(timestampStr)) {
			long timestamp = Long.parseLong(timestampStr);
			key = CryptoUtils.deriveKey(timestamp);

			view.showUserName (CryptoUtils.decrypt(username, key));
		}

		//2.如果是记住帐号密码，则把密码显示出来
		boolean rememberedPwd = false;
		// The password is shown only when remember was on and all three stored strings are
		// present. That includes the username and timestamp, so key was already set above.
		if (isRemUsPwd && !TextUtils.isEmpty(username)
				&& !TextUtils.isEmpty(encryptedPassword)
				&& !TextUtils.isEmpty(timestampStr)) {

			// 具体显示密码
			view.showPassword(CryptoUtils.decrypt(encryptedPassword, key));

			// With this boolean resource set, the box is unchecked and login is disabled even
			// though the password was filled in.
			if (activity.getResources().getBoolean(R.bool.is_emerson)) {
				view.setRememberChecked (false);
				view.setLoginEnabled (false);
			}
			rememberedPwd = true;
		}

		// True means a password was restored, whatever the resource flag above.
		return rememberedPwd;
	}

	/**登录前检查参数值合法性**/
	public boolean login (String account, String password) {

		boolean requested = false;

		// A phone account is 11 digits: a listed three-digit prefix plus eight more. It is tried
		// only when appConfig.phoneAccountEnabled is set; otherwise the account must match the email
		// pattern.
		if (UlifeplusApp.appConfig.phoneAccountEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", account)) {

			// The password is checked only after the account passes, so at most one toast appears
			// per attempt.
			if (isPasswordValid(password)) {
				requested = doLogin(account, password);
			}
		} else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {

			// An email account must also be 4 to 81 characters; for example, a 90-character
			// address fails here before the password is checked.
			if (account.length() < 4 || account.length() > 81) {
				showToast(activity.getString(R.string.username_format_error_tip));
				LogUtil.printDebug("LoginPresenter", "login >>> ! " + activity.getString(R.string.username_format_error_tip));
			} else if (isPasswordValid(password)) {
				requested = doLogin(account, password);
			}
		} else {
			// Any account that is neither an accepted phone number nor a matching email ends up
			// here, including a phone number while phone accounts are off.
			showToast(activity.getString(R.string.username_format_error_tip));
			LogUtil.printDebug("LoginPresenter", "login >>> !! " + activity.getString(R.string.username_format_error_tip));
		}

		// False unless doLogin was reached and its pushManager call returned true.
		return requested;
	}
}
