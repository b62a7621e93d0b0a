/*
 * Result of the upload command; it only fixes that command in DevResult.
 */
package com.obravia.platform.device.result;

/**
 * 上传文件
 */
public class UploadResult extends DevResult {

	public UploadResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.upload, eventType, responseCode, json);
	}
}
