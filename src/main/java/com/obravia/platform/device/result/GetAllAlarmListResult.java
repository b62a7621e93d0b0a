/*
 * Result tagged DevCmd.getAllAlarmList, exposing a list of RecordInfo entries and a separate total
 * size; the class defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.RecordInfo;

import java.util.List;

public class GetAllAlarmListResult extends DevResult
{
	public GetAllAlarmListResult(int channel, int eventType,int responseCode, String json) {
        super(channel, DevCmd.getAllAlarmList, eventType,responseCode, json);
    }
    /**
     * Held apart from stInfo, so getTotalSize may differ from the list's length.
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
