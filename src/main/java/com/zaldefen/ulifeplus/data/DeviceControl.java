package com.zaldefen.ulifeplus.data;

import android.text.TextUtils;

import com.obravia.platform.device.listener.DeviceListener;
import com.obravia.platform.device.model.DevTimeInfo;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 设备控制
 *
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
     * no new registration, because onResult reads the field.
     */
    public void setListener(DeviceListener listener) {
        this.listener = listener;
        device.getConnection().addListener(this);
    }

    @Override
    public void onResult(String uid, DevResult result) {
        // Results that arrive before setListener or after release are dropped.
        if (listener != null) {
            listener.onResult(uid, result);
        }
    }

    public boolean sendCommand(int cmd) {
        return device.getConnection().sendCommand(cmd);
    }

    public boolean sendCommandWithValue(int cmd, int value) {
        return device.getConnection().sendCommandWithValue(cmd, value);
    }

    public boolean sendCommandWithTwoValues(int cmd, int val1, int val2) {
        return device.getConnection().sendCommandWithTwoValues(cmd, val1, val2);
    }

    public boolean sendPosition(int cmd, int val1, int val2, double val3, double val4) {
        return device.getConnection().sendPosition(cmd, val1, val2, val3, val4);
    }

    public boolean sendArrayCommand(int cmd, int val1, int val2, int val3, int val4, boolean[] values) {
        return device.getConnection().sendArrayCommand(cmd, val1, val2, val3, val4, values);
    }

    public boolean sendCommandWithText(int cmd, int bindValue, int val1, int val2, String name) {
        // A null or empty name is sent as "", so the connection never receives null here.
        if (TextUtils.isEmpty(name)) {
            return device.getConnection().sendCommandWithText(cmd, bindValue, val1, val2, "");
        }
        return device.getConnection().sendCommandWithText(cmd, bindValue, val1, val2, name);
    }

    public boolean sendTextCommand(int cmd, int val1, String uid, int val2, String password, int val3) {
        return device.getConnection().sendTextCommand(cmd, val1, uid, val2, password, val3);
    }

    public boolean sendTimeZone(int cmd, long time, DevTimeInfo info) {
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
        return device.getConnection().sendTimeZone(cmd, time, info);
    }

    public boolean sendStringCommand(int cmd, String uid) {
        return device.getConnection().sendStringCommand(cmd, uid);
    }

    public boolean sendStringWithValue(int cmd, String uid, int value) {
        return device.getConnection().sendStringWithValue(cmd, uid, value);
    }

    public boolean sendStringPair(int cmd, String val1, String val2) {
        return device.getConnection().sendStringPair(cmd, val1, val2);
    }

    public boolean sendStringPairWithValues(int cmd, String val1, String val2, int val3, int val4) {
        return device.getConnection().sendStringPairWithValues(cmd, val1, val2, val3, val4);
    }

    public boolean sendStringTriple(int cmd, String val1, String val2, String val3) {
        // With no third string, the two-string default form is used. Otherwise val3 is passed
        // first, ahead of val1 and val2.
        if (TextUtils.isEmpty(val3)) {
            return device.getConnection().sendStringTripleDefault(cmd, val1, val2);
        }
        return device.getConnection().sendStringTriple(cmd, val3, val1, val2);
    }

    public boolean sendStringList(int cmd, List<String> values) {
        return device.getConnection().sendStringList(cmd, values);
    }

    public boolean requestState(int cmd) {
        return device.getConnection().requestState(cmd);
    }

    public boolean sendCommandPair(int cmd, int val1) {
        return device.getConnection().sendCommandPair(cmd, val1);
    }

    public boolean sendTripleAlt(int cmd, int val1, int val2) {
        return device.getConnection().sendTripleAlt(cmd, val1, val2);
    }

    public boolean sendArrayAlt(int cmd, int val1, int val2, int val3, int val4, boolean[] values) {
        return device.getConnection().sendArrayAlt(cmd, val1, val2, val3, val4, values);
    }

    public boolean sendStringSingle(int cmd, String uid) {
        // An empty uid sends the command with no string at all.
        if (TextUtils.isEmpty(uid)) {
            return device.getConnection().sendStringSingleDefault(cmd);
        }
        return device.getConnection().sendStringSingle(cmd, uid);
    }

    public boolean sendStringIntAlt(int cmd, String uid, int index) {
        return device.getConnection().sendStringIntAlt(cmd, uid, index);
    }

    public boolean sendStringPairAlt(int cmd, String val1, String val2) {
        return device.getConnection().sendStringPairAlt(cmd, val1, val2);
    }

    public boolean sendStringTripleAlt(int cmd, String val1, String val2, String val3) {
        // With no third string, the two-string default form is used. Otherwise val3 is passed
        // first, ahead of val1 and val2.
        if (TextUtils.isEmpty(val3)) {
            return device.getConnection().sendStringTripleAltDefault(cmd, val1, val2);
        }
        return device.getConnection().sendStringTripleAlt(cmd, val3, val1, val2);
    }

    public boolean clearState(int cmd) {
        return device.getConnection().clearState(cmd);
    }

    public boolean setPairValue(int cmd, int val1) {
        return device.getConnection().setPairValue(cmd, val1);
    }

    public boolean setTripleValue(int cmd, int val1, int val2) {
        return device.getConnection().setTripleValue(cmd, val1, val2);
    }

    public boolean setStringPair(int cmd, String val1, String val2) {
        // An empty val2 falls back to the one-string form. Otherwise val2 is passed before val1.
        if (TextUtils.isEmpty(val2)) {
            return device.getConnection().setStringPairDefault(cmd, val1);
        }
        return device.getConnection().setStringPair(cmd, val2, val1);
    }

    public boolean deleteState(int cmd) {
        return device.getConnection().deleteState(cmd);
    }

    public boolean setPairAlt(int cmd, int val1) {
        return device.getConnection().setPairAlt(cmd, val1);
    }

    public boolean deleteStringPair(int cmd, String val1, String val2) {
        // An empty val2 falls back to the one-string form. Otherwise val2 is passed before val1.
        if (TextUtils.isEmpty(val2)) {
            return device.getConnection().deleteStringPairDefault(cmd, val1);
        }
        return device.getConnection().deleteStringPair(cmd, val2, val1);
    }

    public boolean requestStatus(int cmd) {
        return device.getConnection().requestStatus(cmd);
    }

    public boolean setStatusValue(int cmd, int val1) {
        return device.getConnection().setStatusValue(cmd, val1);
    }

    public boolean requestInfo(int cmd) {
        return device.getConnection().requestInfo(cmd);
    }

    public boolean setInfoValue(int cmd, int val1) {
        return device.getConnection().setInfoValue(cmd, val1);
    }

    public boolean requestAlarm(int cmd) {
        return device.getConnection().requestAlarm(cmd);
    }

    public boolean setAlarmValue(int cmd, int val1) {
        return device.getConnection().setAlarmValue(cmd, val1);
    }

    public boolean requestVersion(int cmd) {
        return device.getConnection().requestVersion(cmd);
    }

    public boolean requestSetting(int cmd) {
        return device.getConnection().requestSetting(cmd);
    }

    public boolean requestCapability(int cmd) {
        return device.getConnection().requestCapability(cmd);
    }

    public boolean requestConfig(int cmd) {
        return device.getConnection().requestConfig(cmd);
    }

    public boolean requestAudio(int cmd) {
        return device.getConnection().requestAudio(cmd);
    }

    public boolean requestVideo(int cmd) {
        return device.getConnection().requestVideo(cmd);
    }

    public boolean requestStorage(int cmd) {
        return device.getConnection().requestStorage(cmd);
    }

    public boolean requestTime(int cmd) {
        return device.getConnection().requestTime(cmd);
    }

    public boolean requestPower(int cmd) {
        return device.getConnection().requestPower(cmd);
    }

    public boolean requestNetwork(int cmd) {
        return device.getConnection().requestNetwork(cmd);
    }

}
