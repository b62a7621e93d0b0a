/*
 * Result of the recStreamCtrl command; it adds nothing to DevResult beyond fixing that command.
 */
package com.obravia.platform.device.result;

/**
 * 远程回放控制
 */
public class RecStreamCtrlResult extends DevResult {

	public RecStreamCtrlResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.recStreamCtrl, eventType, responseCode, json);
	}
}
