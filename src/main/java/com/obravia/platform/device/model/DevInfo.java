/*
 * Describes one device: its identity and model, software, hardware and gateway version strings,
 * wireless and wired MAC addresses, and storage card status and sizes. Unlike DevSdInfo, which
 * uses long, the card sizes here are int.
 */
package com.obravia.platform.device.model;

/**
 * 设备信息
 * 
 *
 */
public class DevInfo
{
    /**
     * 设备唯一id
     */
    public String devId;

    /**
     * 设备名称
     */
    public String devName;
    
    /**
     * 设备型号
     */
    public String devType;
    
    /**
     * 软件版本
     */
    public String softwareVer;
    
    /**
     * 硬件版本
     */
    public String hardwareVer;
    
    /**
     * 网关固件版本
     */
    public String gatewayVer;
    
    /**
     * 无线投屏器 wifi SSID
     */
    public String wifiSSID;

    /**
     * 无线投屏器 wifi mac
     */
    public String wifiMac;

    /**
     * 有线mac
     */
    public String lineMac;
    
    /**
     * 主晶振频率
     */
    public int HZ;
    
    /**
     * SD卡状态 0-无卡 1-卡识别中 2-卡异常， 3-卡就绪可用
     */
    public int sdStatus;
    
    /**
     * 存储卡的总共大小
     */
    public int totalSize;
    
    /**
     * 存储卡已用大小
     */
    public int usedSize;
    
    /**
     * 存储卡可用大小
     */
    public int freeSize;

    /**
     * Prints every field in declaration order, so the whole device snapshot fits on one log line.
     */
    @Override
    public String toString() {
        return "DevInfo [devId=" + devId + ", devName=" + devName +", devType=" + devType + ", softwareVer=" + softwareVer + ", hardwareVer=" + hardwareVer
                + ", gatewayVer=" + gatewayVer+ ", wifiSSID=" + wifiSSID + ", wifiMac=" + wifiMac
                + ", lineMac=" + lineMac+ ", HZ=" + HZ
                + ", sdStatus=" + sdStatus+ ", totalSize=" + totalSize
                + ", usedSize=" + usedSize+ ", freeSize=" + freeSize + "]";
    }
}
