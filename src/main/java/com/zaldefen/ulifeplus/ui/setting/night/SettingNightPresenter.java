/*
 * Reads and writes a device's night-switch and auto values and keeps the screen in step with the
 * device. loadNightSwitch and applyNightSettings send requests through deviceRepo. Replies arrive
 * in onDevResult, which tells them apart by command. The saved fields hold the last values the
 * device confirmed and the pending fields hold the last values sent, so a failed save can put the
 * toggles back.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.util.Log;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class SettingNightPresenter extends BasePresenter<SettingNightContract.SettingNightView>
    implements SettingNightContract.SettingNightPresenterContract {

    @Override public void onResult(ApiResponse result) {

    }

    /**
     * Last values sent by applyNightSettings, as 1 or 0; they are copied into the saved fields
     * when the device reports success.
     */
    private int pendingSwitch;
    private int pendingAuto;

    /**
     * Last values read from or accepted by the device; both start at 0 until a read succeeds.
     */
    private int savedDayNight = 0;
    private int savedAuto = 0;

    public void loadNightSwitch() {
        showScanStarting();
        deviceRepo.getNightSwitch(0);

    }

    @Override public void onDevResult(String id, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        if (DevResult.DevCmd.getDevNightSwitch == cmd) {
            super.showScanning();
            if (code == 0) {
                GetDevNightSwitchResult nightSwitchResult = (GetDevNightSwitchResult) result;
                savedDayNight = nightSwitchResult.getDayNight();
                savedAuto = nightSwitchResult.getAuto();
                Log.e("auto", "auto" + savedAuto);
                // A value of 1 means checked; any other number leaves the toggle unchecked.
                view.setSwitchChecked(savedDayNight == 1 ? true : false);
                view.setAutoChecked(savedAuto == 1 ? true : false);
            } else {
                ToastUtils.showToast(activity, R.drawable.ic_set_failed,
                    ErrorMessages.getErrorMessage(code),
                    R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setDevNightSwitch == cmd) {//保存设置返回的消息
            if (code == 0) {
                // On success the sent values become the confirmed ones and the right text is
                // hidden.
                savedDayNight = pendingSwitch;
                savedAuto = pendingAuto;
                view.setRightTextHidden(true);
            } else {//保存设置失败，界面恢复，提示失败

                // Only toggles whose sent value differs from the confirmed one are restored. For
                // example, with saved 0/1 a failed send of 1/0 turns the switch back off and auto
                // back on, and the pending values return to 0 and 1.
                if (savedDayNight != pendingSwitch) {
                    view.setSwitchChecked(savedDayNight == 1 ? true : false);
                    pendingSwitch = savedDayNight;
                }
                if (savedAuto != pendingAuto) {
                    view.setAutoChecked(savedAuto == 1 ? true : false);
                    pendingAuto = savedAuto;
                }

                ToastUtils.showToast(activity, R.drawable.ic_set_failed,
                    ErrorMessages.getErrorMessage(code),
                    R.dimen.w_22px);
                view.setRightTextHidden(false);
            }
        }
    }

    public void applyNightSettings(boolean isDayNight, boolean isAuto) {
        // The booleans are stored as 1 or 0 before sending; setNightSwitch takes the auto value
        // before the switch value.
        pendingSwitch = isDayNight ? 1 : 0;
        pendingAuto = isAuto ? 1 : 0;

        deviceRepo.setNightSwitch(0, pendingAuto, pendingSwitch);
    }

}
