package com.obravia.platform.device.model;

/**
 * Role codes are sparse (0, 1, 2 and 255), not a dense range.
 */
public class DeviceCredential {

    /**
     * 密码
     */
    public String password;

    /**
     * 角色
     * 0:管理员
     * 1:集团管理员
     * 2:操作员
     * 255:普通用户
     */
    public int loginType;

    /**
     * 用户名
     */
    public String userName;
}
