package com.obravia.platform.device.result;

/**
 * 设置在线升级的结果; resultCode carries the progress or failure code
 */
public class SetUpdateResult extends DevResult {

	protected int resultCode;

	public SetUpdateResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setUpdate, eventType, responseCode, json);
	}

	public int getResultCode() {
		return resultCode;
	}
}
