/*
 * Carries Wi-Fi network settings: name, password, optional MAC, encryption type and signal
 * strength.
 */
package com.obravia.platform.device.model;

public class WifiSetting {

    /**
     * WiFi热点SSID
     */
    public String ssid;

    /**
     * 热点密码
     */
    public String password;

    /**
     * MAC地址（可选）
     */
    public String mac;

    /**
     * 加密类型
     */
    public int encType;

    /**
     * 信号强度
     */
    public int signal;
    
}
