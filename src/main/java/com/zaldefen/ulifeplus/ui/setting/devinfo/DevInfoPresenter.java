/*
 * Loads device details, sets the frequency, formats the TF card and runs firmware updates for one
 * device. Device commands go through deviceRepo and the version query goes through pushManager.
 * Answers arrive later in onDevResult and onResult, which hide the loading indicator started by
 * the request and push values to the view. ntscMode with pendingNtscMode, and mVersionInfo, carry
 * state between calls; a successful version query must set mVersionInfo before startUpdate sends
 * anything.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.obravia.platform.api.bean.VersionInfo;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.NewerVersionResponse;
import com.obravia.platform.device.model.DevInfo;
import com.obravia.platform.device.model.DevSdInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import welmelor.zaldefen.com.loglib.LogUtil;

public class DevInfoPresenter extends BasePresenter<DevInfoContract.ViewContract> implements DevInfoContract.PresenterContract {

    /**
     * The camera's frequency, from the device info and after each successful setDevNtscPal.
     */
    protected int ntscMode;
    /**
     * The requested frequency, held until the device answers; on failure it is discarded and
     * ntscMode keeps its value.
     */
    protected int pendingNtscMode;
    /**
     * Stays null until a version query succeeds. startUpdate skips its request while it is null,
     * and showUpdateDialog needs it set.
     */
    public VersionInfo mVersionInfo;

    int mUpdateWhat = 100;


    private void requestUpdate(String version, String changeLog) {
        String[] parts = version.split("\\.");
        pushManager.queryNewerVersion(deviceId, parts[0], parts[1], parts[3], parts[2], changeLog);
        LogUtil.info("lm1013", "requestUpdateInfo mDeviceId===> " + deviceId);
    }


    public void loadDevInfo() {
        // The device must be registered in DeviceManager, since its fields are read without a null
        // check.
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        view.showDeviceCap(device.deviceUid, device.getDevCap());
        showLoading();
        // The getDevInfo case of onDevResult hides the loading indicator started here.
        deviceRepo.getDevInfo(0);
    }

    public void setNtscMode(int ntscMode) {
        showLoading();
        this.pendingNtscMode = ntscMode;
        deviceRepo.setDevNtscPal(0, this.pendingNtscMode);
    }

    @Override
    public void onResult(ApiResponse apiResponse) {
        // Only a successful version query is handled; hasNewer decides whether the version row
        // shows its tip and becomes clickable.
        if (apiResponse.getApiMethod() == ApiResponse.ApiMethod.queryNewerVersion) {
            if (apiResponse.getCode() == 0) {
                mVersionInfo = ((NewerVersionResponse) apiResponse).getVersionInfo();
                view.setSettingEnabled(mVersionInfo.hasNewer);
                LogUtil.info("lm1013", " versionInfo.hasNewer===" + mVersionInfo.hasNewer);
            }
        }
    }

    @Override
    public void onDevResult(String deviceId, final DevResult result) {
        DevResult.DevCmd mCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        // Every case hides the loading indicator first, even when this request showed none. A
        // non-zero responseCode becomes a toast in every case except setUpdate.
        switch (mCmd) {
            case getDevInfo:
                hideLoading();
                if (responseCode == 0) {
                    GetDevInfoResult getDevInfoResult = (GetDevInfoResult) result;
                    final DevInfo devinfo = getDevInfoResult.getDevInfo();
                    view.showInfo(devinfo.hardwareVer, devinfo.softwareVer);
                    //主动Check更新
                    requestUpdate(devinfo.softwareVer, devinfo.hardwareVer);
                    view.showSummary(devinfo.devType);
                    // The picker preselects from ntscMode, so it follows the camera's value.
                    ntscMode = devinfo.HZ;
                    view.showProgress(devinfo.HZ);
                    // sdStatus is passed as the flag, so a negative value reports no card.
                    view.showDevInfoItem(devinfo.sdStatus, AppUtils.formatSize(devinfo.usedSize), AppUtils.formatSize(devinfo.freeSize));
                    view.showErrorMessage(devinfo.wifiSSID);

                } else {
                    showToast(ErrorMessages.getErrorMessage(responseCode));
                }
                break;
            case formatDevSdCard:
                hideLoading();
                if (responseCode == 0) {
                    FormatDevSdResult formatSdcardResult = (FormatDevSdResult) result;
                    DevSdInfo devSdInfo = formatSdcardResult.getDevSdInfo();
                    //此处省略了tfcard存不存在判断，默认给了true
                    view.showDevInfoItem(0, AppUtils.formatSize(devSdInfo.usedSize), AppUtils.formatSize(devSdInfo.freeSize));
                } else {
                    showToast(ErrorMessages.getErrorMessage(responseCode));
                }
                break;
            case setDevNtscPal:
                hideLoading();
                if (responseCode == 0) {
                    ntscMode = pendingNtscMode;
                    view.showProgress(ntscMode);
                } else {
                    showToast(ErrorMessages.getErrorMessage(responseCode));
                }
                break;
            case setUpdate:
                hideLoading();
                if (responseCode == 0) {
                    SetUpdateResult setSmartDetectResult = (SetUpdateResult) result;
                    // The device's result code goes to showError, which reads 1 to 99 as failure
                    // codes and 0 or 100 and above as progress.
                    view.showError(setSmartDetectResult.getResultCode());
                } else {
                    // A failed setUpdate request closes the progress dialog, which also ends
                    // polling.
                    view.showUpdateRequestFailed(responseCode);
                }
                break;
            case cancelUpdate:
                hideLoading();
                if (responseCode != 0) {
                    showToast(ErrorMessages.getErrorMessage(responseCode));
                }
                break;
        }

    }

    /**
     * The update button passes true for the first request; the three-second polls pass false and
     * show no loading indicator.
     */
    public void startUpdate(boolean isHost) {
        if (mVersionInfo != null) {
            if (isHost) {
                showLoading();
            }
            deviceRepo.setUpdate(0, mVersionInfo.downloadUrl, mVersionInfo.md5);
        }
    }

    public void formatSdCard() {
        showLoading();
        deviceRepo.formatDevSdCard(0);
    }

    public void refreshDevName() {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        // Reads the name fresh each time, so a rename made on another screen appears on resume.
        view.showToast(device.deviceName);
    }

    public void showUpdateDialog() {
        showLoading();
        deviceRepo.cancelUpdate(0, mVersionInfo.downloadUrl, mVersionInfo.md5);
    }

    /**
     * Called for update results 4 and 5; a device missing from DeviceManager is skipped.
     */
    public void resetDevCache() {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            device.clearDevCap();
            device.hasDevNewUpdate = false;
        }
    }
}
