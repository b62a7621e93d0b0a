/*
 * Result of the cancelUpdate device command; the constructor hands channel, event type, code and
 * JSON to DevResult unchanged.
 */
package com.obravia.platform.device.result;

/**
 * 取消升级的结果
 */
public class CancelUpdateResult extends DevResult {

	protected int resultCode;

	public CancelUpdateResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.cancelUpdate, eventType, responseCode, json);
	}
}
