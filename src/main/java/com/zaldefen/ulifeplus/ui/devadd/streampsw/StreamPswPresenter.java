package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.app.Activity;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Sends the new stream password to the camera, keeps it for the camera's streams, and closes the
 * screen when the camera took it.
 */
public class StreamPswPresenter extends BasePresenter<StreamPswActivity> {

    private String pendingPsw;

    public void setStreamPsw(String psw) {
        showLoading();
        pendingPsw = psw;
        deviceRepo.setStreamPsw(0, psw);
    }

    @Override
    public void onResult(ApiResponse response) {
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        if (result.getDevCmd() == DevResult.DevCmd.setStreamPsw) {
            hideLoading();
            if (result.getResponseCode() == 0) {
                // The app opens the camera's streams with this password from now on.
                DeviceManager.getInstance().findDeviceById(deviceId).setStreamPsw(pendingPsw);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                showToast(ErrorMessages.getErrorMessage(result.getResponseCode()));
            }
        }
    }
}
