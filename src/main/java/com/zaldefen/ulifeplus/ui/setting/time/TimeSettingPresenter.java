/*
 * Resets the device clock in two requests: resetDevTime shows progress and asks for the device's
 * time info, and on success onDevResult sends resetDevTime with the phone's current time and that
 * info. A successful reset shows a success toast and closes the screen; every other outcome,
 * including an unrecognised command, ends at the failure toast.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.ResetDevTimeResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import welmelor.zaldefen.com.loglib.LogUtil;

public class TimeSettingPresenter extends BasePresenter<Object> implements TimeSettingContract {


    public void resetDevTime() {
        showScanStarting();
        deviceRepo.getDevTimeInfo(0);

    }

    @Override
    public void onResult(ApiResponse res) {


    }

    @Override
    public void onDevResult(String deviceId, DevResult res) {
        DevCmd devCmd = res.getDevCmd();
        int responseCode = res.getResponseCode();
        if (DevCmd.getTimeInfo == devCmd) {
            if (responseCode == 0) {
                GetTimeInfoResult getTimeInfoResult = (GetTimeInfoResult) res;
                LogUtil.printDebug("TimeSettingPresenter", " res.getDevTimeInfo()=" + getTimeInfoResult.getDevTimeInfo().toString());
                deviceRepo.resetDevTime(0, System.currentTimeMillis(), getTimeInfoResult.getDevTimeInfo());
                // Returns without showScanning so progress stays shown through the second request.
                return;
            }
            showScanning();
        } else if (DevCmd.resetDevTime == devCmd) {
            showScanning();
            // Needs both the transport code and the device result code to be 0.
            if(responseCode == 0 && ((ResetDevTimeResult) res).getResultCode() == 0){
                ToastUtils.showToast(activity, R.drawable.ic_set_success,activity.getString(R.string.time_setting_reset_time_success), R.dimen.w_22px);
                finishActivity();
                return;
            }
        }
        ToastUtils.showToast(activity, R.drawable.ic_set_failed,activity.getString(R.string.time_setting_reset_time_failed), R.dimen.w_22px);
    }

}
