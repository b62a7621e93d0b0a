/*
 * Records a wider capability set than DevCapabilityA, including storage, time-zone, network,
 * night-vision, motion and recording support. Most entries are boolean flags. devType and
 * smartConnect are ints, and smartConnect uses 0 or 1 rather than false or true, so compare it
 * numerically.
 */
package com.obravia.platform.device.model;

/**
 * 设备能力集B
 * 
 *
 */
public class DevCapabilityB {
    
    /**
     * 设备类型
     */
    public int devType;

    /**
     * 是否有IC卡,false-无，true-有
     */
    public boolean hasIc;

    /**
     * 是否有红外，false-无，true-有
     */
    public boolean hasPir;

    /**
     * 是否有云台,false-无，true-有
     */
    public boolean hasPtz;

    /**
     * 是否有麦克风,false-无，true-有
     */
    public boolean hasMic;
    
    /**
     * 是否有扬声器,false-无，true-有
     */
    public boolean hasSpeaker;
    
    /**
     * 是否有SD卡,false-无，true-有
     */
    public boolean hasSdCard;
    
    /**
     * 是否有温湿度检测,false-无，true-有
     */
    public boolean hasTemp;

    /**
     * 是否支持时区查询,false-无,true-有
     */
    public boolean isSupportTimeZone;

    /**
     * 是否有夜视,false-无,true-有
     */
    public boolean hasNightVision;

    /**
     * 是否有有线网络,false-无,true-有
     */
    public boolean hasEthernet;

    /**
     * 是否有智能联动,0-无,1-有
     */
    public int smartConnect;

    /**
     * 是否有移动侦测,false-无,true-有
     */
    public boolean hasMotionDetection;

    /**
     * 是否支持SD卡录像查询,false-无,true-有
     */
    public boolean isSupportRecord;

    /**
     * Prints every field, in declaration order.
     */
    @Override
    public String toString() {
        return "DevCapabilityB [devType=" + devType +", hasIc=" + hasIc + ", hasPir=" + hasPir + ", hasPtz=" + hasPtz
                + ", hasMic=" + hasMic + ", hasSpeaker=" + hasSpeaker
                + ", hasSdCard=" + hasSdCard + ", hasTemp=" + hasTemp
                + ", isSupportTimeZone=" + isSupportTimeZone + ", hasNightVison=" + hasNightVision
                + ", hasEthernet=" + hasEthernet+ ", smartConnect=" + smartConnect
                + ", hasMotionDetection=" + hasMotionDetection+ ", isSupportRecord=" + isSupportRecord + "]";
    }
}
