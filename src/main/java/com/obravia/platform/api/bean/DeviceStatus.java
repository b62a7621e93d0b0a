/*
 * Holds one device's id with integer type and status codes and a message text.
 */
package com.obravia.platform.api.bean;

public class DeviceStatus {

    /** 设备ID */
    public String deviceId;

    /** 类型 */
    public int type;

    /** 设备状态 */
    public int status;

    /** 消息 */
    public String message;
}
