/*
 * Result tagged DevCmd.getMotionDetect with the channel fixed at 0, exposing a MotionSchedule; the
 * class defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.MotionSchedule;

/**
 * 获取设备移动侦测状态
 */
public class GetMotionDetectResult extends DevResult {

	protected MotionSchedule info;

	public GetMotionDetectResult(int eventType, int responseCode, String json) {
		super(0, DevCmd.getMotionDetect, eventType, responseCode, json);
	}
	
	public MotionSchedule getDetectInfo(){
		return info;
	}

}
