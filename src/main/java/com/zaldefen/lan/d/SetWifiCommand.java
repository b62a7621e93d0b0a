/*
 * Sends Wi-Fi settings to a device. It opens the Pm channel through the default cmdType and packs
 * the SSID, password and signal level into a WifiInfo2. That object goes with the channel value
 * and wifiMode to NativeSetWifiInfo, whose return code becomes the result.
 */
package com.zaldefen.lan.d;

import com.zaldefen.lan.b.WifiInfo2;
import com.zaldefen.lan.e.BaseResult;
import com.zaldefen.lan.jni.LanSession;

/**
 * 往设备上传送一个wifi数据
 */
public abstract class SetWifiCommand extends Command<BaseResult> {
    private String ssid;
    private String password;
    private int signalLevel;
    private int wifiMode;

    public SetWifiCommand(LanSession session, String ssid, String password, int signalLevel, int wifiMode) {
        // wifiMode 0xb tags results setDeviceWifi and any other mode tags them setDeviceAp;
        // LanClient passes 0xB, so its results are setDeviceWifi.
        super(session, wifiMode == 0xb ? BaseResult.CmdType.setDeviceWifi : BaseResult.CmdType.setDeviceAp);
        this.ssid = ssid;
        this.password = password;
        this.signalLevel = signalLevel;
        this.wifiMode = wifiMode;
    }

    @Override
    protected BaseResult createResult(int responseCode) {
        // Only reached with 0, so responseCode is 0 on success.
        return new BaseResult(resultType, responseCode);
    }

    @Override
    protected BaseResult createErrorResult(int errorCode) {
        return new BaseResult(resultType, errorCode);
    }

    @Override
    protected int nativeCall(int nativeResult) {
        WifiInfo2 wifi = new WifiInfo2();
        wifi.setWifiSsid(this.ssid);
        wifi.setPassword(this.password);
        wifi.setSignalLevel(signalLevel);
        // nativeResult is the non-negative value from openPmChannel; for example, 3 gives
        // NativeSetWifiInfo(3, wifi, wifiMode).
        return session.NativeSetWifiInfo(nativeResult, wifi, this.wifiMode);
    }

}
