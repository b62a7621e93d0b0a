/*
 * Result tagged DevCmd.getRefreshRecordList, exposing a RecordInfo list through getRecordInfoList,
 * with no total size and no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.RecordInfo;

import java.util.List;

/**
 * 刷新录像列表
 */
public class GetRefreshRecordListResult extends DevResult
{
	public GetRefreshRecordListResult(int channel, int eventType,int responseCode, String json) {
        super(channel, DevCmd.getRefreshRecordList, eventType,responseCode, json);
    }

    protected List<RecordInfo> stInfo;

    public List<RecordInfo> getRecordInfoList() {
        return stInfo;
    }
}
