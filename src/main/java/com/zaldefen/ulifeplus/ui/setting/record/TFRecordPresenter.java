/*
 * Loads and saves the device's record switch for TFRecordActivity. loadRecordSetting requests the
 * device parameters, requestRecordSetting sends a new value, and onDevResult handles both replies
 * by command. recordEnabled holds the last confirmed value, which isChanged compares with the
 * toggle. pendingRecord holds the value that has been sent but not yet confirmed.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.model.DevParamInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class TFRecordPresenter extends BasePresenter<TFRecordContract.TFRecordView>
        implements TFRecordContract.TFRecordPresenterContract {

    /**
     * Starts false and stays false when no parameters were loaded, for example for a device that
     * is not owned.
     */
    boolean recordEnabled;
    boolean pendingRecord;

    Device device;


    @Override
    public void onResult(ApiResponse result) {

    }

    @Override
    public void onDevResult(String id, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        // Replies for any other command fall through the switch with no effect.
        switch (cmd) {
            case getDevParamInfo:
                super.showScanning();
                if (code == 0) {
                    DevParamInfo devParamInfo = ((GetDevParamInfoResult) result).getDevParamInfo();
                    // A recordSwitch of 1 means on; any other value reads as off.
                    recordEnabled = devParamInfo.recordSwitch == 1 ? true : false;
                    view.setRecordChecked(devParamInfo.recordSwitch == 1 ? true : false);
                } else {
                    ToastUtils.showToast(activity, R.drawable.ic_set_failed,
                            ErrorMessages.getErrorMessage(code),
                            R.dimen.w_22px);
                }
                break;
            case setDevRecord:
                super.showScanning();
                if (code == 0) {
                    // On success the sent value is committed, a success toast is shown, the view
                    // is notified and finishActivity is called.
                    recordEnabled = pendingRecord;
                    ToastUtils.showToast(activity, R.drawable.ic_set_success,
                            activity.getString(R.string.set_success),
                            R.dimen.w_22px);
                    view.onRecordStateChanged(true);
                    finishActivity();
                } else {
                    // On failure the toggle is set to the opposite of what was sent; for example,
                    // sending on and failing leaves it unchecked.
                    view.setRecordChecked(pendingRecord ? false : true);
                    ToastUtils.showToast(activity, R.drawable.ic_set_failed,
                            ErrorMessages.getErrorMessage(code),
                            R.dimen.w_22px);
                }
                break;
        }
    }


    public void loadRecordSetting() {
        // findDeviceById must return a device, because isOwn is read without a null check;
        // parameters are requested only for owned devices.
        device = DeviceManager.getInstance().findDeviceById(deviceId);
        if (device.isOwn) {
            super.showScanStarting();
            deviceRepo.getDevParamInfo(0);
        }
    }


    /**
     * For example, recordEnabled false with the toggle checked returns true, which triggers a save
     * or the confirm dialog when the user leaves.
     */
    public boolean isChanged(boolean record) {
        return this.recordEnabled != record;
    }

    public void requestRecordSetting(boolean isChecked) {
        super.showScanStarting();
        // Stored before the request so that the reply can commit it or revert the toggle.
        pendingRecord = isChecked;
        deviceRepo.setDevRecord(0, isChecked ? 1 : 0);
    }

}
