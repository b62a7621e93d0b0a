/*
 * Sends the Wi-Fi requests to the camera and handles their replies. Each request shows a loading
 * view and calls deviceRepo. The reply comes back through onDevResult, which picks a branch by the
 * command. That branch hides the loading view, then shows the list or finishes the screen, or
 * shows a toast if the reply failed.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Asks the camera for the networks it sees and sends it the chosen one; the camera then joins it.
 */
public class ConfigWifiPresenter extends BasePresenter<ConfigWifiContract.ConfigWifiView>
        implements ConfigWifiContract.ConfigWifiPresenterContract {

    public void loadWifiList() {
        showLoading();
        // Returns at once; the list arrives later in onDevResult under the getDevWifiList command.
        deviceRepo.getDevWifiList(0);
    }

    /**
     * The same checks as the offline QR setting: a name, and a password of 8 to 64 characters.
     */
    public void submitWifiConfig(String ssid, String psw) {
        // The first check that fails shows its toast, and nothing is sent. For example, a name
        // with a 7-character password shows psw_length_less_than_. A password of 8 or 64
        // characters passes, and one of 65 fails.
        if (TextUtils.isEmpty(ssid)) {
            showToast(activity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(psw)) {
            showToast(activity.getString(R.string.psw_empty));
        } else if (psw.length() < 8) {
            showToast(activity.getString(R.string.psw_length_less_than_));
        } else if (psw.length() > 64) {
            showToast(activity.getString(R.string.psw_length_more_than_));
        } else {
            // The loading view shown here is hidden by the setWifiInfo branch of onDevResult.
            showLoading();
            deviceRepo.setWifiInfo(0, ssid, psw);
        }
    }

    @Override
    public void onResult(ApiResponse response) {
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        int code = result.getResponseCode();
        // Replies to any other command are ignored, and they leave the loading view as it is. A
        // response code of 0 means success in both branches.
        if (result.getDevCmd() == DevResult.DevCmd.getDevWifiList) {
            hideLoading();
            if (code == 0) {
                view.showWifiList(((GetDevWifiListResult) result).getDevWifiInfoList());
            } else {
                showToast(ErrorMessages.getErrorMessage(code));
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.setWifiInfo) {
            hideLoading();
            if (code == 0) {
                showToast(activity.getString(R.string.set_success));
                // Success closes the screen; a failure leaves it open so the values can be sent
                // again.
                activity.finish();
            } else {
                showToast(activity.getString(R.string.set_failed));
            }
        }
    }
}
