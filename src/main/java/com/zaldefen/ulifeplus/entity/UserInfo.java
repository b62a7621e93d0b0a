/*
 * Holds a user's name, password and login flag, plus a constant default user name.
 */
package com.zaldefen.ulifeplus.entity;

/**
 * 用户信息
 */
public class UserInfo {

    /**
     * 用户名
     */
    public String userName;

    /**
     * 密码
     */
    public String psw;

    /**
     * 是否登录
     */
    public boolean isLogin = false;


    public static final String DEFAULT_USER_NAME = "zaldefen";
}
