package com.zaldefen.ulifeplus.data;

import android.text.TextUtils;

import com.obravia.platform.device.DeviceConnection;
import com.obravia.platform.device.callback.DeviceListener;
import com.obravia.platform.device.model.DevTimeInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.util.IpConfig;
import com.obravia.platform.device.welmelor.request.GetAllAlarmListRequest;
import com.obravia.platform.device.welmelor.request.GetAllRecordListRequest;
import com.obravia.platform.device.welmelor.request.ResetDevTimeRequest;
import com.obravia.platform.device.welmelor.request.SetDevParamRequest;
import com.obravia.platform.device.welmelor.request.WelmelorDevRequest;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.util.Date;
import java.util.TimeZone;

/**
 * 设备控制
 *
 * The device operations of the screens. Settings go to the device as welmelor requests through
 * the platform server; playback control goes over the device session. Every reply comes back to
 * the listener set here.
 */

public class DeviceControl implements DeviceListener {

    /**
     * uid is stored, but every call goes through device. Results from the connection are forwarded
     * to the listener set here.
     */
    private String uid;
    private Device device;
    private DeviceListener listener;

    /**
     * The device is looked up once. Every method below dereferences it, so the uid must already be
     * known to DeviceManager, and no call may follow release().
     */
    public DeviceControl(String uid) {
        this.uid = uid;
        device = DeviceManager.getInstance().findDeviceById(uid);
    }

    /**
     * Unregisters from the connection before dropping the references, so no later result reaches
     * the old listener.
     */
    public void release() {
        device.getConnection().removeListener(this);
        listener = null;
        device = null;
    }

    /**
     * Each call registers this object with the connection again. Replacing only the listener needs
     * no new registration, because onDevResult reads the field.
     */
    public void setListener(DeviceListener listener) {
        this.listener = listener;
        device.getConnection().addListener(this);
    }

    @Override
    public void onDevResult(String uid, DevResult result) {
        // Results that arrive before setListener or after release are dropped.
        if (listener != null) {
            listener.onDevResult(uid, result);
        }
    }

    public boolean getDevInfo(int channel) {
        return device.getConnection().sendBypass(DevCmd.getDevInfo, new WelmelorDevRequest(uid, channel, 816), 816);
    }

    public boolean getDevParamInfo(int channel) {
        return device.getConnection().sendBypass(DevCmd.getDevParamInfo, new WelmelorDevRequest(uid, channel, 960), 960);
    }

    public boolean getDevCapability(int channel) {
        return device.getConnection().getDevCapability(channel);
    }

    public boolean getMotionDetect(int channel) {
        return device.getConnection().sendBypass(DevCmd.getMotionDetect, new WelmelorDevRequest(uid, channel, 806), 806);
    }

