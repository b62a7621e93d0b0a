/*
 * Describes a device's Wi-Fi link: network name and password, mode, encryption type, signal
 * strength and connection status.
 */
package com.obravia.platform.device.model;

public class DevWifiInfo {

    /**
     * WiFi热点SSID
     */
    public String ssid;

    /**
     * 热点密码
     */
    public String password;

    /**
     * 0-APMode 1-信道自动选择模式
     */
    public int mode;

    /**
     *  包含在0x0f判断wifi 的加密类型
     */
    public int encType;

    /**
     * wifi 的信号强度
     */
    public int signal;

    /**
     * wifi 的连接的状态 1连接 0断开
     */
    public int status;

    /**
     * Prints all six fields.
     */
    @Override
    public String toString() {
        return "DevWifiInfo [SSID=" + ssid + ", psw=" + password + ", mode=" + mode
                + ", enctype=" + encType + ", signal=" + signal
                + ", status=" + status + "]";
    }
    
}
