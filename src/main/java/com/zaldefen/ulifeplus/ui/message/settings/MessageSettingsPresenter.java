package com.zaldefen.ulifeplus.ui.message.settings;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ExecutorManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingsPresenter extends BasePresenter<MessageSettingsContract.DevicesCallback>
        implements MessageSettingsContract.MessageSettingsView {

    private List<Device> devices = new ArrayList<>();

    /**
     * Each call appends to devices, so calling it twice lists every device twice.
     */
    public void registerConnectivityReceiver() {
        showScanStarting();
        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<Device> mDeviceList = DeviceManager.getInstance().getDevices();
                // A null or empty result still reaches showDevices, with an empty list.
                if (mDeviceList != null && mDeviceList.size() > 0) {
                    devices.addAll(mDeviceList);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showScanning();
                        view.showDevices(devices);
                    }
                });
            }
        });
    }

    public void setPushEnabled(int position, boolean isChecked) {
        // Changes only the in-memory device; position must be a valid index into devices.
        devices.get(position).setPushMsgOpen(isChecked);
    }

    @Override
    public void onResult(ApiResponse apiResponse) {

    }

    @Override
    public void onDeviceResult(String s, DevResult devResult) {

    }
}
