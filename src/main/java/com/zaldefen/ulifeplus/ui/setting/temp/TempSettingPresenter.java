/*
 * Drives a temperature alarm settings screen: it reads the device's alarm limits, lets the user
 * pick upper and lower limits in °C or °F, and writes them back. loadTemperature and
 * saveTempSetting send device requests after showScanStarting, and onDevResult handles both
 * replies, caching a successful read in currentTempInfo. Until a read succeeds, defaultTempInfo
 * stands in for currentTempInfo when info is shown and when hasTempChanged compares the form. Form
 * values travel as strings with unit suffixes: parseTemperature strips them, fillTempInfo turns
 * them into a TempInfo, and loadTempList and showTempLimits build the strings the view shows.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.model.TempInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.manager.ExecutorManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import welmelor.zaldefen.com.loglib.LogUtil;

public class TempSettingPresenter extends BasePresenter<TempSettingContract.View> implements TempSettingContract.Presenter {
    /**
     * Null until a getDevTemperature reply succeeds, then replaced on each later successful read.
     */
    private TempInfo currentTempInfo;//当前温度信息
    private TempInfo defaultTempInfo = new TempInfo();//默认温度信息

    /**
     * The default limits pair exactly across units: 32 + 1.8 × 50 = 122 and 32 + 1.8 × -10 = 14.
     */
    public TempSettingPresenter() {
        defaultTempInfo.alarmSwitch = 0;
        defaultTempInfo.tempType = 0;
        defaultTempInfo.maxTempC = 50;
        defaultTempInfo.maxTempF = 122;
        defaultTempInfo.minTempC = -10;
        defaultTempInfo.minTempF = 14;
        defaultTempInfo.topAlarmValue = 50.0;
        defaultTempInfo.bottomAlarmValue = -10.0;
    }

    /**
     * Shows the device values once read, otherwise the defaults.
     */
    public void showTempInfo() {
        view.showTempInfo(currentTempInfo == null ? defaultTempInfo : currentTempInfo);
    }

    @Override
    public void onResult(ApiResponse res) {
    }

    @Override
    public void onDevResult(String deviceId, DevResult res) {
        // Runs before dispatching, so it happens for every reply, matching the showScanStarting
        // call made before each request.
        showScanning();
        DevCmd devCmd = res.getDevCmd();
        int responseCode = res.getResponseCode();
        if (DevCmd.getDevTemperature == devCmd) {
            // The cast relies on getDevTemperature replies being GetTempResult instances.
            GetTempResult tempRes = (GetTempResult) res;
            if (responseCode == 0) {
                // From here on showTempInfo and hasTempChanged use the device values instead of
                // the defaults.
                currentTempInfo = tempRes.getTempInfo();
                view.showTempInfo(currentTempInfo);
            } else {
                ToastUtils.showToast(activity, R.drawable.ic_set_failed, activity.getString(R.string.request_info_failed), R.dimen.w_22px);
            }
        } else if (DevCmd.setDevTemperature == devCmd) {
            SetTemperatureResult setTempRes = (SetTemperatureResult) res;
            // Success needs both the transport code and the device's own result code to be 0; only
            // then does the screen close, otherwise it stays open.
            if (responseCode == 0 && setTempRes.getResultCode() == 0) {
                ToastUtils.showToast(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                finishActivity();
            } else {
                ToastUtils.showToast(activity, R.drawable.ic_set_failed, activity.getString(R.string.set_failed), R.dimen.w_22px);
            }
        }
    }

    /**
     * Builds the picker list on the default pool's thread, then updates the view on the UI
     * thread. The upper-limit list runs from the current lower limit up to 50°C or 122°F. The
     * lower-limit list runs from -10°C or 14°F up to the current upper limit.
     */
    public void loadTempList(final int tempTypeResId, final int tempLimitResId, final String selectTempStr) {
        ExecutorManager.getDefaultPool().execute(new Runnable() {
            public void run() {
                final List<String> tempList = new ArrayList<>();
                //1.如果选择的是上限 则从下限值向上递增到50°C(122°F)；如果选择的是下限 则从-10°C(14°F)向上递增到上限值
                if (tempLimitResId == R.id.radioBtn_upperLimit) {
                    // Example in °C: with lower limit "20°C" the upper list runs 20 to 50, 31
                    // entries, so no upper value below the lower limit is offered.
                    tempList.addAll(tempTypeResId == R.id.radioBtn_temp_c ?
                            buildTempRange(parseTemperature(view.getLowerTempLimit()), 50, activity.getString(R.string.temp_setting_centigrade)) :
                            buildTempRange(parseTemperature(view.getLowerTempLimit()), 122, activity.getString(R.string.temp_setting_degrees_F)));
                } else {
                    // Example in °F: with upper limit "100°F" the lower list runs 14 to 100, 87
                    // entries.
                    tempList.addAll(tempTypeResId == R.id.radioBtn_temp_c ?
                            buildTempRange(-10, parseTemperature(view.getUpperTempLimit()), activity.getString(R.string.temp_setting_centigrade)) :
                            buildTempRange(14, parseTemperature(view.getUpperTempLimit()), activity.getString(R.string.temp_setting_degrees_F)));
                }
                // View updates go back to the UI thread; tempList is final and no longer changed
                // by the pool thread once handed over.
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        for (String temp : tempList) {
                            LogUtil.printDebug("TempSettingPresenter", "tempList >>> temp=" + temp);
                        }
                        //2.设置标题名称
                        view.showTitle(tempLimitResId == R.id.radioBtn_upperLimit ?
                                activity.getString(R.string.temp_setting_upper_limit_setting) : activity.getString(R.string.temp_setting_lower_limit_setting));
                        //3.设置列表项
                        view.showTempList(tempList);
                        //4.将列表项滚动到当前选项所在位置
                        //4.1 如果选择的是下限 如果下限值大于了上限值 则把下限值滚动到上限值
                        if (tempLimitResId == R.id.radioBtn_lowerLimit && parseTemperature(view.getLowerTempLimit()) > parseTemperature(view.getUpperTempLimit())) {
                            LogUtil.printDebug("TempSettingPresenter", "tempList.indexOf(mView.getUpperTempLimit())=" + tempList.indexOf(view.getUpperTempLimit()));
                            // Lower limit now above upper: both shown values become the upper
                            // limit and the picker moves to it.
                            view.showTempValues(view.getUpperTempLimit(), view.getUpperTempLimit());

                            // indexOf needs an exact string match, suffix included; a value not in
                            // the list passes -1.
                            view.selectTempIndex(tempList.indexOf(view.getUpperTempLimit()));
                        }
                        //4.2 如果选择的是上限 如果上限值小于了下限值 则把上限值滚动到下限值
                        else if (tempLimitResId == R.id.radioBtn_upperLimit && parseTemperature(view.getLowerTempLimit()) > parseTemperature(view.getUpperTempLimit())) {
                            LogUtil.printDebug("TempSettingPresenter", "tempList.indexOf(mView.getLowerTempLimit())=" + tempList.indexOf(view.getLowerTempLimit()));
                            // Upper limit now below lower: both shown values become the lower
                            // limit and the picker moves to it.
                            view.showTempValues(view.getLowerTempLimit(), view.getLowerTempLimit());

                            view.selectTempIndex(tempList.indexOf(view.getLowerTempLimit()));
                        }
                        //4.3 默认选择
                        else {
                            // selectTempStr must equal a list entry exactly, otherwise -1 is
                            // passed.
                            view.selectTempIndex(tempList.indexOf(selectTempStr));
                        }
                    }
                });
            }
        });
    }

    /**
     * Converts the two shown limits when the unit changes: inputs are read as the other unit and
     * rounded, so upper "122°F" becomes 50 plus the °C suffix; an empty input falls back to the
     * default limit in the target unit.
     */
    public void showTempLimits(int tempTypeResId, String upperLimitStr, String lowerLimitStr) {
        String upperLimitString="";
        String lowerLimitString="";
        if (tempTypeResId == R.id.radioBtn_temp_c) {//摄氏度：由华氏度换算
            String suffix = activity.getString(R.string.temp_setting_centigrade);
            upperLimitString=(TextUtils.isEmpty(upperLimitStr) ? (defaultTempInfo.maxTempC) : Math.round(fahrenheitToCelsius(parseTemperature(upperLimitStr)))) + suffix;
            lowerLimitString=(TextUtils.isEmpty(lowerLimitStr) ? (defaultTempInfo.minTempC) : Math.round(fahrenheitToCelsius(parseTemperature(lowerLimitStr)))) + suffix;

        } else {//华氏度：由摄氏度换算
            String suffix = activity.getString(R.string.temp_setting_degrees_F);
            upperLimitString=(TextUtils.isEmpty(upperLimitStr) ? (defaultTempInfo.maxTempF) : Math.round(celsiusToFahrenheit(parseTemperature(upperLimitStr)))) + suffix;
            lowerLimitString=(TextUtils.isEmpty(lowerLimitStr) ? (defaultTempInfo.minTempF) : Math.round(celsiusToFahrenheit(parseTemperature(lowerLimitStr)))) + suffix;
        }
        view.showTempValues(upperLimitString, lowerLimitString);
    }

    /**
     * Writes the form into a new TempInfo before sending, so the held TempInfo and the defaults
     * stay as they were and hasTempChanged keeps comparing against them.
     */
    public boolean saveTempSetting(int tempTypeResId, boolean upperLimitCheckState, boolean lowerLimitCheckState, String upperLimitStr, String lowerLimitStr) {
        showScanStarting();
        TempInfo tempInfo = new TempInfo();
        fillTempInfo(tempInfo, tempTypeResId, upperLimitCheckState, lowerLimitCheckState, upperLimitStr, lowerLimitStr);
        // Returns the repository's boolean for sending; the outcome arrives later in onDevResult
        // as setDevTemperature.
        return deviceRepo.setDevTemperature(0, tempInfo.alarmSwitch, tempInfo.tempType, tempInfo.topAlarmValue, tempInfo.bottomAlarmValue);
    }

    /**
     * The reply arrives in onDevResult as getDevTemperature and fills currentTempInfo.
     */
    public boolean loadTemperature() {
        showScanStarting();
        return deviceRepo.getDevTemperature(0);
    }

    /**
     * Builds a TempInfo from the form exactly as saving does, then compares only alarmSwitch,
     * tempType and the two alarm values; the maxTemp and minTemp fields are not compared.
     */
    public boolean hasTempChanged(int tempTypeResId, boolean upperLimitCheckState, boolean lowerLimitCheckState, String upperLimitStr,
                                  String lowerLimitStr) {
        TempInfo editedInfo = new TempInfo();
        fillTempInfo(editedInfo, tempTypeResId, upperLimitCheckState, lowerLimitCheckState, upperLimitStr, lowerLimitStr);
        TempInfo savedInfo;
        if (this.currentTempInfo == null) {
            savedInfo = this.defaultTempInfo;
        } else {
            savedInfo = this.currentTempInfo;
        }
        LogUtil.printDebug("TempSettingPresenter", "tempInfo1.alarmSwitch=" + editedInfo.alarmSwitch + " >>> " + "tempInfo2.alarmSwitch=" + savedInfo.alarmSwitch);
        LogUtil.printDebug("TempSettingPresenter", "tempInfo1.tempType=" + editedInfo.tempType + " >>> " + "tempInfo2.tempType=" + savedInfo.tempType);
        LogUtil.printDebug("TempSettingPresenter", "tempInfo1.topAlarmValue=" + editedInfo.topAlarmValue + " >>> " + "tempInfo2.topAlarmValue=" + savedInfo.topAlarmValue);
        LogUtil.printDebug("TempSettingPresenter", "tempInfo1.bottomAlarmValue=" + editedInfo.bottomAlarmValue + " >>> " + "tempInfo2.bottomAlarmValue=" + savedInfo.bottomAlarmValue);

        return editedInfo.alarmSwitch != savedInfo.alarmSwitch || editedInfo.tempType != savedInfo.tempType
                || editedInfo.topAlarmValue != savedInfo.topAlarmValue || editedInfo.bottomAlarmValue != savedInfo.bottomAlarmValue;
    }

    /**
     * @param tempTypeResId          checkId 摄氏/华氏
     * @param upperTempLimitStr      上限温度限值
     * @param lowerTempLimitStr      下限温度限值
     */
    private void fillTempInfo(TempInfo tempInfo, int tempTypeResId, boolean upperLimitCheckState, boolean lowerLimitCheckState, String upperTempLimitStr, String lowerTempLimitStr) {
        // alarmSwitch encodes the two check boxes: upper only 1, lower only 2, both 3, neither 0.
        int alarmSwitch = 0;
        if (upperLimitCheckState && lowerLimitCheckState) {
            alarmSwitch = 3;
        } else if (upperLimitCheckState && !lowerLimitCheckState) {
            alarmSwitch = 1;
        } else if (!upperLimitCheckState && lowerLimitCheckState) {
            alarmSwitch = 2;
        } else if (!upperLimitCheckState && !lowerLimitCheckState) {
            alarmSwitch = 0;
        }

        // Alarm values stay in the unit the user picked; only the max and min fields of the other
        // unit are converted.
        int topAlarmValue = parseTemperature(upperTempLimitStr);
        int bottomAlarmValue = parseTemperature(lowerTempLimitStr);
        tempInfo.topAlarmValue = topAlarmValue;
        tempInfo.bottomAlarmValue = bottomAlarmValue;
        // A tempTypeResId matching neither radio button leaves tempType and the max and min fields
        // as a new TempInfo has them.
        switch (tempTypeResId) {
            case R.id.radioBtn_temp_c:
                tempInfo.tempType = 0;
                tempInfo.maxTempC = topAlarmValue;
                tempInfo.minTempC = bottomAlarmValue;
                // Example: top 30°C gives maxTempF = round(32 + 54) = 86.
                tempInfo.maxTempF = (int) celsiusToFahrenheit(topAlarmValue);
                tempInfo.minTempF = (int) celsiusToFahrenheit(bottomAlarmValue);
                break;
            case R.id.radioBtn_temp_f:
                tempInfo.tempType = 1;
                tempInfo.maxTempF = topAlarmValue;
                tempInfo.minTempF = bottomAlarmValue;
                // Example: top 100°F gives round(68 / 1.8) = round(37.78) = 38.
                tempInfo.maxTempC = (int) fahrenheitToCelsius(topAlarmValue);
                tempInfo.minTempC = (int) fahrenheitToCelsius(bottomAlarmValue);

                break;
        }
        tempInfo.alarmSwitch = alarmSwitch;
    }

    /**
     * Keeps only minus signs and digits before parsing, so "-5°F" gives -5 and "25°C" gives 25;
     * null or empty gives 0.
     */
    private int parseTemperature(String upperString) {
        if (TextUtils.isEmpty(upperString)) {
            return 0;
        } else {
            String regEx = "[^-0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(upperString);
            return Integer.parseInt(m.replaceAll("").trim());
        }
    }

    /**
     * 华氏度->摄氏度（取整）
     */
    private long fahrenheitToCelsius(double f) {
        // Rounds to nearest: 122°F gives 50 and 14°F gives -10.
        return Math.round((f - 32) / 1.8);
    }

    /**
     * 摄氏度->华氏度（取整）
     */
    private long celsiusToFahrenheit(double c) {
        // Rounds to nearest: 50°C gives 122 and -10°C gives 14.
        return Math.round(32 + 1.8 * c);
    }

    /**
     * Inclusive at both ends with one entry per whole degree, so (-10, 0, suffix) gives 11
     * entries; min above max gives an empty list.
     */
    private List<String> buildTempRange(int min, int max, String suffix) {
        List stringList = new ArrayList();
        int i=min;
        while (i <= max) {
            stringList.add(i + suffix);
            i++;
        }
        return stringList;
    }
}
