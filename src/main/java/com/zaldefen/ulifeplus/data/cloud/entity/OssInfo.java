package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * Temporary (STS) credentials for the cloud's object storage and the endpoint they are for.
 */
public class OssInfo {

	private String key;
	private String secret;
	private String token;
	private String endPoint;
	private long durationSeconds;

	public String getKey() {
		return key;
	}

	public String getSecret() {
		return secret;
	}

	public String getToken() {
		return token;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public long getDurationSeconds() {
		return durationSeconds;
	}

	@Override
	public String toString() {
		return "OssInfo{endPoint=" + endPoint + ", durationSeconds=" + durationSeconds + "}";
	}
}
