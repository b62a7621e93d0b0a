package com.obravia.platform.api.bean;

/**
 * version and status are Strings here, not ints as in DeviceRecord.
 */
public class SubDevice {

    /** 序号 */
    public int index;

    /** 类型 */
    public int type;

    /** 设备ID */
    public String deviceId;

    /** 设备名称 */
    public String name;

    /** 设备型号 */
    public String model;

    /** 设备版本 */
    public String version;

    /** 设备状态 */
    public String status;

    /** 消息字段 (GetMsg) */
    public int msgId;
    public long stamp;
    public String time;
    public String url;
    public String date;
}
