package com.zaldefen.ulifeplus.ui.devadd.addlan;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.LanScanHelper;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Adds a camera that is connected to the router by cable: looks for its uid on the LAN, then binds
 * it to the account (force-unbinding first a camera that was reset while an account still has it).
 */
public class AddLanPresenter extends BasePresenter<AddLanContract.AddLanView> implements AddLanContract.AddLanPresenter, AddLanSubContract, LanScanHelper.ScanListener {

    boolean scanning;

    /**
     * Starts looking for the camera; does nothing while it looks.
     */
    public void startScan() {
        if (!scanning) {
            scanning = true;
            view.onAddStart();
            LanScanHelper.getInstance().startScan(AddDeviceInfo.getInfo().devUid, this);
        }
    }

    /**
     * Stops looking.
     */
    public void stopScan() {
        if (scanning) {
            LanScanHelper.getInstance().stopScan();
            scanning = false;
        }
    }

    @Override
    public void onScanResult(boolean valid, String result, String deviceUid, int ybind) {
        if (valid) {
            stopScan();
            showScanStarting();
            if (ybind == 1 && AppUtils.isNetworkAvailable(activity)) {
                pushManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
            } else {
                bind();
            }
        }
    }

    @Override
    public void onScanTimeout() {
        stopScan();
        view.onAddTimeout();
    }

    @Override
    public void onResult(ApiResponse response) {
        int code = response.getCode();
        if (ApiResponse.ApiMethod.bindSmartDevice == response.getApiMethod()) {
            hideScanning();
            if (code == 0) {
                showToast(activity.getString(R.string.bind_dev_success));
                view.goMain();
            } else {
                showToast(ErrorMessages.getErrorMessage(code));
                view.onAddFailed();
            }
        } else if (ApiResponse.ApiMethod.forceUnbindDevice == response.getApiMethod()) {
            // -10093 (no account has it any more) lets the bind go ahead as well.
            if (code == 0 || code == -10093) {
                bind();
            } else {
                hideScanning();
                showToast(ErrorMessages.getErrorMessage(code));
                view.onAddFailed();
            }
        }
    }

    private void bind() {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        pushManager.bindSmartDevice(info.devUid, true, info.devName, info.devType);
    }
}
