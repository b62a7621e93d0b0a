package com.zaldefen.ulifeplus.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * The phone's current Wi-Fi connection: network name, access point, address and MAC.
 */
public class WifiStatus {

    private final WifiManager wifiManager;
    private WifiInfo connectionInfo;

    public WifiStatus(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Reads the connection again; null when Wi-Fi is off or not connected.
     */
    public WifiInfo refreshConnectionInfo() {
        connectionInfo = null;
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && info.getNetworkId() != -1) {
                connectionInfo = info;
            }
        }
        return connectionInfo;
    }

    public String getBssid() {
        return connectionInfo == null ? null : connectionInfo.getBSSID();
    }

    /**
     * The phone's IPv4 address on the Wi-Fi, dotted ("192.168.1.23").
     */
    public String getIpAddress() {
        if (connectionInfo == null) {
            return null;
        }
        int ip = connectionInfo.getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    public String getMacAddress() {
        return connectionInfo == null ? null : connectionInfo.getMacAddress();
    }
}
