package com.obravia.platform.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One device of the account's device list (GetUserDeviceList). deviceType: 1 camera, 2 NVR, 3 VR.
 */
public class DeviceItem {
    @SerializedName("DeviceId")
    public String deviceId;
    @SerializedName("DeviceName")
    public String deviceName;
    @SerializedName("DeviceType")
    public int deviceType;
    /** The account owns the device (false: shared with it). */
    @SerializedName("IsOwn")
    public boolean isOwn;
    @SerializedName("Online")
    public boolean isOnline;
    @SerializedName("SupportCloud")
    public boolean isSupportCloud;
}
