/*
 * Loads the device list for the settings screen. It keeps each device's push switch in step with
 * the local settings and, when a platform is set, with the server. devices is the one list shared
 * by loading, switch changes and replies. The same list is handed to the view, so row positions
 * index it directly.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import com.obravia.platform.api.constant.StatusConstants;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.DevicePushStateResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ExecutorManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingsPresenter extends BasePresenter<MessageSettingsContract.DevicesCallback>
        implements MessageSettingsContract.MessageSettingsView {

    private List<Device> devices = new ArrayList<>();

    public void loadDevices() {
        showScanStarting();
        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // This runs on a pool thread and only fills the list; the view is touched after
                // the hop to the UI thread.
                final List<Device> mDeviceList = DeviceManager.getInstance().getDevices();
                // A null or empty result leaves devices as it was.
                if (mDeviceList != null && mDeviceList.size() > 0) {
                    devices.addAll(mDeviceList);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showScanning();
                        view.showDevices(devices);
                        // On the platform the switches show the server's push state of each
                        // device; the replies come to onResult.
                        if (PlatformModule.platformType != StatusConstants.none) {
                            for (Device device : devices) {
                                pushManager.getDevPushStatus(device.deviceUid);
                            }
                        }
                    }
                });
            }
        });
    }

    public void setPushEnabled(int position, boolean isChecked) {
        // position must be a valid index into devices.
        Device device = devices.get(position);
        // The in-memory device is updated first so that a later redraw shows the new state.
        device.setPushMsgOpen(isChecked);
        // Stored too: the device list takes each device's switch from the settings when it
        // refreshes.
        DeviceManager.setPushEnabled(device.deviceUid, isChecked);
        // With no platform, the stored setting is the only record of the choice.
        if (PlatformModule.platformType != StatusConstants.none) {
            pushManager.setDevPushStatus(device.deviceUid, isChecked);
        }
    }

    @Override
    public void onResult(ApiResponse apiResponse) {
        // Only successful getDevPushStatus replies are used; every other reply is ignored.
        if (apiResponse.getApiMethod() == ApiResponse.ApiMethod.getDevPushStatus && apiResponse.getCode() == 0) {
            DevicePushStateResponse state = (DevicePushStateResponse) apiResponse;
            for (Device device : devices) {
                // Every device whose uid matches is updated, and its state is stored just as a
                // user's change would be.
                if (device.deviceUid.equals(state.deviceId)) {
                    device.setPushMsgOpen(state.pushEnabled);
                    DeviceManager.setPushEnabled(device.deviceUid, state.pushEnabled);
                }
            }
            view.showDevices(devices);
        }
    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }
}
