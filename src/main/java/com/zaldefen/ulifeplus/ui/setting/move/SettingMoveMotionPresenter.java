/*
 * Loads and saves a device's motion detection settings and keeps the last values the device
 * confirmed. loadMotionDetect requests the settings and shows the stored capture as a preview. The
 * answer arrives in onDevResult, which turns the device's startHour into a level and pushes
 * everything to the view. saveSettings keeps the edits as pending values and sends them; only a
 * successful reply copies them into the confirmed fields and closes the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.model.MotionSchedule;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.types.Switch;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.Arrays;

public class SettingMoveMotionPresenter extends BasePresenter<SettingMoveMotionContract.View> implements SettingMoveMotionContract.Presenter {
    /**
     * The last values read from or confirmed by the device. The 16-entry all-false array is the
     * area set until a load succeeds.
     */
    private boolean switchOn = false;
    private int motionLevel = 0;
    private boolean[] selectedItems = new boolean[16];

    /**
     * Edits sent by saveSettings, held until the device confirms them.
     */
    private boolean pendingSwitchOn;
    private int pendingLevel;
    private boolean[] pendingSelectedItems;

    public void loadMotionDetect() {
        showLoading();
        deviceRepo.getMotionDetect(0);
        // The preview is the capture file found under the user name and device id. It is shown at
        // once, without waiting for the device.
        String previewPath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceId);
        view.showPreview(previewPath);
    }

    @Override
    public void onResult(ApiResponse response) {
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int errorCode = result.getResponseCode();
        if(DevResult.DevCmd.getMotionDetect == devCmd) {
            hideLoading();
            if(errorCode == 0) {
                MotionSchedule motionSchedule = ((GetMotionDetectResult)result).getDetectInfo();
                // The switch counts as on only when channel is 1.
                switchOn = motionSchedule.channel == 1;
                int startHour = motionSchedule.startHour;
                // startHour carries the level: 30 reads as 100, 60 reads as 50, and any other
                // value reads as 0, mirroring saveSettings.
                if (startHour == 30) {
                    motionLevel = 100;
                } else if (startHour == 60) {
                    motionLevel = 50;
                } else{
                    motionLevel = 0;
                }
                // The device's mask becomes the confirmed area set, so hasChanges compares against
                // it.
                selectedItems = motionSchedule.areaMask;
                view.showMotionSettings(switchOn, motionLevel, selectedItems);
            }else {
                String errorMessage = ErrorMessages.getErrorMessage(errorCode);
                ToastUtils.showToast(activity, R.drawable.ic_set_failed, errorMessage, R.dimen.w_22px);
            }
        } else if(DevResult.DevCmd.setMotionDetect == devCmd) {
            hideLoading();
            if(errorCode == 0) {
                // Pending values become confirmed only after the device accepts them.
                switchOn = pendingSwitchOn;
                motionLevel = pendingLevel;
                selectedItems = pendingSelectedItems;
                ToastUtils.showToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                view.setLoading(true);
                finishActivity();
            }else {
                String errorMessage = ErrorMessages.getErrorMessage(errorCode);
                ToastUtils.showToast(activity, R.drawable.ic_set_failed, errorMessage, R.dimen.w_22px);
                // On failure the controls are reset to the confirmed values, which drops the
                // unsaved edits from the screen.
                view.showMotionSettings(switchOn, motionLevel, selectedItems);
                view.setLoading(false);
            }
        }

    }

    public void saveSettings(boolean pendingSwitchOn, int pendingLevel, boolean[] pendingSelectedItems) {
        this.pendingSwitchOn = pendingSwitchOn;
        this.pendingLevel = pendingLevel;
        this.pendingSelectedItems = pendingSelectedItems;

        showLoading();
        // Any level other than 100 or 50 is sent as 90, which reads back as level 0. Level 50 is
        // sent as 60 and reads back as 50.
        int startHour = 90;
        if (this.pendingLevel == 100) {
            startHour = 30;
        } else if (this.pendingLevel == 50) {
            startHour = 60;
        }

        deviceRepo.setMotionDetect(0, this.pendingSwitchOn ? 1 : 0, startHour, Switch.ON, 0x3, this.pendingSelectedItems);
    }


    public boolean hasChanges(boolean pendingSwitchOn, int pendingLevel, boolean[] pendingSelectedItems){
        // Arrays.equals compares the area states entry by entry, so two separate arrays with the
        // same selections count as unchanged.
        return this.switchOn != pendingSwitchOn
                || this.motionLevel != pendingLevel
                || !Arrays.equals(this.selectedItems, pendingSelectedItems);
    }
}
