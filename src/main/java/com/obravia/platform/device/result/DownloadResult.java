package com.obravia.platform.device.result;

/**
 * 下载文件; the three download message types (4, 5, 6) arrive as the event type.
 */
public class DownloadResult extends DevResult {

	public DownloadResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.download, eventType, responseCode, json);
	}
}
