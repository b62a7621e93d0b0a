/*
 * Carries one device alarm event, including its type, picture URL, time and reading. It is
 * Serializable, so it can be written by Java serialization.
 */
package com.obravia.platform.device.model;

import java.io.Serializable;

/**
 * 设备的报警信息
 * 
 */
public class DevAlarmInfo implements Serializable{

	/**
	 * 推送类型
	 */
	public int pushType;

	/**
	 * 设备id
	 */
	public String deviceId;

	/**
	 * 报警类型
	 * <p>
	 * 1:红外报警   2:门铃报警  3:T+H：温度和湿度报警
	 */
	public int alarmType;
	
	/**
	 * 报警图片url
	 */
	public String picUrl;

	/**
	 * 报警时间
	 */
	public String time;
	
	/**
	 * 报警时候温湿度值
	 */
	public double humitureValue;

    /**
     * 告警级别（0级：无，1级：低级、2级：中级、3级：高级） 视具体产品而定
     */
    public int alarmLevel;
    
	/**
	 * Lists every field except alarmLevel.
	 */
	@Override
	public String toString() {
		return "DevAlarmInfo [pushType=" + pushType + ", deviceId="
				+ deviceId + ", alarmType=" + alarmType + ", picUrl=" + picUrl
				+ ", time=" + time +  ", humitureValue=" + humitureValue +"]";
	}
}
