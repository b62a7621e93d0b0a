/*
 * Holds the edited light timer and exchanges it with the device. loadLightTimeInfo asks deviceRepo
 * for the stored timer, and onDevResult turns the reply into two times and seven day flags for the
 * view. The activity sends edits back through setStartTime, setEndTime, toggleDay and setAllDays.
 * hasChanges compares the edits with the timeInfo snapshot, and saveSettings sends them to the
 * device. The dayStates list is shared with the view's adapter, so the code here only clears and
 * refills it and never replaces it.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.model.RecordSchedule;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import welmelor.zaldefen.com.loglib.LogUtil;

public class SettingLightPresenter extends BasePresenter<SettingLightContract.SettingLightView> implements SettingLightContract.Presenter {

    /**
     * Snapshot of the timer as last loaded or built; hasChanges compares against it and returns
     * false while it is null.
     */
    private RecordSchedule timeInfo;

    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    private final int dayCount = 7;
    /**
     * Becomes true on the first touch of the switch; nothing in this class sets it back to false.
     */
    private boolean viewEnabled = false;
    private List<Boolean> dayStates = new ArrayList<>();
    private Locale locale = Locale.getDefault();

    public SettingLightPresenter() {
    }

    private List<Boolean> toBooleanList(boolean[] booleans) {
        // A missing or wrong-length mask becomes seven false days, for example the empty array
        // passed on a failed load.
        if (booleans == null || booleans.length != 7) {
            booleans = new boolean[]{false, false, false, false, false, false, false};
        }

        List<Boolean> booleanList = new ArrayList<>();
        for (boolean bool : booleans) {
            booleanList.add(new Boolean(bool));
        }

        return booleanList;
    }

    private boolean[] toBooleanArray(List<Boolean> booleans) {
        boolean[] result;
        if (booleans == null || booleans.size() != 7) {
            result = new boolean[]{false, false, false, false, false, false, false};
        } else {
            result = new boolean[7];
            for (int i = 0; i < 7; i++) {
                result[i] = booleans.get(i);
            }
        }

        return result;
    }

    private boolean isNoDaySelected(boolean[] dayStates) {
        for (boolean day : dayStates) {
            if (day) {
                return false;
            }
        }

        return true;
    }

    private void buildTimeInfo() {
        if (timeInfo == null) {
            timeInfo = new RecordSchedule();
        }
        // The snapshot uses the record fields the same way the load path reads them: start hour in
        // channel, start minute in startHour, end hour in endHour and end minute in type.
        timeInfo.channel = startHour;
        timeInfo.startHour = startMinute;
        timeInfo.endHour = endHour;
        timeInfo.type = endMinute;
        timeInfo.weekMask = toBooleanArray(dayStates);
    }

    /**
     * 格式化时间
     */
    public String formatTime(int hour, int minute) {
        // For example, 7 and 5 give "07:05".
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * 请求灯光定时信息
     */
    public void loadLightTimeInfo() {
        showScanStarting();
        deviceRepo.getLightTimeInfo(0);
    }

    public void toggleDay(int position) {
        // Replaces the flag by removing it and inserting its inverse at the same index; for
        // example, position 2 goes from true to false, and only that cell is redrawn.
        Boolean oldBoolean = dayStates.remove(position);
        dayStates.add(position, new Boolean(!oldBoolean.booleanValue()));
        view.refreshItem(false, position);
    }

    @Override
    public void onResult(ApiResponse apiResponse) {

    }

    public void setStartTime(String startTime) {
        try {
            // "07:30" gives startHour 7 and startMinute 30. Text with no colon or a non-number
            // throws, is caught, and leaves the old values in place.
            String[] split = startTime.split(":");
            startHour = Integer.parseInt(split[0]);
            startMinute = Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDevResult(String gosDeviceId, DevResult devResult) {
        LogUtil.printDebug("ConfigWifiPresenter", "onDevEvent >>> s=" + gosDeviceId + " >>> devResult.toString()=" + devResult.toString());
        showScanning();

        DevResult.DevCmd cmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        if (responseCode == 0) {
            LogUtil.printDebug("ConfigWifiPresenter", "onDevEvent >>> cmd=" + cmd);
            if (cmd == DevResult.DevCmd.getLightTimeInfo) {
                GetLightTimeInfoResult timeInfoResult = (GetLightTimeInfoResult) devResult;
                timeInfo = timeInfoResult.getTimeInfo();
                String startTime = formatTime(timeInfo.channel, timeInfo.startHour);
                String endTime = formatTime(timeInfo.endHour, timeInfo.type);

                // Refilled in place so the adapter's reference stays valid. The timer counts as on
                // when at least one day is set.
                dayStates.clear();
                dayStates.addAll(toBooleanList(timeInfo.weekMask));
                view.showTimeInfo(
                        !isNoDaySelected(timeInfo.weekMask),
                        startTime,
                        endTime,
                        dayStates);

            } else if (cmd == DevResult.DevCmd.setLightTimeInfo) {
                ToastUtils.showToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                // Rebuilds the snapshot from the saved values before closing.
                buildTimeInfo();
                finishActivity();
            } else if (cmd == DevResult.DevCmd.getLightTime) {

            } else if (cmd == DevResult.DevCmd.getLightState) {

            }
        } else {

            // A failed load still fills the screen, with the timer off and no days, and builds a
            // snapshot from the current fields so hasChanges has something to compare; the generic
            // error toast follows.
            if (cmd == DevResult.DevCmd.getLightTimeInfo) {
                dayStates.clear();
                dayStates.addAll(toBooleanList(new boolean[0]));

                view.showTimeInfo(
                        false,
                        "",
                        "",
                        dayStates);

                buildTimeInfo();
            } else if (cmd == DevResult.DevCmd.setLightTimeInfo) {
                // A failed save shows its own toast and returns early, skipping the generic error
                // message.
                buildTimeInfo();
                ToastUtils.showToast(activity, R.drawable.ic_set_failed, activity.getString(R.string.set_failed), R.dimen.w_22px);
                return;
            }

            String errorMessage = ErrorMessages.getErrorMessage(responseCode);
            ToastUtils.showToast(activity, R.drawable.ic_set_failed, errorMessage, R.dimen.w_22px);

        }
    }

    public void setAllDays(boolean checked) {
        dayStates.clear();
        for (int i = 0; i < dayCount; i++ ) {
            dayStates.add(new Boolean(checked));
        }

        view.refreshItem(true, 0);
    }

    public void saveSettings() {
        // A start equal to the end, for example 08:00 to 08:00, is rejected with a failure toast
        // and no request is sent.
        if (startHour == endHour && startMinute == endMinute) {
            ToastUtils.showToast(activity, R.drawable.ic_set_failed, activity.getString(R.string.set_failed), R.dimen.w_22px);
        } else {
            showScanStarting();
            deviceRepo.setLightTimeInfo(0, startHour, startMinute, endHour, endMinute, toBooleanArray(dayStates));
        }
    }

    public void setViewEnabled(boolean enable) {
        viewEnabled = enable;
    }

    public void setEndTime(String endTime) {
        try {
            String[] split = endTime.split(":");
            endHour = Integer.parseInt(split[0]);
            endMinute = Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasChanges() {
        // Without a snapshot, or with too short a mask, there is nothing to compare, so no changes
        // are reported.
        if (dayStates == null || timeInfo == null || dayStates.isEmpty() || timeInfo.weekMask == null || timeInfo.weekMask.length < dayCount) {
            return false;
        }

        for (int i = 0; i < dayCount; i++) {
            boolean dayState = dayStates.get(i).booleanValue();
            if (dayState != timeInfo.weekMask[i]) {
                return true;
            }
        }

        // All days match at this point, so the result depends only on the four times, read from
        // the same fields as in buildTimeInfo.
        return (
                this.startHour != timeInfo.channel ||
                        this.startMinute != timeInfo.startHour ||
                        this.endHour != timeInfo.endHour ||
                        this.endMinute != timeInfo.type
        );

    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isViewEnabled() {
        return viewEnabled;
    }
}
