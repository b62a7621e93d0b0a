package com.obravia.platform.api.bean;

/**
 * 设备注册状态
 */
public class RegisterState {

    /** 设备ID */
    public String deviceId;

    /** 设备状态码 */
    public int code;

    /** 注册状态 */
    public int registered;

    /** 标识 */
    public int flags;

    /** 超时时间 */
    public int timeout;
}
