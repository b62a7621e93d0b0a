/*
 * Builds a list of RecordInfo from a record-list JSON reply, one entry per record holding its
 * start time, end time and alarm type; unlike the full-list parsers it does not read the Size
 * field.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.RecordInfo;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.welmelor.response.StRecordInfoResponse;

import java.util.ArrayList;

public class GetRefreshAlarmRecordListParser extends GetRefreshAlarmRecordListResult {
    public GetRefreshAlarmRecordListParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        StRecordInfoResponse response = gson.fromJson(json, StRecordInfoResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            StRecordInfoResponse.Param param = response.Body.DeviceParam;
            stInfo = new ArrayList<>();
            // The RecordList null check sits in the loop condition, so a reply without a list
            // leaves an empty stInfo, while a missing DeviceParam leaves stInfo unassigned.
            for (int i = 0; param.RecordList != null && i < param.RecordList.size(); i++) {
                RecordInfo info = new RecordInfo();
                info.startTime = param.RecordList.get(i).S;
                info.endTime = param.RecordList.get(i).E;
                info.alarmType = param.RecordList.get(i).AT;
                stInfo.add(info);
            }
        }
    }

}
