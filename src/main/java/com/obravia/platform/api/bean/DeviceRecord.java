/*
 * Public mutable record of one device: id, model, integer version, name and integer state, plus
 * sub-device id and channel name.
 */
package com.obravia.platform.api.bean;

public class DeviceRecord {
    /** 设备ID */
    public String deviceId;

    /** 设备型号 */
    public String model;

    /** 设备版本 */
    public int version;

    /** 设备名称 */
    public String deviceName;

    /** 状态 */
    public int state;

    public String subDevId;
    public String chanName;
}
