/*
 * Turns a record-list JSON reply into a list of RecordInfo entries plus the reported size. Each
 * record's S, E and AT values become start time, end time and alarm type, in list order.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.RecordInfo;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.welmelor.response.StRecordInfoResponse;

import java.util.ArrayList;

public class GetAllAlarmListParser extends GetAllAlarmListResult {

    public GetAllAlarmListParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        StRecordInfoResponse response = gson.fromJson(json, StRecordInfoResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            StRecordInfoResponse.Param param = response.Body.DeviceParam;
            stInfo = new ArrayList<RecordInfo>();
            // The null check on RecordList sits in the loop condition, so a reply without a list
            // gives an empty stInfo rather than a null one; three records give three entries.
            for (int i = 0; param.RecordList != null && i < param.RecordList.size(); i++) {
                RecordInfo info = new RecordInfo();
                info.startTime = param.RecordList.get(i).S;
                info.endTime = param.RecordList.get(i).E;
                info.alarmType = param.RecordList.get(i).AT;
                stInfo.add(info);
            }
            size = param.Size;
        }
    }
}
