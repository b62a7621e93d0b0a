/*
 * Result tagged DevCmd.getRefreshOldestTime, holding the oldest time as a String returned by
 * getTime; the class has no parser of its own.
 */
package com.obravia.platform.device.result;

/**
 * 刷新最旧录像时间
 */
public class GetRefreshOldestTimeResult extends DevResult
{
	public GetRefreshOldestTimeResult(int channel, int eventType,int responseCode, String json) {
        super(channel, DevCmd.getRefreshOldestTime, eventType,responseCode, json);
    }

    protected String oldestTime;

    public String getTime() {
        return oldestTime;
    }

}
