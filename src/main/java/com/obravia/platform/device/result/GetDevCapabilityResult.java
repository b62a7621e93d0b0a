package com.obravia.platform.device.result;

import com.obravia.platform.device.model.CapabilityC;
import com.obravia.platform.device.model.DevCapabilityA;
import com.obravia.platform.device.model.DevCapabilityB;

/**
 * 获取设备能力集
 */
public class GetDevCapabilityResult extends DevResult {

	protected int capType;
	protected DevCapabilityA A;
	protected DevCapabilityB B;
	protected CapabilityC C;

	public GetDevCapabilityResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getDevCapability, eventType, responseCode, json);
	}

	public int getCapabilityType() {
		return capType;
	}

	/**
	 * Returns A, B or C for capType 101, 102 or 103, and null for any other type.
	 * Callers must cast the result.
	 */
	public Object getDevCapability() {
		if (101 == capType) {
			return A;
		} else if (102 == capType) {
			return B;
		} else if (103 == capType) {
			return C;
		}
		return null;
	}
}
