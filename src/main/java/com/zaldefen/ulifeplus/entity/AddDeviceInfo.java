package com.zaldefen.ulifeplus.entity;

import com.zaldefen.lan.LanDevice;

/**
 * What the add-device screens gather on the way, shared from one screen to the next: how the
 * device is added (addType 1 smart Wi-Fi, 2 QR code shown to the camera, 3 network cable, 4 share
 * code, 5 new Wi-Fi for a device already added, 6 hotspot (AP), 7 sound), the phone's Wi-Fi and the
 * device read from its label.
 */
public class AddDeviceInfo {

    private static AddDeviceInfo info = new AddDeviceInfo();

    public int addType;
    public String ssid;
    public String wifiPsw;
    public String bssid;
    public String localIp;
    public String phoneMac;
    public String devUid;
    public String devName;
    public int devType;
    public int smartWifiModule;
    /**
     * Lowest of the sound-pairing frequencies in Hz; the others follow 150 Hz apart.
     */
    public int voiceHZ = 4000;
    /**
     * The camera found on its hotspot (AP mode).
     */
    public LanDevice mLanDevice;

    public static AddDeviceInfo getInfo() {
        return info;
    }

    /**
     * Forgets everything gathered so far.
     */
    public static void release() {
        info = new AddDeviceInfo();
    }

    @Override
    public String toString() {
        return "AddDeviceInfo [addType=" + addType + ", ssid=" + ssid + ", devUid=" + devUid + ", devName=" + devName
                + ", devType=" + devType + ", smartWifiModule=" + smartWifiModule + ", voiceHZ=" + voiceHZ + "]";
    }
}
