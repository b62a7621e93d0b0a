/*
 * Holds the rename logic behind ModifyDevNameActivity, which runs in one of two modes taken from
 * the launch intent. In mode 1004 the chosen name goes back to the caller as an activity result.
 * Otherwise the rename is sent through pushManager and the reply arrives in onResult, which
 * updates the cached device and closes the screen on success.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class ModifyDevNamePresenter extends BasePresenter<ModifyDevNameContract.ViewContract>
        implements ModifyDevNameContract.PresenterContract {

    /**
     * Read from the intent in loadDevName, defaulting to 1004 when the extra is absent. commitName
     * branches on it, so loadDevName must run before any commit.
     */
    int nameType;
    /**
     * The name shown when the screen opened; needsNameCheck compares the current text against it.
     */
    String originalName;

    /**
     * The name sent with the last rename request. It is written to the cached device only when
     * onResult sees code 0.
     */
    String pendingName;

    public void loadDevName() {
        nameType = activity.getIntent().getIntExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
        // 1004: the name is picked for the caller and handed back as the activity result
        if (nameType == 1004) {
            originalName = activity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            view.showDevName(originalName);
        } else {
            originalName = DeviceManager.getInstance().findDeviceById(deviceId).deviceName;
            view.showDevName(originalName);
        }
    }

    /**
     * Only modifyDeviceAttr replies are handled. Code 0 stores pendingName on the cached device
     * and closes the screen. Any other code keeps the screen open and shows the matching error
     * message.
     */
    @Override
    public void onResult(ApiResponse resp) {
        ApiResponse.ApiMethod method = resp.getApiMethod();
        int errCode = resp.getCode();
        if (ApiResponse.ApiMethod.modifyDeviceAttr == method) {
            showScanning();
            if (0 == errCode) {
                DeviceManager.getInstance().findDeviceById(deviceId).deviceName = pendingName;
                activity.finish();
            } else {
                showToast(ErrorMessages.getErrorMessage(errCode));
            }
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {

    }

    public void commitName(String name) {
        if (nameType == 1004) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SELECTED_DEV_NAME", name);
            activity.setResult(1005, intent);
            activity.finish();
        } else {
            showScanStarting();
            pendingName = name;
            pushManager.setDeviceName(deviceId, name);
        }
    }

    /**
     * True only when the is_voxx resource flag is set and the name differs from originalName.
     * TextUtils.equals treats two nulls as equal.
     */
    public boolean needsNameCheck(String name) {
        return activity.getResources().getBoolean(R.bool.is_voxx)
                && !TextUtils.equals(originalName, name);
    }
}
