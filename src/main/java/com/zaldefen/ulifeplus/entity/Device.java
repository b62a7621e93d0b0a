package com.zaldefen.ulifeplus.entity;

import com.obravia.platform.device.DeviceConnection;
import com.obravia.platform.device.callback.DeviceListener;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetStreamPswResult;
import com.obravia.platform.device.types.ConnectType;

import java.util.List;

/**
 * A device of the account's device list, with its connection and what the app has learned about
 * it (capabilities, camera switch, channels).
 */
public class Device implements Comparable<Device>, DeviceListener {

    public String deviceUid;
    public String deviceName;
    /**
     * 1 camera, 2 NVR, 3 VR camera.
     */
    public int deviceType;
    public int productType;
    public boolean isOwn;
    /**
     * Connected to the device itself (the platform's view is isPlatDevOnline).
     */
    public boolean isOnline;
    public boolean isSuportCloud;
    public boolean isMultiSplit;
    public boolean hasDevNewUpdate;
    public String deviceSfwVer;
    public String deviceHdwVer;
    /**
     * NVR channels created on the device; 9 once all are created.
     */
    public int createChn;
    public List<SubDevice> subDevList;

    private boolean platDevOnline;
    private ConnectType connType = ConnectType.TYPE_TUTK;
    private DevCap devCap;
    private int camSwitchStatus = 1;
    private String streamPsw = "ZALDEFEN";
    private boolean pushMsgOpen = true;
    private boolean pushDoorCallingEnable;
    private DeviceConnection connection;

    public Device(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    /**
     * Created on first use; it connects only while the platform reports the device online.
     */
    public synchronized DeviceConnection getConnection() {
        if (connection == null) {
            connection = new DeviceConnection(deviceUid, "admin", "DEVICE_PASSWORD", connType, pushMsgOpen);
            connection.setEnabled(platDevOnline);
            connection.addListener(this);
        }
        return connection;
    }

    public boolean isPlatDevOnline() {
        return platDevOnline;
    }

    public synchronized void setPlatDevOnline(boolean online) {
        platDevOnline = online;
        if (connection != null)
            connection.setEnabled(online);
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public ConnectType getConnType() {
        return connType;
    }

    public synchronized void setConnType(ConnectType type) {
        connType = type;
        if (connection != null)
            connection.setConnectType(type);
    }

    public boolean isPushMsgOpen() {
        return pushMsgOpen;
    }

    public synchronized void setPushMsgOpen(boolean open) {
        pushMsgOpen = open;
        if (connection != null)
            connection.setPushEnabled(open);
    }

    public void setPushDoorCallingEnable(boolean enable) {
        pushDoorCallingEnable = enable;
    }

    public DevCap getDevCap() {
        return devCap;
    }

    public void saveDevCap(DevCap cap) {
        devCap = cap;
        isSuportCloud = cap != null && cap.isSupportCloud;
    }

    public void clearDevCap() {
        devCap = null;
    }

    public int getCamSwitchStatus() {
        return camSwitchStatus;
    }

    public void setCamSwitchStatus(int status) {
        camSwitchStatus = status;
    }

    public String getStreamPsw() {
        return streamPsw;
    }

    public void setStreamPsw(String streamPsw) {
        this.streamPsw = streamPsw;
    }

    /**
     * Keeps the stream password that the connection asks the device for once connected.
     */
    @Override
    public void onDevResult(String deviceId, DevResult result) {
        if (result instanceof GetStreamPswResult && result.getResponseCode() == 0)
            setStreamPsw(((GetStreamPswResult) result).getStreamPsw());
    }

    public void setCreateChn(int createChn) {
        this.createChn = createChn;
    }

    public SubDevice findSubDeviceByChannel(int channel) {
        for (int i = 0; subDevList != null && i < subDevList.size(); i++) {
            if (subDevList.get(i).channel == channel)
                return subDevList.get(i);
        }
        return null;
    }

    /**
     * Devices the platform reports online come first; the order is otherwise kept.
     */
    @Override
    public int compareTo(Device other) {
        return (other.platDevOnline ? 1 : 0) - (platDevOnline ? 1 : 0);
    }

    /**
     * One channel of a multi-channel device.
     */
    public static class SubDevice {
        public String subId;
        public int channel;
    }
}
