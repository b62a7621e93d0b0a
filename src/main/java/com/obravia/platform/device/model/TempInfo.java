/*
 * Holds a device's temperature alarm state: switch, unit, current reading, alarm thresholds, and
 * the allowed limits in Celsius and Fahrenheit.
 */
package com.obravia.platform.device.model;

/**
 * 根据h5文档定义设备的温湿度信息
 * <b>Note：</b>该实体类可以扩充或减少字段。
 */
public class TempInfo {

	/**
	 * 告警开关：1表示开，0表示关
	 */
	public int alarmSwitch;

	/**
	 * 温度单位：0或其他为摄氏度，1为华氏度, 2为开尔文
	 */
	public int tempType;

	/**
	 * 当前温度
	 */
	public double currTemp;

	/**
	 * 告警上限阈值
	 */
	public double topAlarmValue;

	/**
	 * 告警下限阈值
	 */
	public double bottomAlarmValue;

	/**
	 * 单位为摄氏度的告警设置最大值
	 */
	public int maxTempC;

	/**
	 * 单位为摄氏度的告警设置最小值
	 */
	public int minTempC;

	/**
	 * 单位为华氏度的告警设置最大值
	 */
	public int maxTempF;

	/**
	 * 单位为华氏度的告警设置最小值
	 */
	public int minTempF;

	/**
	 * Prints all nine fields; the labels for the limits differ from the field names.
	 */
	@Override
	public String toString() {
		return "TempInfo [alarmSwitch=" + alarmSwitch + ", tempType=" + tempType + ", currTemp=" + currTemp + ", topAlarmValue=" + topAlarmValue + ", bottomAlarmValue="
				 + bottomAlarmValue + ", maxTempValC=" + maxTempC + ", minTempValC=" + minTempC
				+ ", maxTempValF=" + maxTempF + ", minTempValF=" + minTempF + "]";
	}

}
