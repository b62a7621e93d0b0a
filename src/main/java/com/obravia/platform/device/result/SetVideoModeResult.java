/*
 * Result of setVideoMode: it tags DevResult with that command and keeps a protected resultCode
 * that subclasses can set.
 */
package com.obravia.platform.device.result;

/**
 * 设置视频模式的结果
 */
public class SetVideoModeResult extends DevResult {

	protected int resultCode;

	public SetVideoModeResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.setVideoMode, eventType, responseCode, json);
	}
}
