/*
 * Record of one device from a LAN search, filled by LanSession.LanGetDeviceBySearch, plus a lazily
 * built LanClient for talking to that device.
 */
package com.zaldefen.lan;

/**
 * 设备对象
 */
public class LanDevice {
    public int status;
    public int isGroup;
    public int selfId;
    public int parentId; //父设备id
    public String swVersion;
    public String hwVersion;
    public String devId;
    public String devName;//设备名
    public String keyText;
    public String dataUrl;
    public String deviceType;
    public int netType;
    public String deviceIp;
    public String macAddrLan;
    public String wifiSsid;
    public String wifiPwd;
    public int bindFlag;
    private LanClient connection;

    /**
     * Created on the first call from deviceIp and devId, with port 5552 and the fixed user name
     * and password, then reused. It is synchronized so concurrent first calls share one client.
     * Set deviceIp before the first call, because later changes don't reach the existing client.
     */
    public synchronized LanClient getConnection() {
        if (connection == null) {
            connection = new LanClient(deviceIp, 5552, devId, "admin", "DEVICE_PASSWORD") {
                @Override
                public LanDevice getDevice() {
                    // Binds the client's results to this device, so listeners receive the same
                    // LanDevice object that the search produced.
                    return LanDevice.this;
                }
            };
        }
        return connection;
    }

    @Override
    public String toString() {
        return "LanDevice [dwStatus=" + status + ", bIsGroup=" + isGroup + ", dwSelfID=" + selfId + ", dwParentID="
                + parentId + ", szSWVer=" + swVersion + ", szHWVer=" + hwVersion + ", szDevID=" + devId
                + ", szDevName=" + devName + ", szKeyText=" + keyText + ", szDataURL=" + dataUrl
                + ", szDeviceType=" + deviceType + ", nettype=" + netType + ", szDeviceIP="
                + deviceIp + ", szMacAddrLAN=" + macAddrLan + ", szWiFiSSID=" + wifiSsid
                + ", szWiFiPwd=" + wifiPwd + ", ybindFlag=" + bindFlag + ", conn="
                + connection + "]";
    }
}
