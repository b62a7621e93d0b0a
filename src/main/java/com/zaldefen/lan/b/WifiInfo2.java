/*
 * Carries the SSID, password and signal level that SetWifiCommand fills through the setters and
 * passes to LanSession.NativeSetWifiInfo; toString prints all three.
 */
package com.zaldefen.lan.b;

/**
 * wifi信息
 */
public class WifiInfo2 {


    protected String wifiSsid;
    protected String password;
    protected int signalLevel;

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "WifiInfo [wifiSsid=" + wifiSsid + ", password="
                + password + ", signalLevel=" + signalLevel + "]";
    }

}