    /**
     * The values are those that GetMotionDetectResult reads back: switch, sensitivity, mode,
     * submode, and the 16 areas (sent when mode is on and submode 3).
     */
    public boolean setMotionDetect(int channel, int onOff, int sensitivity, int mode, int submode, boolean[] areas) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 804);
        request.param.c_switch = onOff;
        request.param.c_sensitivity = sensitivity;
        request.param.un_mode = mode;
        request.param.un_submode = submode;
        request.param.un_enable = IpConfig.toBits(areas);
        return device.getConnection().sendBypass(DevCmd.setMotionDetect, request, 804);
    }

    public boolean getAudioDetect(int channel) {
        return device.getConnection().sendBypass(DevCmd.getAudioDetect, new WelmelorDevRequest(uid, channel, 1009), 1009);
    }

    public boolean setAudioDetect(int channel, int onOff, int level) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 1007);
        request.param.un_switch = onOff;
        request.param.un_sensitivity = level;
        return device.getConnection().sendBypass(DevCmd.setAudioDetect, request, 1007);
    }

    public boolean setPirDetect(int channel, int onOff, int sensitivity) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 991);
        request.param.un_switch = onOff;
        request.param.un_sensitivity = sensitivity;
        return device.getConnection().sendBypass(DevCmd.setPirDetect, request, 991);
    }

    public boolean getNightSwitch(int channel) {
        return device.getConnection().sendBypass(DevCmd.getDevNightSwitch, new WelmelorDevRequest(uid, channel, 1544), 1544);
    }

    public boolean setNightSwitch(int channel, int auto, int dayNight) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 1542);
        request.param.un_auto = auto;
        request.param.un_day_night = dayNight;
        return device.getConnection().sendBypass(DevCmd.setDevNightSwitch, request, 1542);
    }

    public boolean setDevSwitch(int channel, int onOff) {
        return device.getConnection().setDevSwitch(channel, onOff);
    }

    public boolean setDevMicSwitch(int channel, int onOff) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 1538);
        request.param.device_mic_switch = onOff;
        return device.getConnection().sendBypass(DevCmd.setDevMicSwitch, request, 1538);
    }

    public boolean setDevLedSwitch(int channel, int onOff) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 1540);
        request.param.device_led_switch = onOff;
        return device.getConnection().sendBypass(DevCmd.setDevLedSwitch, request, 1540);
    }

    /**
     * mode is the value GetDevParamInfoResult reads back as mirrorMode.
     */
    public boolean setVideoMode(int channel, int mode) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 880);
        request.param.mode = mode;
        return device.getConnection().sendBypass(DevCmd.setVideoMode, request, 880);
    }

    public boolean setDevNtscPal(int channel, int hz) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 1552);
        request.param.Hz = hz;
        return device.getConnection().sendBypass(DevCmd.setDevNtscPal, request, 1552);
    }

    public boolean getDevRecordDuration(int channel) {
        return device.getConnection().sendBypass(DevCmd.getDevRecordDuration, new WelmelorDevRequest(uid, channel, 790), 790);
    }

    /**
     * The manual record switch, read back in getDevParamInfo.
     */
    public boolean setDevRecord(int channel, int onOff) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 983);
        request.param.un_manual_record_switch = onOff;
        return device.getConnection().sendBypass(DevCmd.setDevRecord, request, 983);
    }

    public boolean getLightTimeInfo(int channel) {
        return device.getConnection().sendBypass(DevCmd.getLightTimeInfo, new WelmelorDevRequest(uid, channel, 1020), 1020);
    }

    /**
     * weekdays[i] set turns the light schedule on for day i (bit i of the week mask).
     */
    public boolean setLightTimeInfo(int channel, int onHour, int onMinute, int offHour, int offMinute, boolean[] weekdays) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 1018);
        request.param.un_on_hour = onHour;
        request.param.un_on_min = onMinute;
        request.param.un_off_hour = offHour;
        request.param.un_off_min = offMinute;
        request.param.un_wday_switch = IpConfig.toBits(weekdays);
        return device.getConnection().sendBypass(DevCmd.setLightTimeInfo, request, 1018);
    }

    public boolean getDevTimeInfo(int channel) {
        return device.getConnection().sendBypass(DevCmd.getTimeInfo, new WelmelorDevRequest(uid, channel, 997), 997);
    }

    /**
     * Sets the device clock to time (ms) with the phone's time zone; the device's other time
     * settings in info are sent back unchanged.
     */
    public boolean resetDevTime(int channel, long time, DevTimeInfo info) {
        // The offset is sent in whole hours, kept within -12..11.
        int zone = -12;
        // Integer division drops fractions: UTC+5:30 gives 19800000 / 3600000 = 5, and UTC-3:30
        // gives -3.
        int realTimeZone = TimeZone.getDefault().getRawOffset() / 3600000;
        if (TimeZone.getDefault().inDaylightTime(new Date())) {
            // Daylight saving adds one hour, so UTC+1 in summer is sent as 2.
            realTimeZone += 1;
        }
        // Any value below -12 is raised to -12.
        if (realTimeZone >= zone) {
            zone = realTimeZone;
        }
        // Any value above 11 is capped: UTC+13, or UTC+12 during daylight saving, is sent as 11.
        info.timeZone = zone <= 11 ? zone : 11;
        return device.getConnection().sendBypass(DevCmd.resetDevTime, new ResetDevTimeRequest(uid, time, info), 995);
    }

    public boolean getDevTemperature(int channel) {
        return device.getConnection().getDevTemperature(channel);
    }

    /**
     * tempType 0 is Celsius, 1 Fahrenheit; the alarm values are in that unit.
     */
    public boolean setDevTemperature(int channel, int alarmSwitch, int tempType, double topAlarmValue, double bottomAlarmValue) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 999);
        request.param.alarm_enale = alarmSwitch;
        request.param.temperature_type = tempType;
        request.param.max_alarm_value = topAlarmValue;
        request.param.min_alarm_value = bottomAlarmValue;
        return device.getConnection().sendBypass(DevCmd.setDevTemperature, request, 999);
    }

    public boolean formatDevSdCard(int channel) {
        return device.getConnection().sendBypass(DevCmd.formatDevSdCard, new WelmelorDevRequest(uid, channel, 987), 987);
    }

    public boolean getDevWifiList(int channel) {
        return device.getConnection().sendBypass(DevCmd.getDevWifiList, new WelmelorDevRequest(uid, channel, 1554), 1554);
    }

    public boolean setWifiInfo(int channel, String ssid, String password) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 834);
        request.param.a_SSID = ssid;
        request.param.a_passwd = password;
        return device.getConnection().sendBypass(DevCmd.setWifiInfo, request, 834);
    }

    /**
     * The password the camera asks of its video streams.
     */
    public boolean setStreamPsw(int channel, String password) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 965);
        request.param.passwd = password;
        return device.getConnection().sendBypass(DevCmd.setStreamPsw, request, 965);
    }

    /**
     * Starts the firmware update from url; progress and failure come back as the result code.
     */
    public boolean setUpdate(int channel, String url, String md5) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 1104);
        request.param.url = url;
        request.param.md5 = md5;
        return device.getConnection().sendBypass(DevCmd.setUpdate, request, 1104);
    }

    public boolean cancelUpdate(int channel, String url, String md5) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 1106);
        request.param.url = url;
        request.param.md5 = md5;
        return device.getConnection().sendBypass(DevCmd.cancelUpdate, request, 1106);
    }

    /**
     * The days of the recording month on the SD card.
     */
    public boolean getFileForMonth(int channel) {
        return device.getConnection().sendBypass(DevCmd.getFileForMonth, new WelmelorDevRequest(uid, channel, 971), 971);
    }

    /**
     * The files of one day (yyyyMMdd) on the SD card.
     */
    public boolean getFileForDay(int channel, String day) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, 973);
        request.param.day = day;
        return device.getConnection().sendBypass(DevCmd.getFileForDay, request, 973);
    }

    /**
     * Controls SD-card playback over the device session (the local store stream): play or seek
     * from time (UTC seconds), with logType selecting the action.
     */
    public boolean controlBackPlay(int channel, int time, int logType, int behavior, String subId) {
        DeviceConnection connection = device.getConnection();
        // A null or empty subId is sent as "", so the connection never receives null here.
        if (TextUtils.isEmpty(subId)) {
            return connection.setLocalStoreCfg(channel, time, logType, behavior, "");
        }
        return connection.setLocalStoreCfg(channel, time, logType, behavior, subId);
    }

    /**
     * Stops the local store stream that controlBackPlay started.
     */
    public boolean requestNetwork(int channel) {
        return device.getConnection().setLocalStoreStop(channel);
    }

    /**
     * Loads the recording list between two UTC second values.
     */
    public boolean sendStringTriple(int channel, String startTime, String endTime, String subId) {
        // With no subId, the request is sent without one.
        if (TextUtils.isEmpty(subId)) {
            return device.getConnection().sendBypass(DevCmd.getAllRecordList, new GetAllRecordListRequest(uid, channel, null, startTime, endTime), 1920);
        }
        return device.getConnection().sendBypass(DevCmd.getAllRecordList, new GetAllRecordListRequest(uid, channel, subId, startTime, endTime), 1920);
    }

    /**
     * Loads the alarm list between two UTC second values.
     */
    public boolean sendStringTripleAlt(int channel, String startTime, String endTime, String subId) {
        // With no subId, the request is sent without one.
        if (TextUtils.isEmpty(subId)) {
            return device.getConnection().sendBypass(DevCmd.getAllAlarmList, new GetAllAlarmListRequest(uid, channel, null, startTime, endTime), 1922);
        }
        return device.getConnection().sendBypass(DevCmd.getAllAlarmList, new GetAllAlarmListRequest(uid, channel, subId, startTime, endTime), 1922);
    }

    /**
     * Reloads the recording list from startTime on.
     */
    public boolean setStringPair(int channel, String startTime, String subId) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, TextUtils.isEmpty(subId) ? null : subId, 1924);
        request.param.start_time = startTime;
        return device.getConnection().sendBypass(DevCmd.getRefreshRecordList, request, 1924);
    }

    /**
     * Reloads the alarm list from startTime on.
     */
    public boolean deleteStringPair(int channel, String startTime, String subId) {
        SetDevParamRequest request = new SetDevParamRequest(uid, channel, TextUtils.isEmpty(subId) ? null : subId, 1926);
        request.param.start_time = startTime;
        return device.getConnection().sendBypass(DevCmd.getRefreshAlarmRecordList, request, 1926);
    }

    /**
     * Asks for the time of the oldest recording.
     */
    public boolean sendStringSingle(int channel, String subId) {
        // An empty subId sends the request without one.
        if (TextUtils.isEmpty(subId)) {
            return device.getConnection().sendBypass(DevCmd.getRefreshOldestTime, new WelmelorDevRequest(uid, channel, 1928), 1928);
        }
        return device.getConnection().sendBypass(DevCmd.getRefreshOldestTime, new WelmelorDevRequest(uid, channel, subId, 1928), 1928);
    }

    /**
     * Connects to the device again after delay ms, as after it joined another Wi-Fi.
     */
    public boolean refreshDevices(int delay) {
        return device.getConnection().connect(delay);
    }
}
