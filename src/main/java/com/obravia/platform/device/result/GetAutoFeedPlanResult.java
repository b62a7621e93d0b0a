/*
 * Result tagged DevCmd.getAutoFeedPlan that exposes a list of TimeSchedule plans through
 * getAutoFeedPlans; the class defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.TimeSchedule;

import java.util.List;

/**
 * 获取设备的自动投喂计划
 */
public class GetAutoFeedPlanResult extends DevResult {

	protected List<TimeSchedule> plans;
	public GetAutoFeedPlanResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getAutoFeedPlan, eventType, responseCode, json);
	}
	
	public List<TimeSchedule> getAutoFeedPlans(){
		return plans;
	}
}
