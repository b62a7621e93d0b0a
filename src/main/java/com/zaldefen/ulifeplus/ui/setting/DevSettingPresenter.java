/*
 * Loads one device's settings and capabilities, sends switch changes to it, and turns the
 * asynchronous replies into calls on the view. loadDevSettings sends parameter, capability and
 * info queries plus a cloud menu request. Replies come back through onDevResult for device
 * commands and onResult for server calls. A getDevInfo reply starts a firmware version query,
 * whose answer in turn reaches onResult. Each switch setter stores the wanted value and marks that
 * switch busy. The matching onDevResult case then confirms or reverts the view and frees the
 * switch again.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.content.Intent;

import com.obravia.platform.api.bean.VersionInfo;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.NewerVersionResponse;
import com.obravia.platform.device.model.DevInfo;
import com.obravia.platform.device.model.DevParamInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevRecordDurationResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.service.CloudSetMenuInfoTask;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.DevCapParser;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

public class DevSettingPresenter extends BasePresenter<DevSettingContract.DevSettingView> implements DevSettingContract.DevSettingPresenterContract {

    /**
     * Filled by loadDevSettings and read later by unbindDevice and the result handlers, so
     * loadDevSettings has to run first.
     */
    Device device;
    /**
     * Each idle flag is false while that switch's request is out; a setter call while it is false
     * does nothing, and only the matching onDevResult case sets it back to true.
     */
    boolean camSwitchIdle = true;
    boolean pirIdle = true;
    boolean micIdle = true;
    boolean nightIdle = true;
    boolean ledIdle = true;
    boolean videoModeIdle = true;

    /**
     * Each value field holds what the last request asked for; the reply handler shows it on
     * success or its opposite on failure.
     */
    boolean pirValue;
    boolean micValue;

    boolean nightValue;

    boolean ledValue;

    boolean videoModeValue;
    boolean camSwitchValue;

    /**
     * Owners get a progress indication and four requests; all replies arrive asynchronously, so
     * the view fills in as they return.
     */
    public void loadDevSettings() {
        device = DeviceManager.getInstance().findDeviceById(deviceId);
        // Non-owners get the not-owner view and no request at all, so no device reply is expected
        // for them.
        if (device.isOwn) {
            showScanStarting();
            DevCap devCap = device.getDevCap();
            // A capability cached on the device is shown at once; both branches then request
            // parameters, whose reply is what calls showScanning.
            if (devCap != null) {
                view.showDevCapability(device, devCap);
                deviceRepo.getDevParamInfo(  0);
            } else {
                deviceRepo.getDevParamInfo(  0);
            }
           // Capabilities are fetched again even when cached, and the reply replaces what the view
           // shows.
           deviceRepo.getDevCapability(0);
           // Its reply starts the firmware check, so no other code needs to call
           // queryNewerVersion.
           deviceRepo.getDevInfo(0);
            // Answered in onResult as getCloudSetMenuInfo.
            PlatformModule.getInstance().requestCloudSetMenu(deviceId, "");
        } else {
            view.showNotOwnerView();
        }
    }

    /**
     * Reads device.isOwn, so it needs the device loaded by loadDevSettings. The reply arrives in
     * onResult as unbindSmartDevice.
     */
    public void unbindDevice() {
        showScanStarting();
        pushManager.unbindSmartDevice(deviceId, device.isOwn);
    }

    @Override
    public void onResult(ApiResponse response) {

        ApiResponse.ApiMethod responseMethod  = response.getApiMethod();
        int errorCode = response.getCode();

        // Unbinding succeeds in three steps: the stored messages are deleted, the device leaves
        // the in-memory list, and the main screen is opened with the extra 1002.
        if (responseMethod == ApiResponse.ApiMethod.unbindSmartDevice) {
            showScanning();
            if (errorCode == 0) {
                // Guarded because DataModule.getInstance may return null, and the unbind should
                // still finish without deleting messages.
                if (DataModule.getInstance() != null) {
                    DataModule.getInstance().deleteDeviceMessages(deviceId);
                }
                //清除内存缓存
                Device device = DeviceManager.getInstance().findDeviceById(deviceId);
                DeviceManager.getInstance().removeDevice(device);
                Intent intent = new Intent(activity, MainActivityCM.class);
                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                activity.startActivity(intent);
            } else {
                // On failure the device stays in memory and only an error toast is shown.
                showToast(ErrorMessages.getErrorMessage(errorCode));
            }
        } else if (responseMethod == ApiResponse.ApiMethod.getCloudSetMenuInfo) {
            if (errorCode == 0) {
                CloudSetMenuInfo info = ((CloudSetMenuInfoTask) response).getCloudSetMenuInfo();
                // The remaining days are shown only when positive; for example, 30 is shown as
                // "30" followed by the day string. A reply without plans carries no info.
                if (info != null && info.getDateLife() > 0) {
                    view.showMessage(info.getDateLife()+activity.getResources().getString(R.string.day));
                }
            }
        } else if (responseMethod == ApiResponse.ApiMethod.queryNewerVersion) {
            // Replies with a non-zero code are ignored, so the firmware badge keeps its last
            // state.
            if (errorCode == 0) {
                VersionInfo versionInfo = ((NewerVersionResponse) response).getVersionInfo();
                view.showNewFirmware(versionInfo.hasNewer);
            }
        }
    }


    /**
     * A switch statement over the command sends each device reply to its handler. Unknown commands
     * fall through to default and are ignored.
     */
    @Override
    public void onDevResult(String devId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int errorCode = result.getResponseCode();

        switch (cmd) {

            // Closes the progress started in loadDevSettings; of the query replies, only this one
            // calls showScanning.
            case getDevParamInfo:
                showScanning();
                GetDevParamInfoResult paramInfoResult = (GetDevParamInfoResult) result;
                if (errorCode == 0) {
                    // A mirrorMode of 3 shows as video mode on, matching the 3 that setVideoMode
                    // sends when checked.
                    DevParamInfo devParamInfo = paramInfoResult.getDevParamInfo();

                    //摄像头开关
                    view.setCamSwitchChecked(devParamInfo.cameraSwitch==1);
                    DeviceManager.getInstance().findDeviceById(devId).setCamSwitchStatus(devParamInfo.cameraSwitch);

                    //人体红外
                    view.setPirChecked(devParamInfo.pirDetectSwitch == 1);
                    //麦克风
                    view.setMicChecked(devParamInfo.micSwitch == 1);
                    //记录开关
                    view.setRecordChecked(devParamInfo.recordSwitch==1);
                    //LED
                    view.setLedChecked(devParamInfo.ledSwitch==1);
                    //视频模式
                    view.setVideoModeChecked(devParamInfo.mirrorMode==3);
                } else {
                    //获取设备参数失败了的话
                    view.showDevCapability(device, null);
                    // On failure the capability section is redrawn with null in place of a DevCap,
                    // then the error text is shown.
                    showToast(ErrorMessages.getErrorMessage(errorCode));
                }
                break;
            case getDevCapability:
                if (errorCode == 0) {
                    // Fresh capabilities are saved on the in-memory device, if it still exists, so
                    // the next loadDevSettings can show them at once.
                    DevCap devCap = DevCapParser.parseDevCap(devId, (GetDevCapabilityResult) result);
                    // Looks up the device by the presenter's deviceId, not by devId, and skips the
                    // save when the device is gone.
                    Device capDevice = DeviceManager.getInstance().findDeviceById(deviceId);
                    if (capDevice != null) {
                        capDevice.saveDevCap(devCap);
                    }
                    view.showDevCapability(device, devCap);
                } else {
                    view.showDevCapability(device, null);
                }
                break;
            // Example: the user turns the camera on, so camSwitchValue is true; an error shows the
            // switch off again, while success keeps it on and stores 1 on the device.
            case setDevSwitch:
                showScanning();
                if (errorCode != 0) {
                    view.setCamSwitchChecked(!camSwitchValue);
                    showToast(ErrorMessages.getErrorMessage(errorCode));
                }else {
                    view.setCamSwitchChecked(camSwitchValue );
                    DeviceManager.getInstance().findDeviceById(devId).setCamSwitchStatus(camSwitchValue?1:0);
                }
                // The idle flag is reset on success and failure alike, so the next toggle is
                // always sent.
                camSwitchIdle = true;
                break;
            case setPirDetect:
                showScanning();
                if (errorCode != 0) {
                    view.setPirChecked(!pirValue);
                    showToast(ErrorMessages.getErrorMessage(errorCode));
                }else {
                    view.setPirChecked(pirValue );
                }
                pirIdle = true;
                break;
            case setDevMicSwitch:
                showScanning();
                if (errorCode != 0) {
                    view.setMicChecked(!micValue);
                    showToast(ErrorMessages.getErrorMessage(errorCode));
                }else {
                    view.setMicChecked(micValue );
                }
                micIdle = true;
                break;
            // The duration is shown without checking the error code.
            case getDevRecordDuration:
                int duration = ((GetDevRecordDurationResult) result).getDuration();
                view.showRecordDuration(duration);
                break;
            case setDevNightSwitch:
                showScanning();
                if (errorCode != 0) {
                    view.setNightChecked(!nightValue);
                    showToast(ErrorMessages.getErrorMessage(errorCode));
                }else {
                    view.setNightChecked(nightValue);
                }
                nightIdle = true;
                break;
            case setDevLedSwitch:
                showScanning();
                if (errorCode != 0) {
                    view.setLedChecked(!ledValue);
                    showToast(ErrorMessages.getErrorMessage(errorCode));
                }else {
                    view.setLedChecked(ledValue);
                }
                ledIdle = true;
                break;
            case setVideoMode:
                showScanning();
                if (errorCode != 0) {
                    view.setVideoModeChecked(!videoModeValue);
                    showToast(ErrorMessages.getErrorMessage(errorCode));
                }else {
                    view.setVideoModeChecked(videoModeValue);
                }
                videoModeIdle = true;
                break;
            case getDevInfo:
                if (errorCode == 0) {
                    //查询固件新版本
                    DevInfo devInfo = ((GetDevInfoResult) result).getDevInfo();
                    String[] update_index = devInfo.softwareVer.split("\\.");
                    pushManager.queryNewerVersion(deviceId,update_index[0],update_index[1],update_index[3],
                            update_index[2],devInfo.hardwareVer);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every setter follows this pattern: mark the switch busy, show progress, remember the wanted
     * value, then send it to the device.
     */
    public void setCamSwitch(boolean checked) {
        if (camSwitchIdle) {
            camSwitchIdle = false;
            showScanStarting();
            camSwitchValue = checked;
            // checked becomes 1 and unchecked becomes 0.
            deviceRepo.setDevSwitch(0, checked ? 1 : 0);
        }
    }

    public void setPirDetect(boolean checked) {
        if (pirIdle) {
            pirIdle = false;
            showScanStarting();
            pirValue = checked;
            deviceRepo.setPirDetect(0, checked ? 1 : 0, 5);
        }
    }

    /**
     * The answer is shown by the getDevRecordDuration case.
     */
    public void getRecordDuration() {
        deviceRepo.getDevRecordDuration(0);
    }

    public void setMicSwitch(boolean checked) {
        if (micIdle) {
            micIdle = false;
            showScanStarting();
            micValue = checked;
            deviceRepo.setDevMicSwitch(0, checked?1:0);
        }
    }

    public void setNetSwitch(boolean checked) {
    }

    public void setNightSwitch(boolean checked) {
        if (nightIdle) {
            nightIdle = false;
            showScanStarting();
            nightValue = checked;
            // The switch value goes in the third argument; the first two are always 0.
            deviceRepo.setNightSwitch(0, 0, checked ? 1 : 0);
        }
    }

    public void setLedSwitch(boolean checked) {
        if (ledIdle) {
            ledIdle = false;
            showScanStarting();
            ledValue = checked;
            deviceRepo.setDevLedSwitch(0, checked ? 1 : 0);
        }
    }

    public void setVideoMode(boolean checked) {
        if (videoModeIdle) {
            videoModeIdle = false;
            showScanStarting();
            videoModeValue = checked;
            // Sends 3 when checked and 0 otherwise, the same values that the parameter reply maps
            // back through mirrorMode.
            deviceRepo.setVideoMode(0, checked ? 3 : 0);
        }
    }
}
