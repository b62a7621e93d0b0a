/*
 * Connection to one device. It wraps a native LanSession built from the address, port, id and
 * credentials, and turns setWifi and release into Commands whose results go to notifyListeners. A
 * static helper runs a native LAN search and copies each hit into a new LanDevice. Commands go to
 * the shared default pool, so they run one after another in submission order.
 */
package com.zaldefen.lan;

import com.zaldefen.lan.d.Command;
import com.zaldefen.lan.d.ReleaseCommand;
import com.zaldefen.lan.d.SetWifiCommand;
import com.zaldefen.lan.e.BaseResult;
import com.zaldefen.lan.jni.LanSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网连接对象
 */

public abstract class LanClient extends LanBase {

    public LanSession session;
    private String devId;

    public LanClient(String ip, int port, final String devId, final String username, String password) {
        super();
        this.devId = devId;
        this.session = new LanSession(ip, port, username, password, devId) {
        };
    }

    /**
     * 局域网内搜索设备
     */
    public static List<LanDevice> searchDevices(String wifiIp, int wifiMask) {
        // The native search returns a count, and each index from 0 to count-1 is then read into a
        // fresh LanDevice; a count of zero or below leaves the list empty.
        List<LanDevice> deivces = new ArrayList<LanDevice>();
        int count = LanSession.NativeLanSearchDevice(wifiIp, wifiMask);
        for (int i = 0; i < count; i++) {
            LanDevice device = new LanDevice();
            LanSession.LanGetDeviceBySearch(i, device);
            deivces.add(device);
        }
        return deivces;
    }

    /**
     * 把配置参数传送给设备使用。
     */
    public boolean setWifi(String ssid, String password, int signalLevel) {
        // 0xB makes SetWifiCommand tag its result setDeviceWifi.
        Command<?> cmd = new SetWifiCommand(session, ssid, password, signalLevel, 0xB) {
            @Override
            public void deliverResult(BaseResult result) {
                notifyListeners(result);
            }
        };
        executeCommand(cmd);
        // True only means the command was queued; the outcome arrives later as a BaseResult
        // through the listeners.
        return true;
    }

    public boolean release() {
        // Release closes both channels and the native session on the pool thread, after any
        // commands queued before it.
        Command<?> cmd = new ReleaseCommand(session) {
            @Override
            public void deliverResult(BaseResult result) {
                notifyListeners(result);
            }
        };
        executeCommand(cmd);
        return true;
    }

}
