/*
 * Holds a device's parameter and switch settings: identity and version strings followed by a run
 * of int codes for quality, mirroring, detection, audio, LEDs, camera, battery and doorbell. It is
 * Serializable, so it can be written by Java serialization.
 */
package com.obravia.platform.device.model;

import java.io.Serializable;

/*
 * 设备的参数信息
 */
public class DevParamInfo implements Serializable {

	/**
	 * 设备唯一id
	 */
	public String deviceId;

	/**
	 * 设备mac地址
	 */
	public String mac;
	/**
	 * 软件版本
	 */
	public String softVersion;
	/**
	 * 固件版本(设备序列号)
	 */
	public String firmVersion;
	/**
	 * 设备序列号
	 */
	public String modelNum;
	/**
	 * wifi网络ssid
	 */
	public String wifiSsid;
	/**
	 * 图像画质 1-常规 2-平滑 3-高清
	 */
	public int videoQuality;
	/**
	 * 录像开关
	 */
	public int recordSwitch;
	/**
	 * pir侦测开关
	 */
	public int pirDetectSwitch;
	/**
	 * 动作侦测开关
	 */
	public int motionDetect;
	/**
	 * 图像镜像模式 0-不翻转，1-水平翻转 2-垂直翻转 3-水平垂直翻转
	 */
	public int mirrorMode;
	/**
	 * Has no documented code values; toString prints it between mirrorMode and audioSwitch.
	 */
	public int audioDetect;
	/**
	 * 关SW开关
	 */
	public int audioSwitch;
	/**
	 * 关灯开关
	 */
	public int ledSwitch;
	/**
	 * 关麦克风开关
	 */
	public int micSwitch;
	/**
	 * 关Camera开关
	 */
	public int cameraSwitch;
	/**
	 * 动作侦测开关
	 */
	public int motionDetectSwitch;
	/**
	 * pir侦测状态
	 */
	public int pirDetect;
	/**
	 * 电池电量
	 */
	public int batteryLevel;
	/**
	 * 门铃开关
	 */
	public int doorbellRing;
	/**
	 *  门铃灯开关
	 */
	public int doorbellLed;
	/**
	 *  保留
	 */
	public int reserved;

	/**
	 * Prints every field except reserved. motionDetect and motionDetectSwitch are separate fields
	 * and are printed separately.
	 */
	@Override
	public String toString() {
		return "DevParamInfo [deviceId=" + deviceId + ", MAC=" + mac
				+ ", softVersion=" + softVersion + ", firmVersion="
				+ firmVersion + ", modelNum=" + modelNum + ", wifiSSID="
				+ wifiSsid + ", videoQualtty=" + videoQuality + ", recordSwitch="
				+ recordSwitch + ", pirDetectSwitch=" + pirDetectSwitch
				+ ", motionDetect=" + motionDetect + ", mirrorMode="
				+ mirrorMode + ", audioDetect=" + audioDetect
				+ ", audioSwitch=" + audioSwitch + ", ledSwitch=" + ledSwitch
				+ ", micSwitch=" + micSwitch + ", cameraSwitch="
				+ cameraSwitch
				+ ", motionDetectSwitch=" + motionDetectSwitch + ", pirDetect=" + pirDetect
				+ ", batteryLevel="+batteryLevel+", doorbellRing="+doorbellRing+", doorbellLed="+doorbellLed+"]";
	}
}
