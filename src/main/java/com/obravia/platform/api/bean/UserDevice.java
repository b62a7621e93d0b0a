/*
 * Links a device id to an index and role, plus a scene task's id, name and execution flag.
 */
package com.obravia.platform.api.bean;

/**
 * 用户设备信息
 */
public class UserDevice {

    /** 设备ID */
    public String deviceId;

    /** 序号 */
    public int index;

    /** 角色 */
    public int role;

    public int sceneTaskId;
    public String sceneTaskName;
    public int exeEnable;
}
