package com.zaldefen.ulifeplus.ui.modifypsw;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Changes the logged-in user's password (ModifyUserPassword); after a change the user logs in
 * again with the new password.
 */
public class ModifyPswPresenter extends BasePresenter<ModifyPswContract.View> implements ModifyPswContract.Presenter {

    /**
     * Returns true when the request was sent; the new passwords are checked by the screen.
     */
    public boolean modifyPassword(String oldPassword, String newPassword, String newPasswordAgain) {
        if (!view.validatePasswords(newPassword, newPasswordAgain)) {
            return false;
        }
        showLoading();
        return pushManager.modifyUserPassword(UlifeplusApp.instance.userInfo.userName, oldPassword, newPassword);
    }

    @Override
    public void onResult(ApiResponse response) {
        if (ApiResponse.ApiMethod.modifyUserPassword == response.getApiMethod()) {
            hideLoading();
            int code = response.getCode();
            if (code == 0) {
                showToast(activity.getString(R.string.modify_password_success));
                // The stored password is the old one: log out, so the next login uses the new one.
                pushManager.logout(activity, false);
            } else {
                showToast(ErrorMessages.getErrorMessage(code));
            }
        }
    }
}
