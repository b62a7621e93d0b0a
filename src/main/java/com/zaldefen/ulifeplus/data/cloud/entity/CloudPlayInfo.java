package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * One stored clip of cloud video: its object in the bucket, the seconds it covers, and once
 * signed and downloaded its URL and local file.
 */
public class CloudPlayInfo {

	private String key;
	private String bucket;
	private long startTime;
	private long endTime;
	private String url;
	private String filePath;
	private boolean corrupted;

	public String getKey() {
		return key;
	}

	public String getBucket() {
		return bucket;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isCorrupted() {
		return corrupted;
	}

	public void setCorrupted(boolean corrupted) {
		this.corrupted = corrupted;
	}

	@Override
	public String toString() {
		return "CloudPlayInfo{key=" + key + ", startTime=" + startTime + ", endTime=" + endTime + ", filePath=" + filePath + "}";
	}
}
