/*
 * Result of getFeedRemain on the caller's channel, holding one feedRemain int.
 */
package com.obravia.platform.device.result;

/**
 * 获取剩余饲料信息
 */
public class GetFeedRemainResult extends DevResult {

	protected int feedRemain;

	public GetFeedRemainResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getFeedRemain, eventType, responseCode, json);
	}
}
