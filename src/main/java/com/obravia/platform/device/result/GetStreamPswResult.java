/*
 * Result of getStreamPsw on the caller's channel; getStreamPsw returns the streamPsw string, null
 * until assigned.
 */
package com.obravia.platform.device.result;

/**
 * 获取视频流密码
 */
public class GetStreamPswResult extends DevResult {

	protected String streamPsw;

	public GetStreamPswResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getStreamPsw, eventType, responseCode, json);
	}

	public String getStreamPsw() {
		return streamPsw;
	}
}
