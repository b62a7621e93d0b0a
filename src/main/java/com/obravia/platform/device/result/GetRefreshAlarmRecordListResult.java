/*
 * Result tagged DevCmd.getRefreshAlarmRecordList, exposing a RecordInfo list. Unlike
 * GetAllAlarmListResult, it has no total size and no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.RecordInfo;

import java.util.List;

/**
 * 刷新报警录像列表
 */
public class GetRefreshAlarmRecordListResult extends DevResult
{
	public GetRefreshAlarmRecordListResult(int channel, int eventType,int responseCode, String json) {
        super(channel, DevCmd.getRefreshAlarmRecordList, eventType,responseCode, json);
    }

    protected List<RecordInfo> stInfo;

    public List<RecordInfo> getRecordInfoList() {
        return stInfo;
    }

}
