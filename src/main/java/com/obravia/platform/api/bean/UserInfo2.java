package com.obravia.platform.api.bean;

/**
 * 用户信息
 */
public class UserInfo2 {
    /** 用户账号 */
    public String account;
    /** 用户名称 */
    public String name;
    /** 用户token */
    public String token;
}
