/*
 * Loads and saves a device's sound-detection switch and level, translating between the device's
 * level codes and the view's 0/50/100 scale. Requests go through deviceRepo and replies arrive in
 * onDevResult, told apart by command. The last confirmed values are kept so isChanged can detect
 * edits and a failed save can restore the controls; values being saved wait in the pending fields
 * until the device confirms.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAudioDetectResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.ToastUtils;

public class SettingSoundMotionPresenter extends BasePresenter<SettingSoundMotionContract.View> implements SettingSoundMotionContract.Presenter {

    //服务器返回的配置
    private boolean switchOn;
    private int motionLevel;
    //待设置的配置
    private boolean pendingSwitchOn;
    private int pendingLevel;

    public void loadAudioDetect() {
        showScanStarting();
        deviceRepo.getAudioDetect(0);
    }


    @Override
    public void onResult(ApiResponse ar) {

    }

    @Override
    public void onDevResult(String devId, DevResult devResult) {
        // Replies for commands other than the two audio-detect ones fall through both branches and
        // are ignored.
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int result = devResult.getResponseCode();
        if (DevResult.DevCmd.getAudioDetect == devCmd) {
            showScanning();
            if (result == 0) {
                //获取成功
                GetAudioDetectResult getAudioDetectResult = (GetAudioDetectResult) devResult;
                switchOn = getAudioDetectResult.getAudioSwitch()==1;//服务器返回的是 1开0关
                // Device codes map to view levels: 2 to 50, 3 to 100, and any other code,
                // including 1, to 0.
                switch (getAudioDetectResult.getAudioLevel()) {
                    default:
                        motionLevel = 0;
                        break;
                    case 2:
                        motionLevel = 50;
                        break;
                    case 3:
                        motionLevel = 100;
                        break;

                }
                view.setSwitchChecked(switchOn);
                view.setMotionLevel(motionLevel);
            } else {// 获取失败,只提示失败信息
                ToastUtils.showToast(activity, R.drawable.ic_set_failed, ErrorMessages.getErrorMessage(result), R.dimen.w_22px);
            }

        } else if (DevResult.DevCmd.setAudioDetect == devCmd) {
            showScanning();
            if (result == 0) {
                //设置成功 获取的值就是设置的值
                switchOn = pendingSwitchOn;
                motionLevel = pendingLevel;
                ToastUtils.showToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                view.setSaveEnabled(true);
                finishActivity();
            } else {//设置失败 回退到之前设置
                ToastUtils.showToast(activity, R.drawable.ic_set_failed, ErrorMessages.getErrorMessage(result), R.dimen.w_22px);
                // After this reset the controls match the stored values again, so isChanged
                // returns false and back leaves without asking.
                view.setSwitchChecked(switchOn);
                view.setMotionLevel(motionLevel);
                view.setSaveEnabled(false);
            }
        }
    }

    /**
     * 设置音浪检测
     */
    public void setAudioDetect(boolean checked, int progress) {
        showScanStarting();
        pendingSwitchOn = checked;
        pendingLevel = progress;
        // Inverse of the mapping in onDevResult: 100 to 3, 50 to 2, anything else to 1; saving
        // level 0 sends 1, which reads back as 0.
        int level = progress == 100 ? 3 : (progress == 50 ? 2 : 1);
        // The switch goes out as 1 for on and 0 for off, matching how the load reply is read.
        deviceRepo.setAudioDetect(0, pendingSwitchOn ? 1 : 0, level);

    }

    public boolean isChanged(boolean checked, int level) {
        // True if either value differs: stored on at 50 against checked on at 100 gives true.
        return !(switchOn==checked&&motionLevel == level);
    }
}
