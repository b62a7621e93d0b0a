/*
 * Defines a motion-detection window for a channel: start and end hour, sensitivity and an area
 * mask.
 */
package com.obravia.platform.device.model;

/**
 * 移动侦测时间
 * 
 *
 */
public class MotionSchedule
{
    public int channel;

    /**
     * 开始时间
     */
    public int startHour;

    /**
     * 结束时间
     */
    public int endHour;

    /**
     * 灵敏度
     */
    public int sensitivity;
    
    public boolean[] areaMask;
    
}
