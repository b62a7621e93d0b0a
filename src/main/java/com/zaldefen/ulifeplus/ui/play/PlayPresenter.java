/*
 * Drives the play screen for the device named by the inherited deviceId: it looks the device up in
 * DeviceManager, pushes its state to the view and replaces the DeviceControl on a device switch.
 * onResult handles platform API events and onDevResult handles device command replies, storing a
 * parsed capability on the device before showing it. Recording is a two-call cycle through
 * toggleRecording, start then stop, sharing recordPath. Connectivity changes can raise a modal
 * notice dialog that is built once and reused.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DeviceControl;
import com.zaldefen.ulifeplus.data.cloud.service.QueryOrderTask;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.DevCapParser;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.NetworkUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class PlayPresenter extends BasePresenter<PlayContract.View> implements
        PlayContract.Presenter {

    public boolean autoPlay = true;
    public boolean audioEnabled;
    /**
     * Chosen when a recording starts and read again when it stops, so a stop call needs a start
     * before it.
     */
    private String recordPath;
    /**
     * Built lazily by onConnectivityChanged and kept for reuse across later network changes.
     */
    protected Dialog wifiNoticeDialog;
    private final String TAG = "PlayPresenter";
    /**
     * Set to true in only two places: a queryOrder status of "1" or a paymentFree code of 0.
     */
    protected boolean orderPaid = false; //当前设备是否处于试用或者已付费状态
    public boolean talkEnabled;

    /**
     * Network type 2 sets the recording state to false and type 1 sets it to true; any other type
     * leaves the view alone.
     */
    public void onNetworkChanged(int networkType) {
        if (networkType == 2) {
            view.setRecordingState(false);
        } else if (networkType == 1) {
            view.setRecordingState(true);
        }
    }

    @Override
    public void onResult(ApiResponse result) {
        ApiResponse.ApiMethod method = result.getApiMethod();
        int code = result.getCode();
        if (ApiResponse.ApiMethod.NotifyDeviceStatus == method) {
            //设备状态变化的事件通知
            Device deviceById = DeviceManager.getInstance().findDeviceById(deviceId);

            // Only the selected device's deviceUid is used from this event: each managed device
            // matching it is re-sent to the view, and nothing happens if the selected device is
            // gone.
            if (deviceById != null) {
                for (Device device : DeviceManager.getInstance().getDevices()) {
                    if (device.deviceUid == deviceById.deviceUid) {
                        view.updateDevice(device);
                    }
                }
            }
        } else if (result.getApiMethod() == ApiResponse.ApiMethod.getCloudSetMenuInfo) {
            // Only codes 1200 and 1204 show the cloud menu; any other code is ignored.
            if (code == 1200 || code == 1204) {
                if (view != null) {
                    view.showCloudMenu();
                }
            }
        } else if (result.getApiMethod() == ApiResponse.ApiMethod.queryOrder) {
            // The cast relies on queryOrder responses being QueryOrderTask objects; any status
            // other than "1" leaves orderPaid as it was.
            String orderStatus = ((QueryOrderTask) result).orderStatus;
            if ("1".equals(orderStatus)) {
                orderPaid = true;
            }
        } else if (result.getApiMethod() == ApiResponse.ApiMethod.paymentFree) {
            if (result.getCode() == 0) {
                orderPaid = true;
            }
        }
    }

    @Override
    public void onDevResult(String uid, DevResult result) {
        int responseCode = result.getResponseCode();
        // Only these two commands are handled; replies to any other command are ignored.
        switch (result.getDevCmd()) {
            case setProjectionLight:
                showScanning();
                break;
            case getDevCapability:
                if (responseCode == 0) {//满足条件，通知view更新UI
                    DevCap devCap = DevCapParser.parseDevCap(uid, (GetDevCapabilityResult) result);
                    // The parsed capability is stored on the device entry, if it still exists,
                    // before the view sees it.
                    Device capDevice = DeviceManager.getInstance().findDeviceById(deviceId);
                    if (capDevice != null) {
                        capDevice.saveDevCap(devCap);
                    }
                    view.showDevCap(devCap);
                } else {
                    view.showDevCap(null);
                    showError(ErrorMessages.getErrorMessage(responseCode));
                }
                break;
        }
    }

    /**
     * deviceId changes first so the lookup and the new DeviceControl both use the new id. The old
     * control is released before it is replaced, and an empty id releases it without creating
     * another.
     */
    public void switchDevice(String id, boolean changed) {
        deviceId = id;
        final Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        setVideoVisible(changed);
        view.showDevice(device);

        if (deviceRepo != null) {
            deviceRepo.release();
        }
        if (!TextUtils.isEmpty(deviceId)) {
            deviceRepo = new DeviceControl(deviceId);
            deviceRepo.setListener(this);
        }
    }


    public void setLandscape(boolean isLandscape) {
        if (isLandscape) {
            activity.setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            view.showLandscape();
        } else {
            // This branch returns to free sensor rotation rather than forcing portrait, though the
            // view still switches to its portrait layout.
            activity.setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_SENSOR);
            view.showPortrait();
        }
    }

    /**
     * true stops the running recording and false starts one. Example: a call with false builds a
     * path from the user name and deviceId and starts recording; the next call with true stops
     * with that same path, deletes the file if the view reports failure, then notifies the gallery
     * either way.
     */
    public void toggleRecording(boolean recording, boolean saveAudio) {
        if (recording) {
            boolean result = view.startRecord(false, recordPath, saveAudio);
            if (!result) {
                //保存失败，删除视频文件
                File file = new File(recordPath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }

            FileUtils.notifyGallery(activity, recordPath);
        } else {
            recordPath = FileUtils.getRecordPath(UlifeplusApp.instance.userInfo.userName, deviceId);
            view.startRecord(true, recordPath, saveAudio);
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal. On a mismatch the presenter detaches and
     * reattaches to the same view and activity, and returns false instead of true.
     */
    public boolean reattachIfDeviceChanged() {
        boolean createView = true;
        if (!TextUtils.equals(activity.getIntent().getStringExtra("EXTRA_DEVICE_ID"), deviceId)) {
            detach();
            attach(view, activity);
            createView = false;
        }
        return createView;
    }

    /**
     * 列出其他在线设备
     */
    public void showOtherDevices() {
        Device dev = DeviceManager.getInstance().findDeviceById(deviceId);
        List<Device> devs = DeviceManager.getInstance().getDevices();
        // Filtering works on a copy, so removing entries leaves the list from DeviceManager
        // untouched.
        List<Device> temp = new ArrayList<>(devs);
        for (Iterator<Device> iterator = temp.iterator(); iterator.hasNext(); ) {
            Device device = iterator.next();
            // A device stays only if it is online, its type is not 2, 3 or 4, and the selected
            // device is not type 3; a type 3 selection empties the list. Example: with a type 1
            // selection, an online type 1 device stays and a type 4 device is removed.
            if (device.deviceType != 2 && device.deviceType != 4 &&
                    device.deviceType != 3 && dev.deviceType != 3 && device.isPlatDevOnline())
                continue;
            iterator.remove();
        }
        view.showDeviceList(temp);
        view.showDevice(dev);
        view.showPlayDevice(dev);
    }

    public void setRecording(boolean recording) {
        toggleRecording(recording, false);
    }

    public void refreshDevice() {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        view.showDevice(device);
    }

    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
        view.setAudio(enabled);
    }

    //展示文件保存路径
    public void showDevPath() {
        String capturePath = FileUtils.getFileName(UlifeplusApp.instance.userInfo.userName, deviceId);
        view.showFilePath(capturePath);
    }

    public void setTalkEnabled(boolean enabled) {
        if (talkEnabled != enabled) {
            talkEnabled = enabled;
            view.setTalk(enabled);
        }
    }

    public void loadDevice() {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {

            boolean camOn = false;
            if (device.getCamSwitchStatus() == 1) {
                LogUtil.info("lm", "camera is on");
                camOn = true;
            } else {
                camOn = false;
                LogUtil.info("lm", "camera is off");
            }
            view.setOnlineState(device.isPlatDevOnline(), camOn);
            view.showDevice(device);
            // Passing the current network type through onConnectivityChanged makes the notice
            // appear on load as well as on later changes.
            onConnectivityChanged(NetworkUtils.getNetworkType(activity));
        } else {
            activity.finish();
        }
    }

    @Override
    public void onConnectivityChanged(int networkType) {
        int userType = activity.getResources().getInteger(R.integer.user_type);
        // Only user types 1, 9 and 10, read from a resource integer, react to connectivity; all
        // other types ignore it.
        if (userType == 1 || userType == 10 || userType == 9) {
            // Network type 0 shows the notice; any other type hides it if it is visible and tells
            // the view the network is back.
            if (networkType == 0) {
                if (wifiNoticeDialog == null) {
                    // Back presses and outside touches cannot cancel it, so it closes through its
                    // confirm button or through a later network type other than 0.
                    wifiNoticeDialog = new Dialog(activity, R.style.loading_dialog);
                    wifiNoticeDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    wifiNoticeDialog.setCanceledOnTouchOutside(false);
                    wifiNoticeDialog.setCancelable(false);
                    wifiNoticeDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (wifiNoticeDialog != null) {
                                wifiNoticeDialog.dismiss();
                            }
                        }
                    });
                }
                wifiNoticeDialog.show();
            } else {
                if (wifiNoticeDialog != null && wifiNoticeDialog.isShowing()) {
                    wifiNoticeDialog.dismiss();
                }
                view.onNetworkRestored();
            }
        }
    }

    /**
     * 设置视频是否可见
     *
     * @param isVisible 是否可见
     */
    public void setVideoVisible(boolean isVisible) {
        view.setVideoShown(isVisible);
    }

    @Override
    public void detach() {
        super.detach();
    }
}
