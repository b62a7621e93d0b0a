/*
 * Result tagged DevCmd.getAllRecordList with the same shape as GetAllAlarmListResult: a RecordInfo
 * list plus a separately stored total size, and no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.RecordInfo;

import java.util.List;

/**
 * 加载所有的录像列表
 */
public class GetAllRecordListResult extends DevResult
{
	public GetAllRecordListResult(int channel, int eventType,int responseCode, String json) {
        super(channel, DevCmd.getAllRecordList, eventType,responseCode, json);
    }
    /**
     * getTotalSize returns this field, not stInfo.size().
     */
    protected int size;
    protected List<RecordInfo> stInfo;

    public List<RecordInfo> getRecordInfoList() {
        return stInfo;
    }

    public int getTotalSize() {
        return size;
    }
}
