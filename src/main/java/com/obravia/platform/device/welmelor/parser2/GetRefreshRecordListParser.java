/*
 * Fills stInfo with RecordInfo entries built from a record-list JSON reply, taking S, E and AT as
 * start time, end time and alarm type; the Size field is not read.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.RecordInfo;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.welmelor.response.StRecordInfoResponse;

import java.util.ArrayList;

public class GetRefreshRecordListParser extends GetRefreshRecordListResult {

    public GetRefreshRecordListParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        StRecordInfoResponse response = gson.fromJson(json, StRecordInfoResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            StRecordInfoResponse.Param param = response.Body.DeviceParam;
            // A new list is made for every reply that has DeviceParam, so entries from an earlier
            // parse are never carried over; a null RecordList leaves the list empty, and two
            // records give a list of two.
            stInfo = new ArrayList<>();
            for (int i = 0; param.RecordList != null && i < param.RecordList.size(); i++) {
                // One RecordInfo is added per record, in the record list's order.
                RecordInfo info = new RecordInfo();
                info.startTime = param.RecordList.get(i).S;
                info.endTime = param.RecordList.get(i).E;
                info.alarmType = param.RecordList.get(i).AT;
                stInfo.add(info);
            }
        }
    }
}
